/*
 * Builds a scrolling new-issue calendar screen of stacked label bars, fixed lists and empty-data
 * tips, in either an HK layout or an A/B layout chosen by mXgrlType. setBundleData sets mXgrlType.
 * The constructor loads colours, sizes and the tip views, and InitView builds the lists in the
 * order that mode needs and then sends JAMSG_GETXGXX. When onNotify receives JAMSG_SETXGXX,
 * SetXgrlHK or SetXgrlAB parses a selected day and a JSON array of items, reads each item through
 * one reused tdxXgsgCfg, sorts it into per-list row arrays by comparing its dates with that day,
 * and hands each array to its list. An empty list gets its tip sized to mHeightSmTxt through a
 * LayoutParams object shared with the tip view, and a filled list gets its tip collapsed to height
 * 0.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxFixList;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen view built on UIViewBase. Its layout depends on mXgrlType being set before InitView runs,
 * because both InitView and tdxXgsgCfg.LoadJsonInfo read it.
 */
public class UIHqXgrlView extends UIViewBase {
    /**
     * Value of mXgrlType, read from KEY_XGRL in setBundleData, that switches the view to the HK
     * headers, section order, classification rules and five-digit subscription codes.
     */
    public static final String HKXG = "HKXG";//港股通新股
    /**
     * Suffix that GetJjfxJsonArray appends to a price or PE cell when the value comes from the
     * estimated fields.
     */
    public static final String FLAG_MAYBE = "估";//预估值标记
    //---------------新股日历配置文件----------------------------------
    public static final String KEY_XGRL = "xgrl";

    /**
     * Each header has four titles, for the name/code column and three value columns, while every
     * row array built by tdxXgsgCfg carries a fifth element, the setcode, after them.
     */
    private static final String[] JRSGHEAD = {"申购代码","发行价","市盈率","申购上限"};//今日申购
    private static final String[] JRZQSGHEAD = {"申购代码","发行价","市盈率","申购上限"};//今日债券申购
    private static final String[] JRZQHEAD = {"股票代码","发行价","市盈率","上市日期"};//今日中签
    private static final String[] JRXGHEAD = {"股票代码","发行价","市盈率","申购日期"};//今日新股
    private static final String[] JJFXHEAD = {"股票代码","发行价","市盈率","申购日期"};//即将发行

    //-------------------------------------------------
    private static final String[] JRSGHEAD_HK = {"申购代码","招股价","入场费","上市日期"};//今日申购
    /**
     * HK headers, used with the *HK row builders, whose second cell is mszZGPriceQj and third cell
     * is MaxSG.
     */
    private static final String[] JRZQHEAD_HK = {"股票代码","招股价","入场费","上市日期"};//今日中签
    private static final String[] JRXGHEAD_HK = {"股票代码","招股价","入场费","申购日期"};//今日新股
    private static final String[] JJFXHEAD_HK = {"股票代码","招股价","入场费","申购日期"};//即将发行
    //-------------------------------------------------


    //---------------UI基础样式设置------------------
    private tdxSizeSetV2.tdxFontInfo mFont_LabelText;//标签字体信息
    /**
     * All font infos are null until LoadXtFontAndEdgeSet runs. The constructor and InitView read
     * m_fSize or pass them to GetFontSize1080, so that loader must run first.
     */
    private tdxSizeSetV2.tdxFontInfo mFont_ListHeadTxt;//列表头字体信息
    private tdxSizeSetV2.tdxFontInfo mFont_Zqmc;//证券名称
    private tdxSizeSetV2.tdxFontInfo mFont_zqdm;//证券代码
    private tdxSizeSetV2.tdxFontInfo mFont_ListTxt;//列表文本(“其它 文本”)
    private tdxSizeSetV2.tdxFontInfo mFont_SmTxt;//空数据提示文本字体
    /**
     * Every colour default here is replaced by LoadXtColorSet in the constructor before any view
     * is created.
     */
    private int mLabelTxtColor = Color.rgb(0xFE,0xFE,0xFE);//标签文本色
    private int mLabelColor = Color.rgb(0x4b,0x91,0xd7);//标签颜色
    private int mListHeadBkgColor = Color.rgb(0xE5,0xF2,0xFB);//列表头背景色
    private int mListBkgColor = Color.WHITE;//列表背景色
    private int CLR_ROWBKG = Color.WHITE;//列表单行背景色
    private int CLR_HEADTXT = Color.rgb(0x6f,0x6f,0x6f);//列表头文本色
    private int mListTextColor = Color.rgb(0x62,0x62,0x62);//列表行文本色
    private int mListFgxColor = Color.rgb(0xE6,0xE6,0xE6);//列表行分隔线颜色
    private int mNameColor = Color.rgb(0x62,0x62,0x62);//列表证券名称色
    private int mGuTxtColor = Color.rgb(0x7C,0x7C,0x7C);

    private int mSubTextColor = Color.rgb(0x7c,0x7c,0x7c);//列表代码文本色，如600008
    private int mSmTxtBKGColor = Color.rgb(0xec,0xec,0xec);//空数据提示背景色
    private int mSmTxtColor = Color.rgb(0xa9,0xa9,0xa9);//空数据提示文本色

    /**
     * LoadXtFontAndEdgeSet overwrites this with the configured value, and the constructor then
     * scales it by GetVRate and truncates it, so later code uses it as pixels.
     */
    private float mHeightSmTxt = 64.4f;//空数据提示高度
    //----------------------------------------------
    private float mEdge_LabelHeight = 45.0f;//标签高度
    /**
     * Loaded by LoadXtFontAndEdgeSet and then overwritten in InitView with the value scaled by
     * GetVRate and truncated. mEdge_LabelHeight is never overwritten and is scaled at each use
     * instead.
     */
    private float mEdge_ListRowHeight = 66.7f;//列表行高
    private float mEdge_ListHeadHeight = 39.6f;//列表头高


    /**
     * Created on the first action-label click that finds a configured item, then reused by both
     * click listeners.
     */
    private tdxZdyListViewClickProcess mTdxZdyListViewClickProcess;

    //----- base -------
    public static final int JAMSG_GETXGXX = 1;//获取
    /**
     * InitView sends JAMSG_GETXGXX, and onNotify fills the lists when it receives JAMSG_SETXGXX.
     */
    public static final int JAMSG_SETXGXX = 2;//设置

    //---------控件--------------
    private tdxFixList mFLJrsg;//今日申购
    /**
     * Built in InitView in both modes, but attached only in A/B mode with mbSupJrZqSg true.
     * SetXgrlAB fills it either way.
     */
    private tdxFixList mFLJrZqsg;//今日债券申购
    /**
     * Shown as the winning list in A/B mode, and under a relabeled header with a replaced tip text
     * in HK mode.
     */
    private tdxFixList mFLJrgbzq;//今日公布中签
    private tdxFixList mFLJrxg;//今日新股
    private tdxFixList mFLJjfx;//即将发行

    /**
     * Empty means A/B mode. Only setBundleData changes it.
     */
    private String mXgrlType = "";

