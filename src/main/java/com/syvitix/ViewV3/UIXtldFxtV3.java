/*
 * Builds a screen with a chart control stacked above a two-thumb seek bar, and the thumbs' left
 * and right fractions drive the chart's shown area through SetXsFxtArea. Callback messages
 * arriving through SendCallBackMsg set the security code, name and domain, reset the range and
 * drag mode, or ask the chart for area data for the current button ID. Two native notification IDs
 * are turned into JSON tagged with a MSGTYPE and passed to the registered listener. InitView
 * creates both controls, so until it runs InitZqInfo only stores values and InitXtldFxt skips the
 * reset.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileFxt;
import com.syvitix.javaControl.tdxSeekBar;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIXtldFxtV3 extends UIViewBase {
    //区域
    private int mXsFxtBackColor;
    /**
     * Null until CreateSrcFxtView runs, which is why callbacks check it before use.
     */
    private mobileFxt mSrcHqFxt;
    private RelativeLayout mShowLayout;
    //默认股票
    private String mszCurCode = "";
    private String mszCurName = "";
    private int mCurSetCode = 0;
    //系统雷达左右选中区域
    private final static float INIT_FPERL = (float)0.8334;
    private tdxSeekBar mFxtSeekBar;
    public static final int ID_XTYC = 0;
    public static final int ID_KXXG = 1;
    /**
     * Set by InitXtldFxt and ProcessClickBtn; GetXtldFxtData reuses it to repeat the request for
     * the last chosen button.
     */
    private int mCurBtnID = 0; //当前按钮ID
    /**
     * When null, the results built in ProcessXsFxtAreaData and ProcessXsFxtAreaTime are dropped.
     */
    private tdxViewOemListener mTdxDataListener = null;

    public UIXtldFxtV3(Context context) {
        super(context);
        mPhoneTobBarTxt = "形态雷达";
        mbUseZdyTitle = true;
        mTdxBaseItemInfo = null;
        mXsFxtBackColor = tdxColorSetV2.getInstance().GetXSKXColor1("BackColor");
    }

    //初始化默认股票信息
    private void InitZqInfo(String pszInfo) {
        // Only the JSONObject constructor can throw here, so a null or malformed payload leaves
        // all three fields unchanged; the chart is still updated with the current values.
        if (pszInfo != null) {
            try {
                JSONObject oSrcObj = new JSONObject(pszInfo);
                // Missing keys fall back to "" and domain 0, so a refresh without them clears the
                // current security.
                mszCurCode = oSrcObj.optString("zqdm", "");
                mszCurName = oSrcObj.optString("zqname", "");
                mCurSetCode = oSrcObj.optInt("domain", 0);
            } catch (Exception e) {
            }
        }
        // Before InitView there is no chart; CreateSrcFxtView applies the stored values when it
        // builds one.
        if (mSrcHqFxt != null) {
            mSrcHqFxt.SetHqCtrlStkInfoEx(mszCurCode,mszCurName,mCurSetCode);
            mSrcHqFxt.CtrlRefresh();
        }
    }

    /*------------------------------------------------------------------------------------------------*/
    private View CreateSrcFxtView() {
        //1.seekbar 相关属性
        //seekbar高28*rate
        int iSeekBarH = tdxAppFuncs.getInstance().GetValueByVRate((float) 28.0);
        //设置滑块颜色背景和前景颜色、背景颜色
        int iSeekBarBackColor = tdxColorSetV2.getInstance().GetXSKXColor1("UnderlineColor");
        int iSeekBarForeColor = tdxColorSetV2.getInstance().GetXSKXColor1("UnderlineColor2");
        //2.创建中间主图视图
        RelativeLayout oMianBackRly = new RelativeLayout(mContext);
        oMianBackRly.setBackgroundColor(mXsFxtBackColor);
        // The top strip has height 0, so it takes no space and only anchors the chart's BELOW
        // rule.
        RelativeLayout.LayoutParams oKxxgLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        RelativeLayout.LayoutParams oXtldLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams oSeekBarLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iSeekBarH);
        /*创建边距*/
        int iSrcMargin = iSeekBarH;
        oSeekBarLp.setMargins(tdxAppFuncs.getInstance().GetValueByVRate((float)(0.0)), 0, tdxAppFuncs.getInstance().GetValueByVRate((float)(0.0)), 0);
        oKxxgLp.setMargins(iSrcMargin, 0, iSrcMargin, 0);
        oXtldLp.setMargins(iSrcMargin - tdxAppFuncs.getInstance().GetValueByVRate((float)(5)), 0, iSrcMargin - tdxAppFuncs.getInstance().GetValueByVRate((float)(5)), 0);

        //非基本区域
        //有效区域
        LinearLayout oKxxgLayout = new LinearLayout(mContext);
        // These IDs feed the BELOW and ABOVE rules below: strip 1, chart 2, seek bar 3.
        oKxxgLayout.setId(ID_KXXG);
        oKxxgLayout.setBackgroundColor(mXsFxtBackColor);
        oKxxgLayout.setLayoutParams(oKxxgLp);
        mSrcHqFxt = new mobileFxt(mContext);
        // The chart receives nNativeViewPtr and mHandler from the base class, so base
        // initialisation must already have set them.
        mSrcHqFxt.InitControl(ID_KXXG,nNativeViewPtr, mHandler,mContext,this);
        mSrcHqFxt.SetToNoTapUI();
        mSrcHqFxt.SetFxtStyle("STYLE_XSXTLD","");
        // Chart area and thumbs both start at INIT_FPERL to 1.0, so they agree before any drag.
        mSrcHqFxt.SetXsFxtArea(INIT_FPERL, (float)1.0);
        mSrcHqFxt.SetHqCtrlStkInfoEx(mszCurCode,mszCurName,mCurSetCode);
        mSrcHqFxt.CtrlRefresh();
        mSrcHqFxt.setId(2);
        mSrcHqFxt.setLayoutParams(oXtldLp);
        //seekbar
        mFxtSeekBar = new tdxSeekBar(mContext);
        mFxtSeekBar.setThumbLeftDrawable(tdxAppFuncs.getInstance().GetResDrawable("slide_to_left"));
        mFxtSeekBar.setThumbRightDrawable(tdxAppFuncs.getInstance().GetResDrawable("slide_to_right"));
        //滑动条前景颜色
        mFxtSeekBar.setProgressDrawable(new ColorDrawable(iSeekBarForeColor));
        //滑动条背景颜色
        mFxtSeekBar.setProgressBackgroundDrawable(new ColorDrawable(iSeekBarBackColor));
        //滑动条高度
        mFxtSeekBar.setProgressBarHeight(tdxAppFuncs.getInstance().GetValueByVRate((float) 3.25));
        //滑块大小
        mFxtSeekBar.setThumbSize(iSeekBarH, iSeekBarH);
        //左右节点百分比
        mFxtSeekBar.setProgressLeftRight(INIT_FPERL, (float)1.0);
        mFxtSeekBar.setId(3);
        mFxtSeekBar.setLayoutParams(oSeekBarLp);
        // Each drag passes the new fractions straight to the chart, keeping its area in step with
        // the thumbs.
        mFxtSeekBar.setOnSeekBarChangeListener(new tdxSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(View seekBar, float left, float right) {
                //设置
                if(mSrcHqFxt != null)
                    mSrcHqFxt.SetXsFxtArea(left, right);
            }
        });
        oKxxgLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        oSeekBarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        oXtldLp.addRule(RelativeLayout.BELOW, oKxxgLayout.getId());
        oXtldLp.addRule(RelativeLayout.ABOVE, mFxtSeekBar.getId());
        //主图视图 & 滑动条
        oMianBackRly.addView(oKxxgLayout, oKxxgLp);
        oMianBackRly.addView(mSrcHqFxt, oXtldLp);
        oMianBackRly.addView(mFxtSeekBar, oSeekBarLp);
        return oMianBackRly;
    }

    /**
     * Records the button ID and asks the chart for area data for it; nothing happens if the chart
     * is not yet built.
     */
    private void ProcessClickBtn(int tag) {
        mCurBtnID = tag;
        if(mSrcHqFxt != null)
            mSrcHqFxt.GetXsFxtAreaData(tag);
    }

    @Override
    public View InitView(Handler pHandler, Context pContext) {
        // The base InitView runs first, and SetShowView registers the root layout before the
        // content is added to it.
        super.InitView(pHandler, pContext);
        //创建最底层布局
        mShowLayout = new RelativeLayout(mContext);
        mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetXSKXColor1("BackColor"));
        SetShowView(mShowLayout);
        //创建页面布局
        View oMainLayout = CreateSrcFxtView();
        oMainLayout.setId(10);
        RelativeLayout.LayoutParams oMainParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mShowLayout.addView(oMainLayout, oMainParam);
        return mShowLayout;
    }


    @Override
    public int SendCallBackMsg(JSONObject pCbData) {
        if (pCbData == null) {
            return 0;
        }
        String pszReqID = pCbData.optString("MSGTYPE");
        // optString gives "" rather than null for a missing key, so a message without MSGTYPE
        // falls through every branch.
        if (pszReqID == null) {
            return 0;
        }
        //刷新界面
        if (TextUtils.equals(pszReqID, "refreshview")) {
            //初始化代码
            String pszData = pCbData.toString();
            InitZqInfo(pszData);
        } else if (TextUtils.equals(pszReqID, "tdxInitXtldFxt")) {
            InitXtldFxt(pCbData);
        } else if (TextUtils.equals(pszReqID, "tdxGetXtldFxtData")) {
            GetXtldFxtData(pCbData);
        }
        return 0;
    }


    //初始化形态雷达
    private void InitXtldFxt(JSONObject jsCbData) {
        if (jsCbData == null) {
            return;
        }
        try {
            // PARAM0 holds a JSON string; a missing or malformed value throws and is ignored,
            // leaving mCurBtnID unchanged.
            String sData = jsCbData.optString("PARAM0","");
            JSONObject jsParam = new JSONObject(sData);
            int iID = jsParam.optInt("ID", 0);
            // Stored before the view check, so a later GetXtldFxtData uses it even if no reset
            // happened here.
            mCurBtnID = iID;
            //设置区域
            if (mFxtSeekBar != null && mSrcHqFxt != null) {
                // ID 0 disables the right thumb button and the chart's left-right dragging; any
                // other ID, such as 1, enables both.
                if (0 == iID) {
                    mFxtSeekBar.SetThumbRightBtnState(false);
                    mSrcHqFxt.SetDragLRFlag(false);
                } else {
                    mFxtSeekBar.SetThumbRightBtnState(true);
                    mSrcHqFxt.SetDragLRFlag(true);
                }
                //初始化区域
                mFxtSeekBar.setProgressLeftRight(INIT_FPERL, (float) 1.0);
                // Called after the fractions change, then the chart gets the same range and is
                // refreshed, so thumbs and chart agree again.
                mFxtSeekBar.ReCalcLRX();
                mSrcHqFxt.SetXsFxtArea(INIT_FPERL, (float)1.0);
                //相当于刷新
                mSrcHqFxt.CtrlRefresh();
            }
        } catch (Exception pE) {
        }
    }

    private void GetXtldFxtData(JSONObject jsCbData) {
        if (jsCbData == null) {
            return;
        }
        // Only the null check looks at the payload; the request always uses the stored button ID.
        ProcessClickBtn(mCurBtnID);
    }

    @Override
    public void setBundleData(Bundle pBunle) {
        super.setBundleData(pBunle);
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
    }

    //用于和上个界面通讯
    @Override
    public void SetTdxViewOemListener(tdxViewOemListener reListener) {
        mTdxDataListener = reListener;
    }

    /**
     * Parameter 1 is JSON whose DATA is an array held as a string of JSON strings; each element is
     * parsed into an object so the listener gets real nested objects, for example a DATA string
     * holding ["{\"a\":1}"] becomes [{"a":1}]. Any malformed element aborts the loop and nothing
     * is sent.
     */
    private void ProcessXsFxtAreaData(tdxParam pData) {
        if(pData == null)
            return;
        String pszData = pData.getParamByNo(1);
        if(pszData == null)
            return;
        try{
            JSONObject jsData = new JSONObject(pszData);
            jsData.put("MSGTYPE","SetXsFxtAreaData");
            String pszContent = jsData.optString("DATA", "[]");
            JSONArray msJAContent = new JSONArray(pszContent);
            JSONArray msJaRet = new JSONArray();
            for(int i = 0; i < msJAContent.length(); i++)
            {
                msJaRet.put(new JSONObject(msJAContent.optString(i,"{}")));
            }
            jsData.put("DATA","[]");
            jsData.put("DATA", msJaRet);
            if(mTdxDataListener != null)
                mTdxDataListener.onOemNotify(jsData);
        }catch(Exception pE)
        {}
    }

    /**
     * Forwards parameter 1 unchanged except for the added MSGTYPE; malformed JSON is dropped
     * silently.
     */
    private void ProcessXsFxtAreaTime(tdxParam pTdxParam)
    {
        if(pTdxParam == null)
            return;
        String pszData = pTdxParam.getParamByNo(1);
        if(pszData == null)
            return;
        //自己前台处理
        try{
            JSONObject jsData = new JSONObject(pszData);
            jsData.put("MSGTYPE","tdxXtldFxtAreaInfo");
            if(mTdxDataListener != null)
                mTdxDataListener.onOemNotify(jsData);
        }catch(Exception pE)
        {}
    }

    @Override
    public int onNotify(int msgId, tdxParam tdxParam, long wParam) {
        //通知数据(系统雷达区域数据)
        if (msgId == 268488792)
        {
            ProcessXsFxtAreaData(tdxParam);
        } else if (msgId == 268488793)//区域时间
        {
            ProcessXsFxtAreaTime(tdxParam);
        }
        // Every message, including the two handled above, still reaches the base class, whose
        // result is returned.
        return super.onNotify(msgId, tdxParam, wParam);
    }
}
