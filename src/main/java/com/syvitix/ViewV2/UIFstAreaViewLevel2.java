/*
 * Builds a two-column quote panel: the left column stacks the mHqfst chart, a tab bar and a swap
 * area that holds either mBSQueue or mZbLevel2, and the right column holds a three-button bar
 * above mDwView, mBtnCkqd or mGgxxView, mTickView and mZhuBiView. The constructor reads
 * configuration and the Bundle first, so heights, widths and the layout style are set before
 * InitControl builds any child view. SetZqInfo pushes the security to every child, then uses
 * IsHideRight to decide whether the right column stays, and RequestLayoutRightLeft rebuilds the
 * top layout. Most refresh, timer and notify calls go to mHqfst alone, while mTickView and mDwView
 * are refreshed only while shown. SetShowStyle switches between the two layouts and re-fits both
 * columns through RequestLayoutTopBottom.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.View.UITickView;
import com.syvitix.View.UIXxpkView;
import com.syvitix.View.UIZhuBiView;
import com.syvitix.View.mobileFst;
import com.syvitix.View.mobileZbLevel2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hqControl.mobileBSQueue;
import com.syvitix.hqControl.mobileGgxxV2;
import com.syvitix.javaControlV2.tdxLabTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UIFstAreaViewLevel2 extends baseContrlView {
    /**
     * Ids passed to ShowViewByBtnID by the three bar buttons and by the mDwView and mTickView
     * click listeners; any other id leaves every panel unchanged.
     */
    private static final int BTNID_DW					= 0;
    private static final int BTNID_MX	 				= 1;
    private static final int BTNID_ZHUBI 				= 2;

    /**
     * Set by SetHeight to a fraction of the screen width. If no Bundle reaches SetHeight it stays
     * -1, which equals LayoutParams.MATCH_PARENT when used as the left column width in
     * RequestLayoutRightLeft.
     */
    private int mFstWidth 		  						 = -1; //分时宽度
    /**
     * Set by SetHeight: 30 scaled units normally, 45 when bViewHp is true, and 0 in the non-HP
     * case when mHideSwitchBtn is 1, which collapses the button bar.
     */
    private int mBtnHeight								 = 0;  //明细 十档 逐笔 菜单高度
    /**
     * Clamped to zero or more in SetHeight; the heights of mHqfst (0.7 or 0.625), mDwView (0.58 in
     * top style) and mGgxxView (0.125) are all fractions of it.
     */
    private int mFstAreaHeight							 = 0;  //分时区域总高度
    /**
     * Read from config key HQGGZBBTN with default 1; a value of zero or less gives the third bar
     * button a layout weight of 0 in FitRightView.
     */
    private int mZhuBiFlag                               = 1;
    /**
     * Read from config key HQPKHIDESWITCHBTN; when it is 1, clicks on mDwView and mTickView toggle
     * between those two panels and the portrait button bar gets no height.
     */
    private int mHideSwitchBtn                           = 0;

    private tdxZdyTextView mBtnCkqd                      = null;
    /**
     * Taken from the Bundle key "viewhp"; it decides whether mTickView gets its more-button and is
     * passed to mTickView.SetViewHP.
     */
    private boolean mbViewHP                             = false;

    /**
     * Set only from config in setBundleData before the views are built, and later by SetShowStyle;
     * while true, ShowViewByBtnID does nothing because both panels stay visible.
     */
    private boolean mbLevel2GgfxStyleZK 				 = false;//true:十档放上面 false:十档在下面
    private LinearLayout mlayout            			 = null;
    private LinearLayout mLeftLayout                     = null;//左边
    private LinearLayout mRightLayout          			 = null;//右边
    private LinearLayout mBtnLayout      				 = null;//右边菜单
    private LinearLayout mSubViewLayout 	  			 = null;//右边界面菜单下方区域
    private LinearLayout mSubL2ZbLayout                  = null;//左边Level2指标区域

    private mobileFst mHqfst                             = null;

    private String mszCode                               = "";
    private String mszZqmc                               = "";
    private int mSetcode                                 = 0;

    private UIXxpkView mDwView                 			 = null;//十档盘口
    private UITickView mTickView                 		 = null;//明细报价
    private UIZhuBiView mZhuBiView               		 = null;//逐笔

    private tdxZdyTextView mBtnDw                    	 = null;
    private tdxZdyTextView mBtnMx                	 	 = null;
    private tdxZdyTextView mBtnZhuBi            		 = null;

    private OnPriceListener mOnPriceListener    		 = null;
    private OnNotifyListener mOnNotifyListener           = null;

    private long mNativeParentViewPtr 					 = 0;
    private UIViewBase mOwnerView 						 = null;

    private tdxLabTextView mLevel2ZbLab                  = null;
    private mobileBSQueue mBSQueue                       = null;
    private mobileGgxxV2 mGgxxView                       = null;

    private mobileZbLevel2 mZbLevel2                     = null;//level2指标界面

    private ArrayList<L2ZbInfo> mL2ZbInfoList            = null; //level2指标信息
    /**
     * Mirrors the last value handed to RequestLayoutRightLeft, whether it came from IsHideRight or
     * from HideRightView.
     */
    private boolean mbHideRight                          = false;//默认不隐藏右边

    /**
     * The order is required: the config flags are read first, InitListName and setBundleData then
     * fill the tab list, sizes and style, and only then does InitControl build the views, which
     * read all of those fields.
     */
    public UIFstAreaViewLevel2(int uniqueid, long viewNativePtr, Handler handler, Context context, UIViewBase ownerView, Bundle data){
        super(context);
        // Both values are read from the app config singleton with defaults 1 and 0.
        mZhuBiFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGZBBTN", 1);
        mHideSwitchBtn = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQPKHIDESWITCHBTN",0);
        // A positive button flag forces mHideSwitchBtn to 0, so the hide-switch option only takes
        // effect when HQGGZBBTN is zero or less.
        if (mZhuBiFlag > 0) //默认分时下十档逐笔明细选项
        {
            mHideSwitchBtn = 0;
        }

        //初始化名单
        InitListName(data);
        setBundleData(data);

        InitControl(uniqueid, viewNativePtr, handler, context, ownerView);
    }

    /**
     * Fills the tab list shown by mLevel2ZbLab. The first entry always shows mBSQueue, and the
     * rest show mZbLevel2. Which five indicator entries follow depends on tdxProcessHq.IsUseQsL2
     * for this Bundle. The Bundle is also kept in mBundleData so that CreateLeftSubView can pass
     * it to mobileZbLevel2.
     */
    private void InitListName(Bundle data) {
        mBundleData = data;

        mL2ZbInfoList = new ArrayList<L2ZbInfo>();

        // Its empty id is what ProcessLabClick checks to put mBSQueue back in the swap area; every
        // other entry has a non-empty id.
        mL2ZbInfoList.add(new L2ZbInfo("队列", ""));

        //寻找用到的指标名称
        if (tdxProcessHq.getInstance().IsUseQsL2(data)) {
            mL2ZbInfoList.add(new L2ZbInfo("博弈", "BY"));
            mL2ZbInfoList.add(new L2ZbInfo("BBD", "BBD"));
            mL2ZbInfoList.add(new L2ZbInfo("DDX", "DDX"));
            mL2ZbInfoList.add(new L2ZbInfo("DDY", "DDY"));
            mL2ZbInfoList.add(new L2ZbInfo("DDZ", "DDZ"));
        } else {
            mL2ZbInfoList.add(new L2ZbInfo("驱动力", "QDL"));
            mL2ZbInfoList.add(new L2ZbInfo("博弈", "BY"));
            mL2ZbInfoList.add(new L2ZbInfo("DDX", "DDX"));
            mL2ZbInfoList.add(new L2ZbInfo("DDY", "DDY"));
            mL2ZbInfoList.add(new L2ZbInfo("DDZ", "DDZ"));
        }
    }

    /**
     * Returns the display names in list order, which becomes the tab order of mLevel2ZbLab; it
     * returns an empty list if the list was never built.
     */
    private ArrayList<String> GetNameList(){
        ArrayList<String> tmpList = new ArrayList<String>();

        if (mL2ZbInfoList == null)
            return tmpList;

        for (int i = 0; i < mL2ZbInfoList.size(); i++) {
            tmpList.add(mL2ZbInfoList.get(i).mZbName);
        }

        return tmpList;
    }

    /**
     * Pairs a tab's display name with the id passed to mZbLevel2.SetL2Zb; lookups by name return
     * the first entry that matches.
     */
    public class L2ZbInfo{ //指标信息
        public String mZbName = "";
        public String mZbJcID = "";

        public L2ZbInfo(String szZbName, String szZbJcID) {
            mZbName = szZbName;
            mZbJcID = szZbJcID;
        }
    }


    @Override
    public int InitControl(int uniqueid, long viewNativePtr, Handler handler, Context context, UIViewBase ownerView){
        int nRet = super.InitControl(uniqueid, viewNativePtr, handler, context, ownerView);

        mOwnerView = ownerView;
        mNativeParentViewPtr = viewNativePtr;
        InitView(handler, context);

        return nRet;
    }

    @Override
    public View GetAddView(){
        return mlayout;
    }

    /**
     * Builds each column once and then wraps both in mlayout. A second call returns the existing
     * mlayout unchanged, so repeated InitControl calls do not duplicate views.
     */
    private View InitView(Handler handler, Context context){
        if(mlayout!=null)
            return mlayout;

        CreateLeftSubView(handler, context);

        CreateRightSubView(handler, context);
        mHandler = handler;

        //总的区域
        mlayout = new LinearLayout(context);
        mlayout.setOrientation(LinearLayout.HORIZONTAL);
        mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        // Both columns start at MATCH_PARENT width, and the right column gets an 8-unit scaled
        // right margin; SetZqInfo later replaces this with the mFstWidth split.
        LinearLayout.LayoutParams scParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params      = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int nMargin = tdxAppFuncs.getInstance().GetValueByVRate(8);
        params.setMargins(0, 0, nMargin, 0);
        mlayout.addView(FitLeftView(handler, context),scParam);
        mlayout.addView(FitRightView(handler, context), params);

        return mlayout;
    }

    /**
     * Resizes mHqfst in place. With mFstAreaHeight 800 it gives 500 in top style (0.625) or 560
     * otherwise (0.7). It relies on mHqfst already having LayoutParams from being added to
     * mLeftLayout, and it returns null if the left column was never created.
     */
    private View FitLeftView(Handler handler, Context context){
        if(mLeftLayout==null)
            return null;

        if(mbLevel2GgfxStyleZK) {
            mHqfst.getLayoutParams().height = (int) (mFstAreaHeight * 0.625);//适应左边高度
        } else {
            mHqfst.getLayoutParams().height = (int) (mFstAreaHeight * 0.7);
        }

        return mLeftLayout;
    }

    /**
     * Creates the vertical left column: mHqfst, then a tab bar of fixed scaled height 26, then
     * mSubL2ZbLayout filling the rest.
     */
    private View CreateLeftSubView(Handler handler, Context context){
        if(mLeftLayout != null)
            return mLeftLayout;

        mLeftLayout = new LinearLayout(context);//总体 上下结构的
        mLeftLayout.setOrientation(LinearLayout.VERTICAL);
        mLeftLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mSubL2ZbLayout = new LinearLayout(context);
        mSubL2ZbLayout.setOrientation(LinearLayout.VERTICAL);
        mSubL2ZbLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mHqfst = new mobileFst(context);

        // Chart defaults are 2 rows and style 0, and top style overrides them with 3 and 1, the
        // same pairing that SetShowStyle applies later.
        mHqfst.InitControl(1, mNativeParentViewPtr, handler, context, mOwnerView);
        mHqfst.SetSupL2UI();//设置支持level2
        mHqfst.SetShowRcNum(2);
        mHqfst.SetL2UIStyle(0);

        if(mbLevel2GgfxStyleZK){
            mHqfst.SetShowRcNum(3);
            mHqfst.SetL2UIStyle(1);
        }

        // The initial height uses the 0.7 ratio; FitLeftView replaces it with 0.625 when top style
        // is active.
        LinearLayout.LayoutParams fstParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(mFstAreaHeight*0.7));
        int nLabHeight = tdxAppFuncs.getInstance().GetValueByVRate(26);//指标切换栏的高
        LinearLayout.LayoutParams levelZbParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nLabHeight);
        LinearLayout.LayoutParams l2ZbViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        //level2指标切换处理
        mLevel2ZbLab = new tdxLabTextView(context, null);
        mLevel2ZbLab.SetBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        mLevel2ZbLab.SetLbTxtColor(tdxColorSetV2.getInstance().GetLevel2Bar("BtnTxtColor_Sel"), tdxColorSetV2.getInstance().GetLevel2Bar("BtnTxtColor"));
        mLevel2ZbLab.SetLbImg("lt_lab_unsel","lt_lab_sel","lt_lab_unsel","lt_lab_unsel");

        int nPopMenuWidth = mFstWidth - tdxAppFuncs.getInstance().GetValueByVRate(0);
        mLevel2ZbLab.SetLbWidth(nPopMenuWidth);
        mLevel2ZbLab.SetFontSize(tdxAppFuncs.getInstance().GetFontSize1080(30));
        mLevel2ZbLab.SetMenuNameList(GetNameList());
        mLevel2ZbLab.InitView(mHandler, context);
        // Only the tab-click callback acts: its clickid is looked up as a display name, so only a
        // clickid that equals an mZbName can bring up mZbLevel2.
        mLevel2ZbLab.SetTdxLabTextClickListener(new tdxLabTextView.tdxLabTextClickListener(){
            @Override
            public View onCreateSecMenu(int index, String name, String clickid, View anchor){
                return null;
            }
            @Override
            public void onPopMenuClick() {

            }

            @Override
            public void onLabTextClick(int index, String name, String clickid, boolean ret) {
                ProcessLabClick( clickid);
            }
        });


        //队列
        mBSQueue = new mobileBSQueue(context);
        mBSQueue.InitControl(1, mNativeParentViewPtr, handler, context, mOwnerView);

        //指标界面
        mZbLevel2 = new mobileZbLevel2(context, mBundleData);
        mZbLevel2.InitControl(2, mNativeParentViewPtr, handler, context, mOwnerView);

        mSubL2ZbLayout.addView(mBSQueue);

        mLeftLayout.addView(mHqfst, fstParams);
        mLeftLayout.addView(mLevel2ZbLab.GetShowView(), levelZbParams);
        mLeftLayout.addView(mSubL2ZbLayout, l2ZbViewParams);

        return mLeftLayout;
    }

    /**
     * Returns the index of the first entry whose name matches, or 0 when nothing matches or the
     * list is null, which is the queue tab's index.
     */
    private int GetIndexNoByName(String szZbName){
        if (mL2ZbInfoList == null)
            return 0;
        for (int i = 0; i < mL2ZbInfoList.size(); i++) {
            if (mL2ZbInfoList.get(i).mZbName.contentEquals(szZbName))
                return i;
        }
        return 0;
    }

    /**
     * Returns the id for a name, or "" when nothing matches; because the queue entry's id is also
     * "", an unknown name falls back to the queue view.
     */
    private String GetZbJcIDByName(String szZbName){
        if (mL2ZbInfoList == null)
            return "";
        for (int i = 0; i < mL2ZbInfoList.size(); i++) {
            if (mL2ZbInfoList.get(i).mZbName.contentEquals(szZbName))
                return mL2ZbInfoList.get(i).mZbJcID;
        }
        return "";
    }

    /**
     * Swaps the one view in mSubL2ZbLayout. It removes everything first so that mBSQueue and
     * mZbLevel2 are never both attached and never added twice.
     */
    private void ProcessLabClick(String szZbName) { //点击指标切换界面操作-left
        if (mSubL2ZbLayout == null)
            return;

        String szJcZbID = GetZbJcIDByName(szZbName);

        mSubL2ZbLayout.removeAllViews();
        if(szJcZbID.length() == 0 || szJcZbID.isEmpty()){
            mSubL2ZbLayout.addView(mBSQueue);
        } else {
            mSubL2ZbLayout.addView(mZbLevel2);
        }

        // mZbLevel2 receives the id on every click, including "" when the queue tab is chosen.
        mZbLevel2.SetL2Zb(szJcZbID);
    }

    /**
     * Rebuilds the right column's children from scratch. Clearing all three layouts first lets
     * RequestLayoutTopBottom call this again, because Android rejects adding a view that already
     * has a parent.
     */
    private View FitRightView(Handler handler, Context context){
        if(mRightLayout==null)
            return null;

        mRightLayout.removeAllViews();
        mBtnLayout.removeAllViews();
        mSubViewLayout.removeAllViews();

        // When the code is non-empty and mSetcode is 1, y drops to 0. With mFstAreaHeight 800 and
        // scaled values of 30 and 25, the sub-view height is 800 - 30 - 25 = 745, or 770 when y is
        // 0.
        int y = tdxAppFuncs.getInstance().GetValueByVRate(25);
        if (mszCode != null && !mszCode.isEmpty() && mSetcode == 1) {
            y = 0;
        }
        int nSubViewHeight = mFstAreaHeight - mBtnHeight - y;

        int nWidth =  tdxAppFuncs.getInstance().GetWidth();
        int nSpliteWidth = tdxAppFuncs.getInstance().GetValueByVRate(10);

        LinearLayout.LayoutParams llayout       = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams btnLlayout    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mBtnHeight);
        LinearLayout.LayoutParams vParams       = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nSubViewHeight);
        LinearLayout.LayoutParams paramsTick    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams paramsBS      = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams vselParams	= new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams vselParams2	= new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams btnParam      = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams ggxxParam     = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(mFstAreaHeight*0.125));
        // Top style hides the button bar and shows mDwView and mTickView together. For example,
        // mDwView gets 800 * 0.58 = 464, mTickView shows 9 rows, and mZhuBiView is hidden.
        if(mbLevel2GgfxStyleZK) {
            btnLlayout.height = 0;
            vParams.height = (int) (mFstAreaHeight * 0.58);

            mTickView.SetShowTickNum(9);
            mTickView.setVisibility(View.VISIBLE);
            mDwView.setVisibility(View.VISIBLE);
            mZhuBiView.setVisibility(View.GONE);
        }else{
            // In bottom style the panels take turns by visibility, so mTickView can show 20 rows.
            mTickView.SetShowTickNum(20);
        }

        // Zero widths with weight 1 split the bar equally between the buttons.
        vselParams.weight	= 1;
        vselParams2.weight	= 1;

        //逐笔动态显隐藏
        if(mZhuBiFlag<=0)
            vselParams2.weight = 0;
        mBtnLayout.addView(mBtnDw,vselParams);
        mBtnLayout.addView(mBtnMx,vselParams);
        mBtnLayout.addView(mBtnZhuBi,vselParams2);


        mSubViewLayout.addView(mDwView, vParams);
        // mGgxxView appears only in top style and mBtnCkqd only in bottom style, where
        // ShowViewByBtnID keeps it tied to mDwView.
        if(mbLevel2GgfxStyleZK){
            mSubViewLayout.addView(mGgxxView, ggxxParam);
        } else {
            mSubViewLayout.addView(mBtnCkqd, btnParam);
        }
        // All four panels are always added; visibility decides which of them take space.
        mSubViewLayout.addView(mTickView.GetAddView(), paramsTick);
        mSubViewLayout.addView(mZhuBiView.GetAddView(), paramsBS);


        mRightLayout.addView(mBtnLayout, btnLlayout);
        mRightLayout.addView(mSubViewLayout, llayout);

        return mRightLayout;
    }

    /**
     * Creates the right column's views once. It reads mbLevel2GgfxStyleZK, mbViewHP and
     * mHideSwitchBtn, so setBundleData must run before it.
     */
    private void CreateRightSubView(Handler handler, Context context){
        if(mRightLayout != null)
            return;


        mRightLayout = new LinearLayout(context);//总体 上下结构的
        mRightLayout.setOrientation(LinearLayout.VERTICAL);
        mRightLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mBtnLayout = new LinearLayout(context);//十档明细逐笔菜单
        mBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mBtnLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mSubViewLayout = new LinearLayout(context);
        mSubViewLayout.setOrientation(LinearLayout.VERTICAL);
        mSubViewLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mDwView = new UIXxpkView(context, 10);
        mDwView.InitControl(1, mNativeParentViewPtr, handler, context, mOwnerView);
        // A registered mOnPriceListener takes every price click. Only when no listener is set and
        // mHideSwitchBtn is 1 does the click switch the panel to mTickView.
        mDwView.SetOnPkClickListener(new ITdxHQIn.OnPkClickListener() {
            @Override
            public void OnClick(String szZqcode, String szZqName) {
                if(mOnPriceListener!=null)
                    mOnPriceListener.OnPriceClick(szZqcode, szZqName);
                else
                if(mHideSwitchBtn==1) {
                    ShowViewByBtnID(BTNID_MX); // 十档 切换到 明细
                }
            }
        });

        // mTickView starts hidden because mDwView is the first selected panel, unless top style
        // needs both panels visible.
        mTickView = new UITickView(context);
        mTickView.setVisibility(View.GONE);
        if(mbLevel2GgfxStyleZK)
            mTickView.setVisibility(View.VISIBLE);
        mTickView.SetFullTick(false); // 不填满
        mTickView.SetViewHP(mbViewHP);
        //明细不显示表头
        mTickView.SetHasTickTitle(false);
        // The more-button is added only when the switch buttons are hidden and bViewHp is false.
        if(mHideSwitchBtn ==1 && !mbViewHP) {
            mTickView.SetHasMoreBtn(1);
        }
        mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener() {

            @Override
            public void OnClick(int nNum) {
                // With hidden switch buttons, this click and the mDwView click are the only way to
                // move between the two panels.
                if(mHideSwitchBtn ==1) {
                    ShowViewByBtnID(BTNID_DW); // 明细 切换到 十档
                }
            }
        });

        mTickView.InitControl(2, mNativeParentViewPtr, handler, context, mOwnerView);

        mZhuBiView = new UIZhuBiView(context);
        mZhuBiView.setVisibility(View.GONE);
        mZhuBiView.InitControl(3, mNativeParentViewPtr, handler, context, mOwnerView);

        // mBtnDw starts with the selected drawable and colour while the other two use the
        // unselected ones, which matches mDwView being the visible panel at start.
        mBtnDw = new tdxZdyTextView(mContext);
        mBtnDw.setTextAlign(tdxZdyTextView.TEXT_CENTER);
        mBtnDw.SetCommboxFlag(true);
        mBtnDw.setText(tdxAppFuncs.getInstance().ConvertJT2FT("十档"));
        mBtnDw.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        mBtnDw.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel"));
        mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
        mBtnDw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShowViewByBtnID(BTNID_DW);
            }
        });


        mBtnMx = new tdxZdyTextView(mContext);
        mBtnMx.setTextAlign(tdxZdyTextView.TEXT_CENTER);
        mBtnMx.SetCommboxFlag(true);
        mBtnMx.setText(tdxAppFuncs.getInstance().ConvertJT2FT("明细"));
        mBtnMx.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        mBtnMx.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
        mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
        mBtnMx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShowViewByBtnID(BTNID_MX);
            }
        });

        mBtnZhuBi = new tdxZdyTextView(mContext);
        mBtnZhuBi.setTextAlign(tdxZdyTextView.TEXT_CENTER);
        mBtnZhuBi.SetCommboxFlag(true);
        mBtnZhuBi.setText(tdxAppFuncs.getInstance().ConvertJT2FT("逐笔"));
        mBtnZhuBi.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        mBtnZhuBi.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
        mBtnZhuBi.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
        mBtnZhuBi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShowViewByBtnID(BTNID_ZHUBI);
            }
        });

        mBtnCkqd = new tdxZdyTextView(mContext);
        mBtnCkqd.setTextAlign(tdxZdyTextView.TEXT_CENTER);
        mBtnCkqd.SetCommboxFlag(true);
        mBtnCkqd.setText(tdxAppFuncs.getInstance().ConvertJT2FT("查看千档"));
        mBtnCkqd.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30));
        mBtnCkqd.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
        mBtnCkqd.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
        mBtnCkqd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // When mSetcode is 1, a toast is shown instead of opening the view.
                if(mSetcode==1) {
                    tdxAppFuncs.getInstance().ToastTs("沪股无千档盘口.");
                } else {
                    OpenQdLevel2();
                }
            }
        });

        //强步4栏
        mGgxxView = new mobileGgxxV2(mContext);
        mGgxxView.InitControl(3, mNativeParentViewPtr, handler, context, mOwnerView);
    }

    /**
     * Serialises the current security under ZQCODE, ZQNAME and ZQSETCODE. If put throws, the trace
     * is printed and the partly filled object is still returned. These keys differ from the zqdm,
     * zqname and domain keys that AnalyZqInfo reads.
     */
    private String GetJsZqInfoStr(){
        JSONObject zqjson = new JSONObject();
        try {
            zqjson.put("ZQCODE", mszCode);
            zqjson.put("ZQNAME", mszZqmc);
            zqjson.put("ZQSETCODE", mSetcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return zqjson.toString();
    }

    /**
     * Tries three routes in order: a tab page when config allows it, an OEM notify posted to the
     * owner view, or OpenMainView with the JSON in a Bundle under "zqinfo".
     */
    public void OpenQdLevel2(){
        if(OpenQdpkInTab())
            return;

        if(tdxAppFuncs.getInstance().IsOemMode() &&  mOwnerView != null){
            tdxCallBackMsg msg = new tdxCallBackMsg("QDLEVLE2VIEW");
            msg.SetParam(GetJsZqInfoStr());
            mOwnerView.onPostOemNotify(msg.GetMsgObj());
        } else {
            Bundle data = new Bundle();
            data.putString("zqinfo", GetJsZqInfoStr());
            tdxAppFuncs.getInstance().OpenMainView(792133632, 2, data);
        }
    }

    /**
     * Returns false when config key QDPKINTAB is 0 or missing. Otherwise it opens item HQ_L2_PKXX
     * with the security JSON and returns true, so OpenQdLevel2 stops there.
     */
    private boolean OpenQdpkInTab(){
        int xb = tdxAppFuncs.getInstance().GetQsCfgIntHQ("QDPKINTAB", 0);
        if(xb == 0)
            return false;

        Bundle data = new Bundle();
        data.putString("zqinfo", GetJsZqInfoStr());
        tdxProcessHq.getInstance().OpenUIItemByID("HQ_L2_PKXX", data);
        return true;
    }

    /**
     * Each of these four update methods sends the same control code to one child and does nothing
     * if that child is null.
     */
    public void GetZSTUpdate(){
        if(mHqfst!=null)
            mHqfst.OnCtrlNotify(268464173, null);
    }

    public void GetTickUpdate(){
        if(mTickView !=null)
            mTickView.OnCtrlNotify(268464173, null);
    }

    public void GetXxpkUpdate(){
        if(mDwView !=null)
            mDwView.OnCtrlNotify(268464173, null);
    }

    public void GetBSUpdate(){
        if(mBSQueue!=null)
            mBSQueue.OnCtrlNotify(268464173, null);
    }

    /**
     * Sends one code to mHqfst, mTickView, mDwView and mBSQueue; mZhuBiView, mGgxxView and
     * mZbLevel2 do not receive it.
     */
    public void SetHQDataMaintainFlag(){
        if(mHqfst!=null)
            mHqfst.OnCtrlNotify(268464182, null);
        if(mTickView !=null)
            mTickView.OnCtrlNotify(268464182, null);
        if(mDwView !=null)
            mDwView.OnCtrlNotify(268464182, null);
        if(mBSQueue!=null)
            mBSQueue.OnCtrlNotify(268464182, null);
    }

    /**
     * Returns at once in top style, where FitRightView fixes the visibilities. Otherwise it resets
     * all three panels and buttons to unselected and hidden, then shows and highlights only the
     * chosen one.
     */
    private void ShowViewByBtnID(int id){
        if(mbLevel2GgfxStyleZK){
            return;
        }

        if(id==BTNID_DW || id==BTNID_MX || id==BTNID_ZHUBI) {
            //十档 明细 逐笔 菜单重置
            mBtnCkqd.setVisibility(View.GONE);
            mDwView.setVisibility(View.GONE);
            mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
            mBtnDw.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));

            mTickView.setVisibility(View.GONE);
            mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
            mBtnMx.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));

            mZhuBiView.setVisibility(View.GONE);
            mBtnZhuBi.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_unsel"));
            mBtnZhuBi.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
        }
        //十档
        if(id==BTNID_DW){
            mBtnCkqd.setVisibility(View.VISIBLE);
            mDwView.setVisibility(View.VISIBLE);
            mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
            mBtnDw.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel"));
            // Visibility changes alone do not re-measure the weighted layout, so each branch
            // requests a new layout pass.
            mlayout.requestLayout();
        }
        //明细
        else if(id==BTNID_MX) {
            mTickView.setVisibility(View.VISIBLE);
            mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
            mBtnMx.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel"));
            mlayout.requestLayout();
        }
        //逐笔
        else if(id==BTNID_ZHUBI) {
            mZhuBiView.setVisibility(View.VISIBLE);
            mBtnZhuBi.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
            mBtnZhuBi.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel"));
            mlayout.requestLayout();
            //逐笔开始自动刷新逐笔请求数据
            mZhuBiView.ReqData();
        }
    }

    /**
     * A negative height is stored as 0. With a screen width of 1080, mFstWidth becomes 810 when
     * bViewHp is true and 702 otherwise. mBtnHeight starts at 30 scaled units and is then replaced
     * by 45, or by 0 when the switch buttons are hidden.
     */
    public void SetHeight(boolean bViewHp, int nHeight) {
        mBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(30);
        mFstAreaHeight = (nHeight<0?0:nHeight);

        if(bViewHp){
            mFstWidth =(int)(tdxAppFuncs.getInstance().GetWidth()*0.750);
            mBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(45);
        } else {
            mFstWidth = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.650);
            if(mHideSwitchBtn ==1) {//不显示十档 明细切换按钮
                mBtnHeight = 0;
            }
        }
    }

    @Override
    public void invalidateEx(int rgb){
        if(mHqfst!=null)
            mHqfst.invalidateEx(rgb);
    }

    @Override
    public int OnCtrlNotify(int ctrlCode, tdxParam param) {
        if (mHqfst != null) {
            return mHqfst.OnCtrlNotify(ctrlCode, param);
        }
        return -1;
    }

    @Override
    public void RefreshCtrl()
    {
        if (mHqfst != null) {
            mHqfst.RefreshCtrl();
        }
        if(mTickView!=null && mTickView.isShown()) {
            mTickView.ReqTick();
        }
        if(mDwView!=null && mDwView.isShown()) {
            mDwView.ReqXxpk();
            mDwView.Refresh();
        }
    }

    @Override
    public void ResetRefreshTimer()
    {
        super.ResetRefreshTimer();

        if (mHqfst != null) {
            mHqfst.ResetRefreshTimer();
        }
        if(mTickView!=null)
        {
            mTickView.ResetRefreshTimer();
        }
        if(mDwView!=null)
        {
            mDwView.ResetRefreshTimer();
        }
    }

    /**
     * Null code or name becomes "" before being passed to every child. Then the right column is
     * shown or hidden again by IsHideRight and RequestLayoutRightLeft, so calling this also redoes
     * the top-level split.
     */
    public void SetZqInfo(int setcode, String zqcode, String zqmc){
        mSetcode = setcode;
        mszCode = (zqcode==null)?"":zqcode;
        mszZqmc = (zqmc==null)?"":zqmc;

        if(mHqfst!=null)
            mHqfst.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        //盘口信息
        if(mDwView!=null)
            mDwView.SetZqInfo(mSetcode, mszCode, mszZqmc);
        //逐笔和明细
        if(mTickView!=null)
            mTickView.SetZqInfo(mSetcode, mszCode, mszZqmc);
        if(mZhuBiView!=null)
            mZhuBiView.SetZqInfo(mSetcode, mszCode, mszZqmc);

        //队列
        if(mBSQueue!=null)
            mBSQueue.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        //强步4栏
        if(mGgxxView!=null)
            mGgxxView.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);

        //指标 level2
        if(mZbLevel2!=null){
            mZbLevel2.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        }
        //最终需要隐藏
        if(IsHideRight(mszCode, mSetcode)){
            mbHideRight = true;
        } else {
            mbHideRight = false;
        }

        //重新布局
        RequestLayoutRightLeft(mbHideRight);
    }

    /**
     * Does nothing until both mlayout and mRightLayout exist. Both branches clear mlayout before
     * re-adding, which avoids attaching a column twice.
     */
    private void RequestLayoutRightLeft(boolean bHideRight){
        if(mlayout==null || mRightLayout==null)
            return;

        mbHideRight = bHideRight;

        // Hidden: the left column alone takes the full width.
        if(bHideRight){
            LinearLayout.LayoutParams scParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            mlayout.removeAllViews();
            mlayout.addView(mLeftLayout, scParam);
            mlayout.requestLayout();
        } else {

            // Shown: the left column gets the fixed width mFstWidth and the right column fills the
            // rest with an 8-unit scaled right margin.
            LinearLayout.LayoutParams scParam = new LinearLayout.LayoutParams(mFstWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            int nMargin = tdxAppFuncs.getInstance().GetValueByVRate(8);
            params.setMargins(0, 0, nMargin, 0);

            mlayout.removeAllViews();
            mlayout.addView(mLeftLayout, scParam);
            mlayout.addView(mRightLayout, params);
            mlayout.requestLayout();
        }
    }

    /*
     * 是否隐藏右侧挂单界面
     * */
    private boolean IsHideRight(String code, int setcode){
        //指数或者板块
        if (UIFstAreaViewV2.IsZsNoXxpk(mszCode, mSetcode)) {
            //指数不用请求香港盘口相关数据
            if(mHqfst != null){
                // Index or sector securities, as judged by UIFstAreaViewV2.IsZsNoXxpk, set the
                // chart flag to 0 and hide the right column.
                mHqfst.SetHsXxpkFlag(0);
            }
            return true;
        }
        //判断是否是港股
        if (!tdxAppFuncs.getInstance().IsOemMode() && !tdxAppFuncs.getInstance().IsXGMode()
                && tdxStaticFuns.IsHKStockDomain(mSetcode) && !tdxAppFuncs.getInstance().IsSSGGLogin()) {
            if(mHqfst != null){
                // A Hong Kong domain with OEM mode off, XG mode off and IsSSGGLogin false sets
                // flag 1 and also hides the right column.
                mHqfst.SetHsXxpkFlag(1);
            }
            return true;
        }
        if(mHqfst != null){
            // Every other security sets flag 2 and keeps the right column.
            mHqfst.SetHsXxpkFlag(2);
        }
        return false;
    }

    /**
     * Overrides the hide state from outside; the next SetZqInfo call recomputes it through
     * IsHideRight.
     */
    public void HideRightView(boolean bHide){
        RequestLayoutRightLeft(bHide);
    }

    @Override
    public int onNotify(int ctrlid, tdxParam param, long lpWinCtrl) {
        if(mOnNotifyListener!=null)
            mOnNotifyListener.OnNotify(ctrlid, param, lpWinCtrl);

        return 1;
    }



    public interface OnPriceListener{
        void OnPriceClick(String szZqcode, String szZqName);
    }

    /**
     * Only one price listener is kept; setting another replaces it, and setting null restores the
     * panel-switch behaviour of mDwView clicks.
     */
    public void SetOnPriceListener(OnPriceListener listener){
        mOnPriceListener = listener;
    }
    public interface OnNotifyListener{
        void OnNotify(int ctrlid, tdxParam param, long lpWinCtrl);
    }

    /**
     * Only one notify listener is kept; a null listener makes onNotify forward nothing.
     */
    public void SetOnNotifyListener(OnNotifyListener listener){
        mOnNotifyListener = listener;
    }

    // 用于其他界面调到level2时取证券信息
    //"zqdm","zqname","domain"
    private Bundle mBundleData = null;

    /**
     * A null or empty Bundle skips everything, leaving mFstWidth at -1 and both heights at 0. This
     * method can set top style but never clears it; only SetShowStyle can return to bottom style.
     */
    private void setBundleData(Bundle bundle){
        if(null == bundle || bundle.isEmpty()){
            return;
        }
        mbViewHP    = bundle.getBoolean("viewhp", false);
        int nHeight = bundle.getInt("viewheight", 0);

        // SetHeight runs here after the constructor has already settled mHideSwitchBtn, which
        // SetHeight reads.
        SetHeight(mbViewHP, nHeight);

        String zqInfo = bundle.getString("zqinfo");
        AnalyZqInfo(zqInfo);

        //level2样式 （0：10档在下面  1：10档放上面）
        int nFxStyle = tdxProcessHq.getInstance().GetHqggLevel2FxStyle();

        if (nFxStyle == 1) {
            mbLevel2GgfxStyleZK = true;
        }
    }

    /**
     * Reads zqdm, zqname and domain, using "" or 0 for missing keys. Malformed JSON throws before
     * any field is assigned, so the fields are either all updated or all unchanged. Only fields
     * are set; SetZqInfo is what passes them to the children.
     */
    public void AnalyZqInfo(String zqInfo){
        if(zqInfo==null || zqInfo.isEmpty())
            return;
        try {
            JSONObject zqJson = new JSONObject(zqInfo);

            mszCode  = zqJson.optString("zqdm","");
            mszZqmc   = zqJson.optString("zqname","");
            mSetcode = zqJson.optInt("domain", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as RefreshCtrl, except that the chart is refreshed through CtrlRefresh.
     */
    public void onHqRefresh() {
        if(mHqfst!=null)
            mHqfst.CtrlRefresh();

        if(mTickView!=null && mTickView.isShown()) {
            mTickView.ReqTick();
        }
        if(mDwView!=null && mDwView.isShown()) {
            mDwView.ReqXxpk();
            mDwView.Refresh();
        }
    }

    public void XzZbClick( int nZbID, String acCode){
        // This method and the short setters below pass their arguments straight to mHqfst and do
        // nothing when it is null.
        if (mHqfst != null)
            mHqfst.SetZbAcCode( nZbID, acCode);
    }

    public void CheckDjZq() {
        if( mHqfst != null)
            mHqfst.CheckDjZq();
    }

    public void CheckUserSet() {
        if( mHqfst != null)
            mHqfst.CheckUserSet();
    }

    public void SetJyCccbx(String szCccbx) {
        if (mHqfst != null)
            mHqfst.SetJyCccbx(szCccbx);
    }

    public void SetJyBSTData(String szBSTData) {
        if (mHqfst != null)
            mHqfst.SetJyBSTData(szBSTData);
    }

    public void CheckUserSetByKey(String szZbAcKey, String szCheckTip) {
    }

    public void FixZbDifference() {
        if (mHqfst != null)
            mHqfst.FixZbDifference();
    }

    public void SetCheckZb() {
        if (mHqfst != null)
            mHqfst.SetCheckZb();
    }

    public void ReCalcZb(int nSzieType) {
        if (mHqfst != null) {
            mHqfst.ReCalcZb(nSzieType);
        }
    }

    //设置xxpk 节点，是否只显示第一档
    public void SetXxpkShowOnlyOneFlag(int flag){
        // The flag is inverted: a positive flag turns the only-one mode off, and zero or a
        // negative flag turns it on.
        if(mDwView==null)
            return;

        if(flag>0)
            mDwView.SetShowOnlyOneFlag(false);
        else
            mDwView.SetShowOnlyOneFlag(true);
    }

    /**
     * 设置是否支持在分时上双指
     */
    @Override
    public void SetSupNdkDoubleTouch(boolean bDoubleTouch) {
        // Only the chart receives the double-touch setting.
        if (mHqfst != null)
            mHqfst.SetSupNdkDoubleTouch(bDoubleTouch);
    }

    /**
     * Any non-zero type selects top style. mBSQueue gets 10,5 in top style and 5,5 otherwise. The
     * chart gets the same row-count and style pairing as CreateLeftSubView.
     */
    public void SetShowStyle(int nType) {//0：10档在下面  1：10档放上面
        mbLevel2GgfxStyleZK = (nType==0?false:true);

        if(mBSQueue!=null){
            if(mbLevel2GgfxStyleZK)
                mBSQueue.SetHLNum(10,5);
            else
                mBSQueue.SetHLNum(5,5);
        }

        if (mHqfst != null) {
            mHqfst.SetL2UIStyle(nType);
            if(mbLevel2GgfxStyleZK){
                mHqfst.SetShowRcNum(3);
            } else {
                mHqfst.SetShowRcNum(2);
            }
        }

        // Back in bottom style, ShowViewByBtnID works again and restores the single visible
        // mDwView panel that top style had overridden; it runs before the re-fit.
        if(!mbLevel2GgfxStyleZK){
            ShowViewByBtnID(BTNID_DW);
        }

        RequestLayoutTopBottom();
    }

    /**
     * Re-applies the chart height and rebuilds the right column's children for the current style,
     * but keeps the current left/right split in mlayout.
     */
    public void RequestLayoutTopBottom(){
        if(mlayout==null)
            return;
        FitLeftView(mHandler, mContext);
        FitRightView(mHandler, mContext);

        mlayout.requestLayout();
    }

}