    /**
     * Both margins come from the same Edge value, so they always match. InitView subtracts 15
     * scaled units from each for the list margins.
     */
    private int mEdge_leftMargin = 0;//左边距
    private int mEdge_rightMargin = 0;//右边距
    //-----------空行提示----------------
    private LayoutParams mLP_NULLSgsm;//申购
    /**
     * Each tip view holds one of these objects. The Set methods set its height to mHeightSmTxt
     * when the matching list is empty and to 0 otherwise. It starts at 0, so the tips stay
     * collapsed until data arrives.
     */
    private LayoutParams mLP_NULLZqSgsm;//债券申购
    private LayoutParams mLP_NullZqsm;//中签
    private LayoutParams mLP_NullXgsm;//新股
    private LayoutParams mLP_NullJjfx;//即将发行

    private tdxTextView mTxtNullSgsm;//申购
    /**
     * The tips are later added with addView(View), which keeps the LayoutParams attached here, so
     * changing the fields above sizes them.
     */
    private tdxTextView mTxtNullZqSgsm;//债券申购
    private tdxTextView mTxtNullZqsm;//中签
    private tdxTextView mTxtNullXgsm;//新股
    private tdxTextView mTxtNullJjfx;//即将发行

    /**
     * Adds the bond subscription section in A/B mode and routes items with mType 1 into it.
     */
    private boolean mbSupJrZqSg = false;//是否看新股日历展示今日可申购的债券

    /**
     * Sets the title and flags and reads the bond option. It loads colours before fonts and sizes,
     * because the tip views built below use both.
     */
    public UIHqXgrlView(Context context) {
        super(context);
        mNativeClass = "CUIHqxgrlView";
        mPhoneTobBarTxt = "新股日历";
        mPhoneTopbarType = 3;
        mbUseZdyTitle = true;

        // Only a returned value of exactly 1 turns the bond section on.
        mbSupJrZqSg = tdxAppFuncs.getInstance().GetQsCfgIntHQ("JRZQSG",0) == 1;
        LoadXtColorSet();
        LoadXtFontAndEdgeSet();
        // Must run after LoadXtFontAndEdgeSet, which replaces mHeightSmTxt, or the scaling would
        // be lost. Example: a loaded 64.4 with a rate of 1.5 gives (int)96.6 = 96.
        this.mHeightSmTxt = (int)(this.mHeightSmTxt * tdxAppFuncs.getInstance().GetVRate());
        //------创建空行提示布局------
        mLP_NULLSgsm = new LayoutParams(LayoutParams.MATCH_PARENT,0);
        // Height 0 keeps each tip collapsed until a Set method finds its list empty.
        mLP_NULLZqSgsm = new LayoutParams(LayoutParams.MATCH_PARENT,0);
        mLP_NullZqsm = new LayoutParams(LayoutParams.MATCH_PARENT,0);
        mLP_NullXgsm = new LayoutParams(LayoutParams.MATCH_PARENT,0);
        mLP_NullJjfx = new LayoutParams(LayoutParams.MATCH_PARENT,0);

        // The text sizes below read mFont_SmTxt, which exists only because LoadXtFontAndEdgeSet
        // ran above.
        mTxtNullSgsm = new tdxTextView(context,1);
        mTxtNullSgsm.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日无新股申购"));
        mTxtNullSgsm.setLayoutParams(mLP_NULLSgsm);
        mTxtNullSgsm.setBackgroundColor(this.mSmTxtBKGColor);
        mTxtNullSgsm.setTextColor(this.mSmTxtColor);
        mTxtNullSgsm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(this.mFont_SmTxt));


        mTxtNullZqSgsm = new tdxTextView(context,1);
        mTxtNullZqSgsm.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日无债券申购"));
        mTxtNullZqSgsm.setLayoutParams(mLP_NULLZqSgsm);
        mTxtNullZqSgsm.setBackgroundColor(this.mSmTxtBKGColor);
        mTxtNullZqSgsm.setTextColor(this.mSmTxtColor);
        mTxtNullZqSgsm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(this.mFont_SmTxt));



        mTxtNullZqsm = new tdxTextView(context,1);
        mTxtNullZqsm.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日无新股中签"));
        mTxtNullZqsm.setLayoutParams(mLP_NullZqsm);
        mTxtNullZqsm.setBackgroundColor(this.mSmTxtBKGColor);
        mTxtNullZqsm.setTextColor(this.mSmTxtColor);
        mTxtNullZqsm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(this.mFont_SmTxt));

        mTxtNullXgsm = new tdxTextView(context,1);
        mTxtNullXgsm.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日无新股上市"));
        mTxtNullXgsm.setLayoutParams(mLP_NullXgsm);
        mTxtNullXgsm.setBackgroundColor(this.mSmTxtBKGColor);
        mTxtNullXgsm.setTextColor(this.mSmTxtColor);
        mTxtNullXgsm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(this.mFont_SmTxt));

        mTxtNullJjfx = new tdxTextView(context,1);
        mTxtNullJjfx.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无即将发行新股"));
        mTxtNullJjfx.setLayoutParams(mLP_NullJjfx);
        mTxtNullJjfx.setBackgroundColor(this.mSmTxtBKGColor);
        mTxtNullJjfx.setTextColor(this.mSmTxtColor);
        mTxtNullJjfx.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(this.mFont_SmTxt));

        // When tdxFrameCfgV3 has no instance, mTdxBaseItemInfo is not assigned here. The click
        // listeners read it whenever no item is configured for their key.
        if (tdxFrameCfgV3.getInstance()!=null)
        {
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQXGRL");
        }

        mbUseZdyTitle = true;
    }

    /**
     * 创建布局
     * @param handler
     * @param context
     * @return
     */
    @Override
    public View InitView(Handler handler, Context context) {
        // Builds a ScrollView wrapping one vertical LinearLayout and creates every label and list.
        // It then attaches them in the order mXgrlType selects and finally requests the data.
        super.InitView(handler, context);

        ScrollView svMain = new ScrollView(context);
        svMain.setBackgroundColor(mListBkgColor);

        LinearLayout llMain = new LinearLayout(context);
        llMain.setBackgroundColor(mListBkgColor);
        llMain.setOrientation(LinearLayout.VERTICAL);

        // SetShowView receives the ScrollView before any child is added to it.
        this.SetShowView(svMain);
        //---- 标签 ------
        int mLabelTxtLR = (int)(tdxAppFuncs.getInstance().GetHRate()*15);//标签文本边距
        float labelTextSize = tdxAppFuncs.getInstance().GetFontSize1080(mFont_LabelText);
        // Overwrites both fields with pixel values, which the lists below take as ints.
        mEdge_ListHeadHeight = (int)(this.mEdge_ListHeadHeight*tdxAppFuncs.getInstance().GetVRate());
        mEdge_ListRowHeight = (int)(this.mEdge_ListRowHeight*tdxAppFuncs.getInstance().GetVRate());

        // Label rows use mEdge_LabelHeight scaled by GetVRate, computed here rather than stored.
        LayoutParams lpLabelV = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(mEdge_LabelHeight*tdxAppFuncs.getInstance().GetVRate()));

        LinearLayout llLabel = new LinearLayout(context);
        llLabel.setOrientation(LinearLayout.HORIZONTAL);
        llLabel.setBackgroundColor(mLabelColor);

        LinearLayout llLabel2 = new LinearLayout(context);
        llLabel2.setOrientation(LinearLayout.HORIZONTAL);
        llLabel2.setBackgroundColor(mLabelColor);

        // The two right-hand action labels share one drawable, sized on both sides to 0.6 of the
        // label height scaled by GetValueByVRate.
        Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("xgrl_to_jy");
        drawable.setBounds(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(mEdge_LabelHeight*0.6f), tdxAppFuncs.getInstance().GetValueByVRate(mEdge_LabelHeight*0.6f));

        // Left labels take half the screen width from GetWidth()/2. lpLabelH2 lets the action
        // label fill the rest of the row.
        LayoutParams lpLabelH = new LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2,LayoutParams.MATCH_PARENT);
        LayoutParams lpLabelH2 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        //------ 今日申购 标签 -------
        tdxTextView mTxtViewJrsg = new tdxTextView(context,1);
        mTxtViewJrsg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日申购"));
        mTxtViewJrsg.setPadding(mLabelTxtLR,0,0,0);
        mTxtViewJrsg.setTextSize(labelTextSize);
        mTxtViewJrsg.setTextColor(this.mLabelTxtColor);
        mTxtViewJrsg.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mTxtViewJrsg.setBackgroundColor(this.mLabelColor);
        //------ 新股申购 标签 -------
        tdxTextView mTxtViewXgsg = new tdxTextView(context,1);
        // Right-aligned action label with the shared drawable on its right. It is attached only in
        // A/B mode.
        mTxtViewXgsg.SetCommboxFlag(true);
        mTxtViewXgsg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("新股申购"));
        mTxtViewXgsg.setCompoundDrawables(null, null, drawable, null);//left, top, right, and bottom Drawable images. Use null if you do not want a Drawable there.
        mTxtViewXgsg.setCompoundDrawablePadding(tdxAppFuncs.getInstance().GetValueByVRate(1));
        mTxtViewXgsg.setTextSize(labelTextSize);
        mTxtViewXgsg.setTextColor(this.mLabelTxtColor);
        mTxtViewXgsg.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mTxtViewXgsg.setBackgroundColor(this.mLabelColor);
        mTxtViewXgsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefers a configured item for XGRL_XGSG. Without one, it opens the URL from the
                // XGRL_XGSG run parameter of mTdxBaseItemInfo in a web page.
                tdxItemInfo iItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("XGRL_XGSG");
                if (iItemInfo == null)
                {
                    String strUrl = mTdxBaseItemInfo.getRunParamValue("XGRL_XGSG");
                    GoToWeb(strUrl, "新股申购");
                }
                else
                {
                    // Kept in the field so later clicks reuse the same processor.
                    if (mTdxZdyListViewClickProcess == null)
                    {
                        mTdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
                    }
                    mTdxZdyListViewClickProcess.onClickZdyListItem(iItemInfo);
                }

            }
        });

        LayoutParams lpList = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // Each side is the configured margin minus 15 units scaled by GetHRate. For example, a
        // margin of 30 with rate 1.0 gives 15, and a margin of 0 gives -15.
        lpList.setMargins((int)(mEdge_leftMargin - 15*tdxAppFuncs.getInstance().GetHRate()),0,
                (int)(mEdge_rightMargin - 15*tdxAppFuncs.getInstance().GetHRate()),0);
        // All five lists get the same head and row heights, colours and font sizes. They differ
        // only in their header titles, set per mode further down, and in SetGoToHqGgFlag.
        mFLJrsg = new tdxFixList(context);
        this.mFLJrsg.SetTypeFlag(mXgrlType);
        mFLJrsg.SetHeadHeight((int)this.mEdge_ListHeadHeight);
        mFLJrsg.SetHeadBkgColor(this.mListHeadBkgColor);
        mFLJrsg.SetRowHeight((int)this.mEdge_ListRowHeight);
        mFLJrsg.SetRowBkg(this.CLR_ROWBKG);
        mFLJrsg.SetFgxColor(this.mListFgxColor);
        mFLJrsg.SetRowTextColor(this.mListTextColor);
        mFLJrsg.SetGuTextColor(this.mGuTxtColor);
        mFLJrsg.SetNameColor(this.mNameColor);
        mFLJrsg.SetHeadTextColor(this.CLR_HEADTXT);
        mFLJrsg.SetSubTextColor(this.mSubTextColor);
        mFLJrsg.SetListHeadTxtSize(this.mFont_ListHeadTxt.m_fSize);
        mFLJrsg.SetZqmcTxtSize(this.mFont_Zqmc.m_fSize);
        mFLJrsg.SetZqdmTxtSize(this.mFont_zqdm.m_fSize);
        mFLJrsg.SetListTxtSize(this.mFont_ListTxt.m_fSize);
        // Bond subscription label, attached only in A/B mode with mbSupJrZqSg true.
        tdxTextView mTxtViewJrZQsg = new tdxTextView(context,1);
        mTxtViewJrZQsg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日债券申购"));
        mTxtViewJrZQsg.setPadding(mLabelTxtLR,0,0,0);
        mTxtViewJrZQsg.setTextColor(this.mLabelTxtColor);
        mTxtViewJrZQsg.setTextSize(labelTextSize);
        mTxtViewJrZQsg.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mTxtViewJrZQsg.setBackgroundColor(this.mLabelColor);

        mFLJrZqsg = new tdxFixList(context);
        this.mFLJrZqsg.SetGoToHqGgFlag(true);
        this.mFLJrZqsg.SetTypeFlag(mXgrlType);
        mFLJrZqsg.SetHeadHeight((int)this.mEdge_ListHeadHeight);
        mFLJrZqsg.SetHeadBkgColor(this.mListHeadBkgColor);
        mFLJrZqsg.SetRowHeight((int)this.mEdge_ListRowHeight);
        mFLJrZqsg.SetRowBkg(this.CLR_ROWBKG);
        mFLJrZqsg.SetFgxColor(this.mListFgxColor);
        mFLJrZqsg.SetRowTextColor(this.mListTextColor);
        mFLJrZqsg.SetGuTextColor(this.mGuTxtColor);
        mFLJrZqsg.SetNameColor(this.mNameColor);
        mFLJrZqsg.SetHeadTextColor(this.CLR_HEADTXT);
        mFLJrZqsg.SetSubTextColor(this.mSubTextColor);
        mFLJrZqsg.SetListHeadTxtSize(this.mFont_ListHeadTxt.m_fSize);
        mFLJrZqsg.SetZqmcTxtSize(this.mFont_Zqmc.m_fSize);
        mFLJrZqsg.SetZqdmTxtSize(this.mFont_zqdm.m_fSize);
        mFLJrZqsg.SetListTxtSize(this.mFont_ListTxt.m_fSize);

        //------- 今日公布中签 标签 --------
        tdxTextView mTxtViewJrgbzq = new tdxTextView(context,1);
        mTxtViewJrgbzq.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日公布中签"));
        mTxtViewJrgbzq.setPadding(mLabelTxtLR,0,0,0);
        mTxtViewJrgbzq.setTextColor(this.mLabelTxtColor);
        mTxtViewJrgbzq.setTextSize(labelTextSize);
        mTxtViewJrgbzq.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTxtViewJrgbzq.setBackgroundColor(this.mLabelColor);
        //------ 中签查询 标签 -------
        tdxTextView mTxtViewZQcx = new tdxTextView(context,1);
        // Query action label built like the subscription action label. It shares the same drawable
        // instance.
        mTxtViewZQcx.SetCommboxFlag(true);
        mTxtViewZQcx.setText(tdxAppFuncs.getInstance().ConvertJT2FT("中签查询"));
        mTxtViewZQcx.setCompoundDrawables(null, null, drawable, null);//left, top, right, and bottom Drawable images. Use null if you do not want a Drawable there.
        mTxtViewZQcx.setCompoundDrawablePadding(tdxAppFuncs.getInstance().GetValueByVRate(1));
        mTxtViewZQcx.setTextSize(labelTextSize);
        mTxtViewZQcx.setTextColor(this.mLabelTxtColor);
        mTxtViewZQcx.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mTxtViewZQcx.setBackgroundColor(this.mLabelColor);
        mTxtViewZQcx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lookup-then-fallback order as the other action label, with XGRL_ZQCX as
                // both the item key and the run parameter name.
                tdxItemInfo iItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("XGRL_ZQCX");
                if (iItemInfo == null)
                {
                    String strUrl = mTdxBaseItemInfo.getRunParamValue("XGRL_ZQCX");
                    GoToWeb(strUrl, "中签查询");
                }
                else
                {
                    if (mTdxZdyListViewClickProcess == null)
                    {
                        mTdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
                    }
                    mTdxZdyListViewClickProcess.onClickZdyListItem(iItemInfo);
                }
            }
        });

        mFLJrgbzq = new tdxFixList(context);
        mFLJrgbzq.SetTypeFlag(mXgrlType);
        mFLJrgbzq.SetHeadHeight((int)this.mEdge_ListHeadHeight);
        mFLJrgbzq.SetHeadBkgColor(this.mListHeadBkgColor);
        mFLJrgbzq.SetRowHeight((int)this.mEdge_ListRowHeight);
        mFLJrgbzq.SetRowBkg(this.CLR_ROWBKG);
        mFLJrgbzq.SetFgxColor(this.mListFgxColor);
        mFLJrgbzq.SetRowTextColor(this.mListTextColor);
        mFLJrgbzq.SetGuTextColor(this.mGuTxtColor);
        mFLJrgbzq.SetNameColor(this.mNameColor);
        mFLJrgbzq.SetHeadTextColor(this.CLR_HEADTXT);
        mFLJrgbzq.SetSubTextColor(this.mSubTextColor);
        mFLJrgbzq.SetListHeadTxtSize(this.mFont_ListHeadTxt.m_fSize);
        mFLJrgbzq.SetZqmcTxtSize(this.mFont_Zqmc.m_fSize);
        mFLJrgbzq.SetZqdmTxtSize(this.mFont_zqdm.m_fSize);
        mFLJrgbzq.SetListTxtSize(this.mFont_ListTxt.m_fSize);
        //---------- 今日新股上市 标签-------------
        tdxTextView mTxtViewJrXg = new tdxTextView(context,1);
        mTxtViewJrXg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日新股"));
        mTxtViewJrXg.setPadding(mLabelTxtLR,0,0,0);
        mTxtViewJrXg.setTextColor(this.mLabelTxtColor);
        mTxtViewJrXg.setTextSize(labelTextSize);
        mTxtViewJrXg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTxtViewJrXg.setBackgroundColor(this.mLabelColor);

        mFLJrxg = new tdxFixList(context);
        this.mFLJrxg.SetTypeFlag(mXgrlType);
        this.mFLJrxg.SetGoToHqGgFlag(true);
        mFLJrxg.SetHeadHeight((int)this.mEdge_ListHeadHeight);
        mFLJrxg.SetHeadBkgColor(this.mListHeadBkgColor);
        mFLJrxg.SetRowHeight((int)this.mEdge_ListRowHeight);
        mFLJrxg.SetRowBkg(this.CLR_ROWBKG);
        mFLJrxg.SetFgxColor(this.mListFgxColor);
        mFLJrxg.SetRowTextColor(this.mListTextColor);
        mFLJrxg.SetGuTextColor(this.mGuTxtColor);
        mFLJrxg.SetNameColor(this.mNameColor);
        mFLJrxg.SetHeadTextColor(this.CLR_HEADTXT);
        mFLJrxg.SetSubTextColor(this.mSubTextColor);
        mFLJrxg.SetListHeadTxtSize(this.mFont_ListHeadTxt.m_fSize);
        mFLJrxg.SetZqmcTxtSize(this.mFont_Zqmc.m_fSize);
        mFLJrxg.SetZqdmTxtSize(this.mFont_zqdm.m_fSize);
        mFLJrxg.SetListTxtSize(this.mFont_ListTxt.m_fSize);

        //----------- 即将发行 标签 -------------
        tdxTextView mTxtViewJJfx = new tdxTextView(context,1);
        mTxtViewJJfx.setText(tdxAppFuncs.getInstance().ConvertJT2FT("即将发行"));
        mTxtViewJJfx.setPadding(mLabelTxtLR,0,0,0);
        mTxtViewJJfx.setTextColor(this.mLabelTxtColor);
        mTxtViewJJfx.setTextSize(labelTextSize);
        mTxtViewJJfx.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTxtViewJJfx.setBackgroundColor(this.mLabelColor);

        mFLJjfx = new tdxFixList(context);
        mFLJjfx.SetTypeFlag(mXgrlType);
        mFLJjfx.SetHeadHeight((int)this.mEdge_ListHeadHeight);
        mFLJjfx.SetHeadBkgColor(this.mListHeadBkgColor);
        mFLJjfx.SetRowHeight((int)this.mEdge_ListRowHeight);
        mFLJjfx.SetRowBkg(this.CLR_ROWBKG);
        mFLJjfx.SetFgxColor(this.mListFgxColor);
        mFLJjfx.SetRowTextColor(this.mListTextColor);
        mFLJjfx.SetGuTextColor(this.mGuTxtColor);
        mFLJjfx.SetNameColor(this.mNameColor);
        mFLJjfx.SetHeadTextColor(this.CLR_HEADTXT);
        mFLJjfx.SetSubTextColor(this.mSubTextColor);
        mFLJjfx.SetListHeadTxtSize(this.mFont_ListHeadTxt.m_fSize);
        mFLJjfx.SetZqmcTxtSize(this.mFont_Zqmc.m_fSize);
        mFLJjfx.SetZqdmTxtSize(this.mFont_zqdm.m_fSize);
        mFLJjfx.SetListTxtSize(this.mFont_ListTxt.m_fSize);

        // HK mode uses left labels only and the HK headers. Section order is subscription, new
        // listings, upcoming, then the relabeled list at the bottom. mFLJrZqsg gets no header and
        // is not attached.
        if(this.mXgrlType.equals(HKXG)){
            llLabel.addView(mTxtViewJrsg,lpLabelH);
            llLabel2.addView(mTxtViewJrgbzq,lpLabelH);

            mFLJrsg.SetHeadInfo(JRSGHEAD_HK);
            mFLJrgbzq.SetHeadInfo(JRZQHEAD_HK);
            mFLJrxg.SetHeadInfo(JRXGHEAD_HK);
            mFLJjfx.SetHeadInfo(JJFXHEAD_HK);
            mTxtViewJrgbzq.setText(tdxAppFuncs.getInstance().ConvertJT2FT("未上市"));
            mTxtNullZqsm.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无相关数据"));
            llMain.addView(llLabel,lpLabelV);

            llMain.addView(mFLJrsg.GetShowView(),lpList);
            llMain.addView(mTxtNullSgsm);
            llMain.addView(mTxtViewJrXg,lpLabelV);//今日新股

            llMain.addView(mFLJrxg.GetShowView(),lpList);
            llMain.addView(mTxtNullXgsm);
            llMain.addView(mTxtViewJJfx,lpLabelV);//即将发行
            llMain.addView(mFLJjfx.GetShowView(),lpList);
            llMain.addView(mTxtNullJjfx);
            llMain.addView(llLabel2,lpLabelV);//未上市
            llMain.addView(mFLJrgbzq.GetShowView(),lpList);
            llMain.addView(mTxtNullZqsm);
        }else{
            // A/B mode pairs each left label with its action label. Section order is subscription,
            // optional bond subscription, winning, new listings, upcoming.
            llLabel.addView(mTxtViewJrsg,lpLabelH);
            llLabel.addView(mTxtViewXgsg,lpLabelH2);
            llLabel2.addView(mTxtViewJrgbzq,lpLabelH);
            llLabel2.addView(mTxtViewZQcx,lpLabelH2);

            mFLJrsg.SetHeadInfo(JRSGHEAD);
            mFLJrZqsg.SetHeadInfo(JRZQSGHEAD);
            mFLJrgbzq.SetHeadInfo(JRZQHEAD);
            mFLJrxg.SetHeadInfo(JRXGHEAD);
            mFLJjfx.SetHeadInfo(JJFXHEAD);

            llMain.addView(llLabel,lpLabelV);

            llMain.addView(mFLJrsg.GetShowView(),lpList);
            llMain.addView(mTxtNullSgsm);

            // With the option off, SetXgrlAB routes every subscription item to mFLJrsg, so the
            // unattached mFLJrZqsg only ever receives an empty array.
            if (this.mbSupJrZqSg == true)
            {
                llMain.addView(mTxtViewJrZQsg,lpLabelV);
                llMain.addView(mFLJrZqsg.GetShowView(),lpList);
                llMain.addView(mTxtNullZqSgsm);
            }

            llMain.addView(llLabel2,lpLabelV);

            llMain.addView(mFLJrgbzq.GetShowView(),lpList);
            llMain.addView(mTxtNullZqsm);
            llMain.addView(mTxtViewJrXg,lpLabelV);//今日新股

            llMain.addView(mFLJrxg.GetShowView(),lpList);
            llMain.addView(mTxtNullXgsm);
            llMain.addView(mTxtViewJJfx,lpLabelV);//即将发行

            llMain.addView(mFLJjfx.GetShowView(),lpList);
            llMain.addView(mTxtNullJjfx);
        }

        // Sends the data request only after every list exists, passing mXgrlType in the param. The
        // lists are filled when onNotify sees JAMSG_SETXGXX.
        tdxParam lparam = new tdxParam();
        lparam.setTdxParam(0, 3, mXgrlType);
        this.OnViewNotify(UIHqXgrlView.JAMSG_GETXGXX,lparam);

        svMain.addView(llMain);
        return svMain;
    }

    /**
     * Packs the title as name, the URL as webpage and the fromweb flag into a Bundle. It hands
     * them to a new JyFuncManage under the TM_OPENJYWEBVIEW action.
     */
    public void GoToWeb(String strUrl, String strTitle) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromweb", true);
        bundle.putString("name", strTitle);
        bundle.putString("webpage", strUrl);
        JyFuncManage jyFuncManage = new JyFuncManage(mContext);
        jyFuncManage.ProcessJyActionEx("TM_OPENJYWEBVIEW", bundle, null);
    }

    /**
     * 加载系统配置的颜色设置
     **/
    protected void LoadXtColorSet() {
        //------------ 标签 -------------
        this.mLabelColor = tdxColorSetV2.getInstance().GetXgrlTitleColor("BackColor");
        // Every colour field is overwritten from tdxColorSetV2. This must run before views are
        // created, as the constructor does.
        this.mLabelTxtColor = tdxColorSetV2.getInstance().GetXgrlTitleColor("TxtColor");
        //------------ 列表 -------------
        this.mListHeadBkgColor = tdxColorSetV2.getInstance().GetXgrlHeadColor("BackColor");
        // The same BackColor value feeds the list background, the tip background and the row
        // background, so an empty section matches its list.
        this.mListBkgColor = tdxColorSetV2.getInstance().GetXgrlColor("BackColor");
        //------------ 空数据提示 -------------
        this.mSmTxtBKGColor = tdxColorSetV2.getInstance().GetXgrlColor("BackColor");
        this.mSmTxtColor = tdxColorSetV2.getInstance().GetXgrlColor("SubTxtColor");
        //------------ 其它 -------------
        this.CLR_ROWBKG = tdxColorSetV2.getInstance().GetXgrlColor("BackColor");
        // Head text uses the head colour group. Row text, dividers, codes, names and GuTxtColor
        // come from the list group.
        this.CLR_HEADTXT = tdxColorSetV2.getInstance().GetXgrlHeadColor("TxtColor");
        this.mListTextColor = tdxColorSetV2.getInstance().GetXgrlColor("OtherColor");
        this.mListFgxColor = tdxColorSetV2.getInstance().GetXgrlColor("DivideColor");
        this.mSubTextColor = tdxColorSetV2.getInstance().GetXgrlColor("CodeColor");
        this.mNameColor = tdxColorSetV2.getInstance().GetXgrlColor("NameColor");
        this.mGuTxtColor = tdxColorSetV2.getInstance().GetXgrlColor("GuTxtColor");
    }

    /**
     * 加载系统配置的字体边距设置
     **/
    protected void LoadXtFontAndEdgeSet() {
        //------------ 标签 ----------------------
        this.mEdge_LabelHeight = tdxSizeSetV2.getInstance().GetZXXGRLTitleEdge("Height");
        //------------ 列表 头 ----------------------
        this.mEdge_ListHeadHeight = tdxSizeSetV2.getInstance().GetZXXGRLHeadEdge("Height");
        //------------ 列表 行 ----------------------
        this.mEdge_ListRowHeight = tdxSizeSetV2.getInstance().GetZXXGRLEdge("Height");
        //----------- 标签 ----------------------
        this.mFont_LabelText = tdxSizeSetV2.getInstance().GetZXXGRLTitleFontInfo("Font");
        //------------ 列表 头 ----------------------
        this.mFont_ListHeadTxt = tdxSizeSetV2.getInstance().GetZXXGRLHeadFontInfo("Font");
        //------------ 列表 行 ----------------------
        this.mFont_Zqmc = tdxSizeSetV2.getInstance().GetZXXGRLFontInfo("FontName");
        // Three list fonts for the name, code and other columns. Each list takes their m_fSize
        // directly.
        this.mFont_zqdm = tdxSizeSetV2.getInstance().GetZXXGRLFontInfo("FontCode");
        this.mFont_ListTxt = tdxSizeSetV2.getInstance().GetZXXGRLFontInfo("FontOther");
        //------------ 空数据提示 ----------------------
        this.mHeightSmTxt = tdxSizeSetV2.getInstance().GetZXXGRLEdge("HeightNoInfo");
        // mHeightSmTxt is stored unscaled here. The constructor scales it right after this method
        // returns.
        this.mFont_SmTxt = tdxSizeSetV2.getInstance().GetZXXGRLFontInfo("FontNoInfo");
        //----- 此为比例 -----
        this.mEdge_leftMargin = (int) (tdxSizeSetV2.getInstance().GetZXXGRLEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
        this.mEdge_rightMargin = (int) (tdxSizeSetV2.getInstance().GetZXXGRLEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
    }


    /**
     * base通知函数
     * @param iCode
     * @param iParam
     * @param lParam
     */
    @Override
    public int onNotify(int iCode, tdxParam iParam, long lParam) {
        //设置新股信息
        if (iCode == UIHqXgrlView.JAMSG_SETXGXX) {
            // Only JAMSG_SETXGXX is handled here, with the rule set picked by mXgrlType. Every
            // code, this one included, still goes to super.onNotify, whose result is returned.
            if(this.mXgrlType.equals(HKXG)){
                SetXgrlHK(iParam);
            }else{
                SetXgrlAB(iParam);
            }

        }
        return super.onNotify(iCode, iParam, lParam);
    }

    /**
     * 设置新股日历
     * 参数分为二个部分，交易日期大小（int类型），具体配置信息JSONArray
     *
     */
    public void SetXgrlHK(tdxParam iParam) {
        // Param 0 is the selected day as an integer, and param 1 is a JSON array whose elements
        // are JSON object strings. Integer.parseInt sits outside the try, which catches only
        // JSONException, so a non-numeric day throws out of this method.
        int iSelDate = Integer.parseInt(iParam.getParamByNo(0));
        String strJsonArr = iParam.getParamByNo(1);
         try {
            // If the outer array fails to parse, the catch skips every setter below, so the lists
            // keep their earlier rows and tips.
            JSONArray jsonArray = new JSONArray(strJsonArr);
            int iCount = jsonArray.length();
            // One config object serves every element. LoadJsonInfo reassigns each field, and each
            // row is a fresh JSONArray, so no values carry from one element to the next.
            tdxXgsgCfg tIXGCfg = new tdxXgsgCfg();
            //---------------------------------------------------
            JSONArray JR_SGQJsonArray = new JSONArray();//今日申购
            JSONArray JR_ZQJsonArray = new JSONArray();//今日中签
            JSONArray JR_XGJsonArray = new JSONArray();//今日新股
            JSONArray JR_JJFXJsonArray = new JSONArray();//今日即将发行的新股
            for (int i = 0; i < iCount; i++) {
                String strXgsg = jsonArray.getString(i);
                // Elements that are not valid JSON objects are skipped without ending the loop.
                if (tIXGCfg.LoadJsonInfo(strXgsg) == false) {
                    continue;
                }

                // Combines the subscription and payment dates through tdxStaticFuns.MAX for the
                // fourth test below.
                int iNodeAppliMaxDate = tdxStaticFuns.MAX(tIXGCfg.mSGDate, tIXGCfg.mSuccessDate);//申购或者缴款的最大日期

                //第1步,看是否是今发行的新股，
                if (tIXGCfg.mPublicDate == iSelDate) {
                    // The tests run in order and each item lands in at most one list. PublicDate
                    // is tested first, so an item whose PublicDate equals the day counts as a new
                    // listing even inside its subscription window.
                    JSONArray lJsonArray = tIXGCfg.GetXgJsonArrayHK();
                    JR_XGJsonArray.put(lJsonArray);
                } else //第2步，是否是申购日
                if (tIXGCfg.mSGDate != 0 && tIXGCfg.mSGDate <= iSelDate && tIXGCfg.mSuccessDate != 0 && iSelDate <= tIXGCfg.mSuccessDate) {
                    // Reached when the day lies in the inclusive window from SGDate to SuccessDate
                    // with both set. For SGDate 103 and SuccessDate 106, any day from 103 to 106
                    // qualifies.
                    JSONArray lJsonArray = tIXGCfg.GetSgJsonArrayHK();
                    JR_SGQJsonArray.put(lJsonArray);
                } else //第三步，是否即将发行
                if (tIXGCfg.mSGDate != 0 && (iSelDate < tIXGCfg.mSGDate)) {
                    // Reached when SGDate is set and later than the day, for example SGDate 103
                    // with day 101.
                    JSONArray lJsonArray = tIXGCfg.GetJjfxJsonArrayHK();
                    JR_JJFXJsonArray.put(lJsonArray);
                } else if ((iNodeAppliMaxDate < 1 || iNodeAppliMaxDate > 0 && iSelDate > iNodeAppliMaxDate) && iSelDate < tIXGCfg.mPublicDate) {
                    //第四步，申购或缴款最后一天之后、公布日期之前，都认定为这个状态
                    JSONArray lJsonArray = tIXGCfg.GetZqJsonArrayHK();
                    // The test above groups as (max < 1) || (max > 0 && day > max), and also
                    // requires day < PublicDate. For SGDate 103, SuccessDate 106, PublicDate 110
                    // and day 108, the max is 106, 108 > 106 and 108 < 110, so the row joins
                    // mFLJrgbzq. An item matching none of the four tests is dropped.
                    JR_ZQJsonArray.put(lJsonArray);
                }
            }

            // Each list gets its array, then its tip is sized: mHeightSmTxt when the array is
            // empty, 0 otherwise. mFLJrZqsg is not touched in HK mode.
            mFLJrsg.SetFixListCont(JR_SGQJsonArray);
            if (JR_SGQJsonArray.length() == 0)
            {
                this.mLP_NULLSgsm.height = (int)this.mHeightSmTxt;
            }
            else
            {
                this.mLP_NULLSgsm.height = 0;
            }
            mFLJrxg.SetFixListCont(JR_XGJsonArray);
            if (JR_XGJsonArray.length() == 0)
            {
                this.mLP_NullXgsm.height = (int)this.mHeightSmTxt;
            }
            else
            {
                this.mLP_NullXgsm.height = 0;
            }
            mFLJrgbzq.SetFixListCont(JR_ZQJsonArray);
            if (JR_ZQJsonArray.length() == 0)
            {
                this.mLP_NullZqsm.height = (int)this.mHeightSmTxt;
            }
            else
            {
                this.mLP_NullZqsm.height = 0;
            }
            mFLJjfx.SetFixListCont(JR_JJFXJsonArray);
            if (JR_JJFXJsonArray.length() == 0)
            {
                this.mLP_NullJjfx.height = (int)this.mHeightSmTxt;
            }
            else
            {
                this.mLP_NullJjfx.height = 0;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置新股日历
     * 参数分为二个部分，交易日期大小（int类型），具体配置信息JSONArray
     *
     */
    public void SetXgrlAB(tdxParam iParam) {
        // Same parameter layout and parseInt behaviour as SetXgrlHK.
        int iSelDate = Integer.parseInt(iParam.getParamByNo(0));
        String strJsonArr = iParam.getParamByNo(1);
        try {
            JSONArray jsonArray = new JSONArray(strJsonArr);
            int iCount = jsonArray.length();
            // Reused for every element. In A/B mode mszZGPriceQj is never assigned and stays
            // empty.
            tdxXgsgCfg tIXGCfg = new tdxXgsgCfg();
            //---------------------------------------------------
            JSONArray JR_SGJsonArray = new JSONArray();//今日申购
            JSONArray JR_ZQSGJsonArray = new JSONArray();//今日债券申购
            JSONArray JR_ZQJsonArray = new JSONArray();//今日中签
            JSONArray JR_XGJsonArray = new JSONArray();//今日新股
            JSONArray JR_JJFXJsonArray = new JSONArray();//今日即将发行的新股
            for (int i = 0; i < iCount; i++) {
                String strXgsg = jsonArray.getString(i);
                if (tIXGCfg.LoadJsonInfo(strXgsg) == false) {
                    continue;
                }
                //第1步,看是否是今发行的新股，
                if(tIXGCfg.mPublicDate == iSelDate){
                    // A/B rules use exact date matches, tried in order: PublicDate, SGDate,
                    // SuccessDate, then the upcoming test. An item past all its dates or with none
                    // set is dropped.
                    JSONArray lJsonArray = tIXGCfg.GetXgJsonArray();
                    JR_XGJsonArray.put(lJsonArray);
                }
                //第2步，是否是申购日
                else if(tIXGCfg.mSGDate == iSelDate){
                    // With the bond option off, an mType 1 item falls to the else branch and joins
                    // the ordinary subscription rows.
                    if(this.mbSupJrZqSg == true && tIXGCfg.mType == 1){//债券
                        JSONArray lJsonArray = tIXGCfg.GetZqSgJsonArray();
                        JR_ZQSGJsonArray.put(lJsonArray);
                    }else{//普通新股
                        JSONArray lJsonArray = tIXGCfg.GetSgJsonArray();
                        JR_SGJsonArray.put(lJsonArray);
                    }
                }
                //第2步，是否是缴款日
                else if(tIXGCfg.mSuccessDate == iSelDate){
                    // Reached only when SuccessDate equals the day and neither PublicDate nor
                    // SGDate did.
                    JSONArray lJsonArray = tIXGCfg.GetZqJsonArray();
                    JR_ZQJsonArray.put(lJsonArray);
                }
                //第三步，是否即将发行
                else if(tIXGCfg.mSGDate != 0 && (iSelDate < tIXGCfg.mSGDate) ){
                    // Same upcoming rule as HK: SGDate 103 with day 101 qualifies, while day 104
                    // with no other match is dropped.
                    JSONArray lJsonArray = tIXGCfg.GetJjfxJsonArray();
                    JR_JJFXJsonArray.put(lJsonArray);
                }
            }

            mFLJrsg.SetFixListCont(JR_SGJsonArray);
            if (JR_SGJsonArray.length() == 0)
            {
                this.mLP_NULLSgsm.height = (int)this.mHeightSmTxt;
            }
            else
            {
                this.mLP_NULLSgsm.height = 0;
            }
            // The bond list is filled and its tip sized even when the section is not attached.
            mFLJrZqsg.SetFixListCont(JR_ZQSGJsonArray);
            if (JR_ZQSGJsonArray.length() == 0)
            {
                this.mLP_NULLZqSgsm.height = (int)this.mHeightSmTxt;
            }
            else
            {
                this.mLP_NULLZqSgsm.height = 0;
            }
            mFLJrxg.SetFixListCont(JR_XGJsonArray);
            if (JR_XGJsonArray.length() == 0)
            {
                this.mLP_NullXgsm.height = (int)this.mHeightSmTxt;
            }
            else
            {
                this.mLP_NullXgsm.height = 0;
            }
            mFLJrgbzq.SetFixListCont(JR_ZQJsonArray);
            if (JR_ZQJsonArray.length() == 0)
            {
                this.mLP_NullZqsm.height = (int)this.mHeightSmTxt;
            }
            else
            {
                this.mLP_NullZqsm.height = 0;
            }
            mFLJjfx.SetFixListCont(JR_JJFXJsonArray);
            if (JR_JJFXJsonArray.length() == 0)
            {
                this.mLP_NullJjfx.height = (int)this.mHeightSmTxt;
            }
            else
            {
                this.mLP_NullJjfx.height = 0;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 股票列表中，int类型为零，发行价市盈率，显示成 --
     * @param doData
     * @return
     */
    public String FixIntZero(int doData)
    {
        // Only exactly 0 becomes --. Any other value, negatives included, prints in decimal, so 5
        // gives 5.
        if (doData == 0)
        {
            return "--";
        }
        return  ""+doData;
    }
    /**
     * Any value below 0.00001, negatives included, shows --. Otherwise the Double string form is
     * used without rounding, so 12.5 shows 12.5 and 10 shows 10.0.
     */
    public String FixDoubleZero(Double doData)
    {
        if (doData < 0.00001)
        {
            return "--";
        }
        return  ""+doData;
    }



    /**
     * 新股配置用类
     */
    public class tdxXgsgCfg {
        /**
         * Public fields filled by LoadJsonInfo. A missing key leaves 0, an empty string or 0.0,
         * per the optInt, optString and optDouble defaults.
         */
        public int mSetcode = 0;
        public String mstrCode = "";
        public String mstrName = "";

        /**
         * Dates are plain integers compared with == and < by the Set methods. 0 means the key was
         * absent and is treated as not set.
         */
        public int mSGDate = 0;//申购日期
        public Double mfSGPrice = 0.0;//申购价格
        public Double mfPE_Issue = 0.0;//发行市盈率
        public int mPublicDate = 0;//公布日期
        public Double mfSuccessRate = 0.0;//中签率
        public int mSGCode = 0;//申购代码
        public Double mfMaxSG = 0.0;//最高申购
        public int mSuccessDate = 0;//缴款日期

        /**
         * Estimates read only by GetJjfxJsonArray, when the actual price or PE is not above 0.
         */
        public Double mfSGPrice_Maybe = 0.0;//今日即将发行新股里，预估的申购价格
        public Double mfPE_Issue_Maybe = 0.0;//今日即将发行新股里，预估的发行数市盈率
        public Double mfMaxSG_Maybe = 0.0;//今日即将发行新股里，预估的最高申购

        /**
         * Built only in HK mode. It stays empty in A/B mode.
         */
        public String mszZGPriceQj = "";//招股价格区间
        public String mszSGCode = "";//申购代码，444444
        /**
         * Checked only by SetXgrlAB, and only when mbSupJrZqSg is true.
         */
        public int mType = 0;//0是新股，1是债券

        /**
         * Returns false only when the string is not a JSON object; missing fields never fail. It
         * reads the view's mXgrlType, so the code format follows the view mode.
         */
        public boolean LoadJsonInfo(String strJsonInfo) {
            try {
                JSONObject jo = new JSONObject(strJsonInfo);
                this.mSetcode = jo.optInt("setcode");
                this.mstrCode = jo.optString("code");
                this.mstrName = jo.optString("name");

                this.mSGDate = jo.optInt("SGDate");
                this.mfSGPrice = jo.optDouble("SGPrice", 0);
                this.mfPE_Issue = jo.optDouble("PE_Issue", 0);
                this.mPublicDate = jo.optInt("PublicDate");
                this.mfSuccessRate = jo.optDouble("SuccessRate", 0);
                this.mSGCode = jo.optInt("SGCode");
                this.mfMaxSG = jo.optDouble("MaxSG", 0);
                this.mSuccessDate = jo.optInt("SuccessDate");

                this.mfSGPrice_Maybe = jo.optDouble("SGPrice_Maybe", 0);
                this.mfPE_Issue_Maybe = jo.optDouble("PE_Issue_Maybe", 0);
                this.mfMaxSG_Maybe = jo.optDouble("MaxSG_Maybe", 0);
                this.mType = jo.optInt("nType",0);//0是新股，1是债券
                if(mXgrlType.equals(HKXG)){
                    // Zero-pads to five digits, so 123 becomes 00123; the A/B branch pads to six,
                    // giving 000123. A value wider than the pad prints in full.
                    this.mszSGCode = String.format("%05d", this.mSGCode);
                    // Above 0.00001, the SuccessRate value and SGPrice are each formatted by
                    // tdxStaticFuns.FixDoubleXs with 2 and joined by a tilde. Otherwise only the
                    // SGPrice string form is used, such as 0.0 when absent.
                    if (0.00001 < this.mfSuccessRate ) {
                        this.mszZGPriceQj = tdxStaticFuns.FixDoubleXs(this.mfSuccessRate,2) + "~"+ tdxStaticFuns.FixDoubleXs(this.mfSGPrice,2);
                    } else {
                        this.mszZGPriceQj = ""+ this.mfSGPrice ;
                    }
                }else{
                    this.mszSGCode = String.format("%06d", this.mSGCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * The first cell joins name, padded subscription code and stock code with CRLF into three
         * lines. The MaxSG cell gets the 万股 suffix even when it reads --.
         */
        public JSONArray GetSgJsonArray(){
            JSONArray JA_SG = new JSONArray();
            JA_SG.put(this.mstrName + "\r\n" + this.mszSGCode+"\r\n"+this.mstrCode);
            JA_SG.put(FixDoubleZero(mfSGPrice));
            JA_SG.put(FixDoubleZero(mfPE_Issue));
            JA_SG.put(FixDoubleZero(mfMaxSG)+"万股");
            JA_SG.put(this.mSetcode);//添加setcode做为股票列表跳转行情最后一个参数
            return JA_SG;
        }

        //债券的申购
        public JSONArray GetZqSgJsonArray(){
            // Bond rows use fixed text for the three value cells. They keep the same three-line
            // first cell and trailing setcode as GetSgJsonArray.
            JSONArray JA_SG = new JSONArray();
            JA_SG.put(this.mstrName + "\r\n" + this.mszSGCode+"\r\n"+this.mstrCode);
            JA_SG.put("发债");
            JA_SG.put("--");
            JA_SG.put("--");
            JA_SG.put(this.mSetcode);//添加setcode做为股票列表跳转行情最后一个参数
            return JA_SG;
        }

        /**
         * Two-line first cell of name and code. The last value column is PublicDate, or -- when it
         * is 0.
         */
        public JSONArray GetZqJsonArray(){
            JSONArray JA_ZQ = new JSONArray();
            JA_ZQ.put(this.mstrName + "\r\n" + this.mstrCode);
            JA_ZQ.put(FixDoubleZero(mfSGPrice));
            JA_ZQ.put(FixDoubleZero(mfPE_Issue));
            JA_ZQ.put(FixIntZero(mPublicDate));
            JA_ZQ.put(this.mSetcode);//添加setcode做为股票列表跳转行情最后一个参数
            return JA_ZQ;
        }

        /**
         * Same shape as GetZqJsonArray, but the date column is SGDate.
         */
        public JSONArray GetXgJsonArray(){
            JSONArray JA_XG = new JSONArray();
            JA_XG.put(this.mstrName + "\r\n" + this.mstrCode);
            JA_XG.put(FixDoubleZero(mfSGPrice));
            JA_XG.put(FixDoubleZero(mfPE_Issue));
            JA_XG.put(FixIntZero(mSGDate));
            JA_XG.put(this.mSetcode);//添加setcode做为股票列表跳转行情最后一个参数

            return JA_XG;
        }

        /**
         * Price and PE each fall back to their estimate plus FLAG_MAYBE when the actual value is
         * not above 0. If the estimate is also below 0.00001, the cell reads -- followed by the
         * flag. An actual value between 0 and 0.00001 passes the test but prints -- with no flag.
         */
        public JSONArray GetJjfxJsonArray(){
            JSONArray JA_XG = new JSONArray();
            JA_XG.put(this.mstrName + "\r\n" + this.mstrCode);

            if(0< this.mfSGPrice){
                JA_XG.put(FixDoubleZero(mfSGPrice));
            }else{
                JA_XG.put(FixDoubleZero(mfSGPrice_Maybe)+ UIHqXgrlView.FLAG_MAYBE);
            }

            if(0< this.mfPE_Issue){
                JA_XG.put(FixDoubleZero(mfPE_Issue));
            }else{
                JA_XG.put(FixDoubleZero(mfPE_Issue_Maybe)+UIHqXgrlView.FLAG_MAYBE);
            }
            JA_XG.put(FixIntZero(mSGDate));
            JA_XG.put(this.mSetcode);//添加setcode做为股票列表跳转行情最后一个参数

            return JA_XG;
        }

        //以下为港股通
        public JSONArray GetSgJsonArrayHK(){
            // Three-line first cell as in the A/B version, followed by mszZGPriceQj, MaxSG and
            // PublicDate.
            JSONArray JA_SG = new JSONArray();
            JA_SG.put(this.mstrName + "\r\n" + this.mszSGCode+"\r\n"+this.mstrCode);
            JA_SG.put(this.mszZGPriceQj);
            JA_SG.put(FixDoubleZero(mfMaxSG));
            JA_SG.put(FixIntZero(mPublicDate));
            JA_SG.put(this.mSetcode);//添加setcode做为股票列表跳转行情最后一个参数
            return JA_SG;
        }
        /**
         * Two-line first cell, then mszZGPriceQj, MaxSG and PublicDate, with -- for a zero date.
         */
        public JSONArray GetZqJsonArrayHK(){
            JSONArray JA_ZQ = new JSONArray();
            JA_ZQ.put(this.mstrName + "\r\n" + this.mstrCode);
            JA_ZQ.put(this.mszZGPriceQj);
            JA_ZQ.put(FixDoubleZero(mfMaxSG));
            JA_ZQ.put(FixIntZero(mPublicDate));
            JA_ZQ.put(this.mSetcode);//添加setcode做为股票列表跳转行情最后一个参数
            return JA_ZQ;
        }

        /**
         * Same cells as GetZqJsonArrayHK, except the date column is SGDate.
         */
        public JSONArray GetXgJsonArrayHK(){
            JSONArray JA_XG = new JSONArray();
            JA_XG.put(this.mstrName + "\r\n" + this.mstrCode);

            JA_XG.put(this.mszZGPriceQj);
            JA_XG.put(FixDoubleZero(mfMaxSG));

            JA_XG.put(FixIntZero(mSGDate));
            JA_XG.put(this.mSetcode);//添加setcode做为股票列表跳转行情最后一个参数

            return JA_XG;
        }

        /**
         * Builds exactly the cells of GetXgJsonArrayHK. HK upcoming rows have no estimate
         * fallback.
         */
        public JSONArray GetJjfxJsonArrayHK(){
            JSONArray JA_XG = new JSONArray();
            JA_XG.put(this.mstrName + "\r\n" + this.mstrCode);
            JA_XG.put(this.mszZGPriceQj);
            JA_XG.put(FixDoubleZero(mfMaxSG));
            JA_XG.put(FixIntZero(mSGDate));
            JA_XG.put(this.mSetcode);//添加setcode做为股票列表跳转行情最后一个参数
            return JA_XG;
        }
    }


    /**
     * 设置入栈参数
     * @param iBundle
     */
    @Override
    public void setBundleData(Bundle iBundle) {
        // A null or empty bundle leaves mXgrlType unchanged, empty by default, so the view stays
        // in A/B mode. A missing key also yields an empty string.
        super.setBundleData(iBundle);

        if (iBundle != null && !iBundle.isEmpty() ) {
            this.mXgrlType = iBundle.getString(KEY_XGRL,"");
            // Only the title text changes here. The layout switch happens when InitView reads
            // mXgrlType, so this must run before InitView for the HK layout to be built.
            if(this.mXgrlType.equals(HKXG)){
                mPhoneTobBarTxt = "港股新股日历";
            }

        }
    }



}
