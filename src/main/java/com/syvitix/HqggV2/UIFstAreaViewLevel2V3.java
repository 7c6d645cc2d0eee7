/*
 * Builds a Level-2 intraday quote area for one security. The left column stacks the intraday
 * chart, a strip of L2 indicator tabs and a panel that shows either a buy/sell queue or an L2
 * indicator view. The right column holds a row of switch buttons above a ten-level quote book, a
 * tick list, a per-trade list and either a "view thousand levels" button or a stock-info panel.
 * setBundleData fixes the heights, widths, style flags and tab list that InitView then uses to
 * build and fit both columns. SetZqInfo pushes the security to every child and decides whether the
 * right column is shown, and parent messages are routed to data refresh, layout changes and
 * price-click handling.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.ITdxHQIn;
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
import com.syvitix.ViewV2.UIFstAreaViewV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hqControl.mobileBSQueue;
import com.syvitix.hqControl.mobileGgxxV2;
import com.syvitix.javaControlV2.tdxLabTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxZdyFrameTool.HqBottomTool;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UIFstAreaViewLevel2V3 extends UIHqggChildViewBase {

    /**
     * Stays -1 until SetHeight runs; it becomes the left column width in RequestLayoutRightLeft
     * and the width of the tab strip.
     */
    private int mFstWidth = -1;
    /**
     * Total height of the area, clamped to 0 or more; the chart takes 70%, 62.5% in the expanded
     * style, or all of it when L2 indicators are hidden.
     */
    private int mFstAreaHeight = 0;
    /**
     * Read from config key HQGGZBBTN; when it is 0 or less, the per-trade button gets weight 0 and
     * collapses. It is forced to 0 for Hong Kong domains.
     */
    private int mZhuBiFlag = 1;
    /**
     * When 1 and not in landscape, the button row gets height 0, and taps on the quote book or
     * tick list switch between the two views instead.
     */
    private int mHideSwitchBtn = 0;
    private boolean mbViewHP = false;
    /**
     * Expanded L2 style: the quote book and tick list show together, the button row is hidden, and
     * ShowViewByBtnID does nothing.
     */
    private boolean mbLevel2GgfxStyleZK = false;

    private LinearLayout mlayout = null;
    private LinearLayout mLeftLayout = null;
    private LinearLayout mRightLayout = null;
    private LinearLayout mBtnLayout = null;
    private LinearLayout mSubViewLayout = null;
    /**
     * Holds exactly one child at a time, either mBSQueue or mZbLevel2; ProcessLabClick swaps them.
     */
    private LinearLayout mSubL2ZbLayout = null;//L2指标容器

    private mobileFst mHqfst = null;
    private String mszCode = "";
    private String mszZqmc = "";
    private int mSetcode = 0;

    private UIXxpkView mDwView = null;
    private UITickView mTickView = null;
    private UIZhuBiView mZhuBiView = null;

    private tdxZdyTextView mBtnDw = null;
    private tdxZdyTextView mBtnMx = null;
    private tdxZdyTextView mBtnZhuBi = null;
    private tdxZdyTextView mBtnCkqd = null;

    /**
     * Set by ProcessShowSdJY or SetOnPriceListener and cleared by ProcessHideSdJY. While it is
     * null, quote-book clicks may switch to the tick view instead.
     */
    private OnPriceListener mOnPriceListener = null;
    private OnNotifyListener mOnNotifyListener = null;
    private mobileBSQueue mBSQueue = null;

    /**
     * Height of the switch-button row: 30 scaled units in portrait, 45 in landscape, 0 in portrait
     * when mHideSwitchBtn is 1.
     */
    private int mBtnHeight = 0;
    private mobileGgxxV2 mGgxxView = null;
    private mobileZbLevel2 mZbLevel2 = null;//L2指标
    private tdxLabTextView mLevel2ZbLab = null;

    /**
     * Button IDs accepted by ShowViewByBtnID; any other value changes nothing there.
     */
    private final static int BTNID_DW = 0;
    private final static int BTNID_MX = 1;
    private final static int BTNID_ZHUBI = 2;
    /**
     * Ordered tab entries. Index 0 is the first tab, and its code is what
     * InitZbLevel2DataByDelayed applies.
     */
    private ArrayList<L2ZbInfo> mL2ZbInfoList = null;
    private boolean mbHideRight = false;
    private Bundle mBundleData = null;
    /**
     * When nonzero, the tab list has no queue entry and no mBSQueue is created, so the indicator
     * view fills the panel from the start.
     */
    private int mHideZstBsQueueFlag = 0;

    /**
     * Set to 1 only for Hong Kong domains in AnalyZqInfo; the chart then takes the full height and
     * the tab strip and indicator panel get height 0.
     */
    private int mHideL2ZBFlag = 0;

    /**
     * 创建UI Level2分时
     *
     * @param context
     */
    public UIFstAreaViewLevel2V3(Context context) {
        super(context);

        // Each config lookup falls back to the given default when the key is absent.
        mHideZstBsQueueFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HIDEZSTBSQUEUE", 0);
        mZhuBiFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGZBBTN", 1);
        mHideSwitchBtn = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQPKHIDESWITCHBTN", 0);
        if (mZhuBiFlag > 0) mHideSwitchBtn = 0;//显示逐笔时,切换按钮都显示

    }

    /**
     * Rebuilt on every setBundleData call. An entry with an empty code stands for the queue panel;
     * the other entries carry indicator codes. For example, with the queue not hidden and no
     * broker L2, the list has six entries: 队列 (""), 驱动力 (QDL), 博弈 (BY), DDX, DDY, DDZ.
     */
    private void InitListName(Bundle bundle) {
        mBundleData = bundle;
        mL2ZbInfoList = new ArrayList<L2ZbInfo>();
        if (mHideZstBsQueueFlag == 0)
            mL2ZbInfoList.add(new L2ZbInfo("队列", ""));
        // The broker L2 set swaps QDL for BBD and puts BY first; each branch adds five indicators.
        if (tdxProcessHq.getInstance().IsUseQsL2(bundle))//是否使用券商型L2
        {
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
     * Pairs a tab display name with the indicator code passed to mobileZbLevel2.SetL2Zb; an empty
     * code selects the buy/sell queue.
     */
    public class L2ZbInfo {
        public String mZbName = "";
        public String mZbJcID = "";

        public L2ZbInfo(String zbName, String zbID) {
            mZbName = zbName;
            mZbJcID = zbID;
        }
    }

    /**
     * Returns the display names in list order, or an empty list if InitListName has not run yet.
     */
    private ArrayList<String> GetNameList() {
        ArrayList<String> nameList = new ArrayList<String>();
        if (null == mL2ZbInfoList)
            return nameList;
        for (int i = 0; i < mL2ZbInfoList.size(); i++) {
            nameList.add(mL2ZbInfoList.get(i).mZbName);
        }
        return nameList;
    }

    /**
     * Both columns are built once, guarded by their null checks, and then fitted into a horizontal
     * root. At this point both children use MATCH_PARENT widths; RequestLayoutRightLeft later
     * gives the left column mFstWidth.
     */
    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);

        CreateLeftSubView(handler, context);
        CreateRightSubView(handler, context);

        this.mHandler = handler;
        mlayout = new LinearLayout(context);
        SetShowView(mlayout);
        mlayout.setOrientation(LinearLayout.HORIZONTAL);
        mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The right column keeps a right margin of 8 scaled units, the same margin
        // RequestLayoutRightLeft applies.
        params2.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(8), 0);

        // FitLeftView resizes the chart inside the existing left column, and FitRightView rebuilds
        // the right column's children before each is added.
        mlayout.addView(FitLeftView(handler, context), params);
        mlayout.addView(FitRightView(handler, context), params2);

        return mlayout;
    }


    /**
     * Returns null if the left column was never created. Otherwise it resets the chart height from
     * mFstAreaHeight, for example 800 gives 500 in the expanded style, 560 normally and 800 when
     * L2 indicators are hidden. It relies on the chart's layout params, which exist only after
     * CreateLeftSubView has added the chart to the column.
     */
    private View FitLeftView(Handler handler, Context context) {
        if (null == mLeftLayout)
            return null;

        if (mbLevel2GgfxStyleZK)//L2展开风格
        {
            mHqfst.getLayoutParams().height = (int) (mFstAreaHeight * 0.625);
        } else {

            mHqfst.getLayoutParams().height = (int) (mFstAreaHeight * 0.7);
        }
        if (mHideL2ZBFlag == 1)
            mHqfst.getLayoutParams().height = mFstAreaHeight;
        return mLeftLayout;
    }

    /**
     * Returns at once if the left column already exists, so repeated InitView calls reuse the same
     * children.
     */
    private View CreateLeftSubView(Handler handler, Context context) {
        if (null != mLeftLayout)
            return mLeftLayout;

        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setOrientation(LinearLayout.VERTICAL);
        mLeftLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mSubL2ZbLayout = new LinearLayout(context);
        mSubL2ZbLayout.setOrientation(LinearLayout.VERTICAL);
        mSubL2ZbLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mHqfst = new mobileFst(context);
        // Control IDs passed to InitControl (1 for the chart here) are the ones the native side
        // uses to address each child.
        mHqfst.InitControl(1, nNativeViewPtr, handler, context, this);
        mHqfst.SetSupL2UI();
        mHqfst.SetL2UIStyle(0);
        // The expanded style shows 3 record rows on the chart and switches it to L2 UI style 1.
        if (mbLevel2GgfxStyleZK)//L2展开风格
        {
            mHqfst.SetShowRcNum(3);
            mHqfst.SetL2UIStyle(1);
        }

        // Initial heights: chart 70% of the area, tab strip a fixed 26 scaled units, and the panel
        // fills what is left.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (mFstAreaHeight * 0.7));
        int fstl2_bottom_flagHeight = tdxAppFuncs.getInstance().GetValueByVRate(26);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, fstl2_bottom_flagHeight);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLevel2ZbLab = new tdxLabTextView(context, null);
        mLevel2ZbLab.SetBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        //-----字体颜色属性
        mLevel2ZbLab.SetLbTxtColor(tdxColorSetV2.getInstance().GetLevel2Bar("BtnTxtColor_Sel"), tdxColorSetV2.getInstance().GetLevel2Bar("BtnTxtColor"));
        //----------背景图片属性
        mLevel2ZbLab.SetLbImg("lt_lab_unsel", "lt_lab_sel", "lt_lab_unsel", "lt_lab_unsel");

        mLevel2ZbLab.SetLbWidth(mFstWidth - tdxAppFuncs.getInstance().GetValueByVRate(0));
        int fontsize = (int) tdxAppFuncs.getInstance().GetFontSize1080(30);
        mLevel2ZbLab.SetFontSize(fontsize);
        mLevel2ZbLab.SetMenuNameList(GetNameList()); //只在初始化时调用创建
        mLevel2ZbLab.InitView(mHandler, context);
        // Only the tab-click callback does anything. ProcessLabClick matches its argument against
        // display names, so this value is treated as a tab name.
        mLevel2ZbLab.SetTdxLabTextClickListener(new tdxLabTextView.tdxLabTextClickListener() {
            @Override
            public void onPopMenuClick() {
            }

            @Override
            public View onCreateSecMenu(int iType, String mstrMenuName, String szBkcode, View popWnd) {
                return null;
            }

            @Override
            public void onLabTextClick(int iTypeID, String mstrMenuName, String szBkCode, boolean bInit) {
                ProcessLabClick(szBkCode);
            }
        });

        // The queue control exists only when the queue is not hidden; later code treats a null
        // mBSQueue as "no queue".
        if (mHideZstBsQueueFlag == 0) {
            mBSQueue = new mobileBSQueue(context);
            mBSQueue.InitControl(1, nNativeViewPtr, handler, context, this);
        }

        // For Hong Kong domains the chart fills the column, and the tab strip and panel collapse
        // to height 0.
        if (mHideL2ZBFlag == 1) {
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            params2.height = 0;
            params3.height = 0;
        }
        {
            // The indicator view is always created, even when the queue is shown first, so tab
            // clicks can swap it in later.
            mZbLevel2 = new mobileZbLevel2(context, mBundleData); // L2指标
            mZbLevel2.InitControl(2, nNativeViewPtr, handler, context, this);
            // With a queue, the panel starts on the queue, which is tab 0. Without one, it starts
            // on the indicator view, and the delayed call gives it the first tab's code.
            if (null != mBSQueue) mSubL2ZbLayout.addView(mBSQueue);
            else {
                mSubL2ZbLayout.addView(mZbLevel2);
                InitZbLevel2DataByDelayed();  //加这个 防止第一次type传不进去，切换第一时间type传空
            }
        }
        // Vertical order is chart, tab strip, then panel.
        mLeftLayout.addView(mHqfst, params);
        mLeftLayout.addView(mLevel2ZbLab.GetShowView(), params2);
        mLeftLayout.addView(mSubL2ZbLayout, params3);

        return mLeftLayout;
    }

    /**
     * Returns the matching index, or 0 when the name is unknown or the list is missing, so any
     * unknown name maps to the first tab.
     */
    private int GetIndexNoByName(String szZbName) {
        if (null == mL2ZbInfoList)
            return 0;
        for (int i = 0; i < mL2ZbInfoList.size(); i++) {
            if (mL2ZbInfoList.get(i).mZbName.contentEquals(szZbName))
                return i;
        }
        return 0;
    }

    /**
     * Returns "" both for the queue entry and for a name that is not found, so an unknown name
     * shows the queue.
     */
    private String GetZbJcIDByName(String szZbName) {
        if (null == mL2ZbInfoList)
            return "";
        for (int i = 0; i < mL2ZbInfoList.size(); i++) {
            if (mL2ZbInfoList.get(i).mZbName.contentEquals(szZbName))
                return mL2ZbInfoList.get(i).mZbJcID;
        }
        return "";
    }

    /**
     * Clears the panel, then adds the queue when the code is empty and the indicator view
     * otherwise. The code is always passed to the indicator view, including "". For example,
     * clicking "DDX" shows the indicator view with DDX, and clicking "队列" gives "" and shows the
     * queue if it exists.
     */
    private void ProcessLabClick(String szzbname) {
        if (null == mSubL2ZbLayout)
            return;
        String zbjcid = GetZbJcIDByName(szzbname);
        mSubL2ZbLayout.removeAllViews();
        if (zbjcid.length() == 0 || zbjcid.isEmpty()) {
            if (null != mBSQueue)
                mSubL2ZbLayout.addView(mBSQueue);
        } else {
            if (null != mZbLevel2)
                mSubL2ZbLayout.addView(mZbLevel2);
        }
        if (mZbLevel2 != null)
            mZbLevel2.SetL2Zb(zbjcid);
    }

    /**
     * After 150 ms, gives the indicator view the first tab's code if it still has no type. It is
     * called only when there is no queue, so tab 0 is an indicator (QDL or BY). The list always
     * has at least five entries, so get(0) has an element.
     */
    private void InitZbLevel2DataByDelayed() {
        if (this.mHandler == null || this.mL2ZbInfoList == null)
            return;
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String szZbJcID = mL2ZbInfoList.get(0).mZbJcID;
                if (mZbLevel2 != null && mZbLevel2.IsZBTypeEmpty() && szZbJcID != null)
                {
                    mZbLevel2.SetL2Zb(szZbJcID);
                }
            }
        }, 150);
    }


    /**
     * Rebuilds every child of the right column on each call and returns null if the column was
     * never created. The quote book height is mFstAreaHeight minus the button row minus a reserve:
     * 25 scaled units, or 0 for domain 1 or a Hong Kong domain with a non-empty code. For example,
     * 800 - 30 - 25 gives 745.
     */
    private View FitRightView(Handler handler, Context context) {
        if (null == mRightLayout)
            return null;
        mRightLayout.removeAllViews();
        mBtnLayout.removeAllViews();
        mSubViewLayout.removeAllViews();

        int vrate = tdxAppFuncs.getInstance().GetValueByVRate(25);
        if (mszCode != null && !mszCode.isEmpty()
                && (mSetcode == 1 || tdxStaticFuns.IsHKStockDomain(mSetcode)))
            vrate = 0;
        tdxAppFuncs.getInstance().GetWidth();
        tdxAppFuncs.getInstance().GetValueByVRate(10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mBtnHeight);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mFstAreaHeight - mBtnHeight - vrate);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // The ten-level and detail buttons share btnparams3 with weight 1, and the per-trade
        // button uses btnparams4. With zero-width params and weights, three buttons each get a
        // third of the row; when the per-trade weight drops to 0, the other two split the row in
        // half.
        LinearLayout.LayoutParams btnparams3 = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams btnparams4 = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams btnparams51 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Stock-info panel height in the expanded style: 12.5% of the area, for example 100 of
        // 800.
        LinearLayout.LayoutParams btnparams52 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (mFstAreaHeight * 0.125));


        // The expanded style drops the button row to height 0 and gives the quote book 58% of the
        // area (464 of 800). It also forces the quote book and a 9-row tick list visible and hides
        // the per-trade list.
        if (mbLevel2GgfxStyleZK)//L2展开风格
        {
            {
                params2.height = 0;
                params3.height = (int) (mFstAreaHeight * 0.58);
            }

            mTickView.SetShowTickNum(9);
            mTickView.setVisibility(View.VISIBLE);
            mDwView.setVisibility(View.VISIBLE);
            mZhuBiView.setVisibility(View.GONE);
        } else {
            // Normal style shows 20 tick rows; which sub view is visible is left to
            // ShowViewByBtnID.
            mTickView.SetShowTickNum(20);
        }
        btnparams3.weight = 1.0f;

        btnparams4.weight = 1.0f;
        if (mZhuBiFlag <= 0)
            btnparams4.weight = 0;

        mBtnLayout.addView(mBtnDw, btnparams3);
        mBtnLayout.addView(mBtnMx, btnparams3);
        mBtnLayout.addView(mBtnZhuBi, btnparams4);
        // All four sub views are always added in this order; their visibility decides what
        // appears. The thousand-levels button is used in normal style and the stock-info panel in
        // the expanded style.
        mSubViewLayout.addView(mDwView, params3);
        {
            if (mbLevel2GgfxStyleZK)//L2展开风格
                mSubViewLayout.addView(mGgxxView, btnparams52);
            else
                mSubViewLayout.addView(mBtnCkqd, btnparams51);
        }
        mSubViewLayout.addView(mTickView.GetAddView(), params4);
        mSubViewLayout.addView(mZhuBiView.GetAddView(), params5);

        // The button row sits above the stacked sub views.
        mRightLayout.addView(mBtnLayout, params2);
        mRightLayout.addView(mSubViewLayout, params);
        return mRightLayout;
    }


    /**
     * Builds the right column once. The quote book, tick list and per-trade list start as controls
     * 1, 2 and 3, and the stock-info panel also uses 3.
     */
    private void CreateRightSubView(Handler handler, Context context) {
        if (null != mRightLayout)
            return;

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.VERTICAL);
        mRightLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mBtnLayout = new LinearLayout(context);
        mBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mBtnLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        mSubViewLayout = new LinearLayout(context);
        mSubViewLayout.setOrientation(LinearLayout.VERTICAL);
        mSubViewLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mDwView = new UIXxpkView(context, 10);
        mDwView.InitControl(1, nNativeViewPtr, handler, context, this);
        // A quote-book click goes to the price listener when one is set. Otherwise, in
        // switch-button mode, it switches to the tick list.
        mDwView.SetOnPkClickListener(new ITdxHQIn.OnPkClickListener() {
            @Override
            public void OnClick(String zbJcID, String typeName) {
                if (mOnPriceListener != null) {
                    mOnPriceListener.OnPriceClick(zbJcID, typeName);
                } else if (mHideSwitchBtn == 1) {//手机控制切换按钮显示

                    ShowViewByBtnID(BTNID_MX);
                }

            }
        });


        // The tick list starts hidden in normal style, where the ten-level view is the default
        // selection, and starts visible in the expanded style.
        mTickView = new UITickView(context);
        mTickView.setVisibility(View.GONE);
        if (mbLevel2GgfxStyleZK)//L2展开风格
        {
            mTickView.setVisibility(View.VISIBLE);
        }
        mTickView.SetFullTick(false);//不加全貌


        mTickView.SetViewHP(mbViewHP);
        mTickView.SetHasTickTitle(false);
        // The "more" button appears only in portrait switch-button mode, where tapping the tick
        // list returns to the quote book.
        if (mHideSwitchBtn == 1 && mbViewHP == false)//手机控制切换按钮显示时并且不是横屏才显示
            mTickView.SetHasMoreBtn(1);
        mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener() {
            @Override
            public void OnClick(int nFlag) {
                if (mHideSwitchBtn == 1)//手机控制切换按钮显示
                    ShowViewByBtnID(BTNID_DW);
            }
        });
        mTickView.InitControl(2, nNativeViewPtr, handler, context, this);

        mZhuBiView = new UIZhuBiView(context);
        mZhuBiView.setVisibility(View.GONE);
        mZhuBiView.InitControl(3, nNativeViewPtr, handler, context, this);

        // The ten-level button starts with the selected drawable and colour and the others
        // unselected, to match the default view.
        mBtnDw = new tdxZdyTextView(mContext);
        mBtnDw.setTextAlign(tdxZdyTextView.TEXT_CENTER);
        mBtnDw.SetCommboxFlag(true);
        mBtnDw.setText(tdxAppFuncs.getInstance().ConvertJT2FT("十档"));
        mBtnDw.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        mBtnDw.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel"));
        mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
        mBtnDw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    ShowViewByBtnID(BTNID_DW);
                }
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
            @Override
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
            @Override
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
            @Override
            public void onClick(View v) {

                // Domain 1 gets a toast instead of the thousand-level view.
                if (mSetcode == 1) {
                    tdxAppFuncs.getInstance().ToastTs("沪股无千档盘口.");
                } else
                    OpenQdLevel2();
            }
        });
        // Always created, but added to the layout only in the expanded style.
        mGgxxView = new mobileGgxxV2(mContext);
        mGgxxView.InitControl(3, nNativeViewPtr, handler, context, this);

    }

    /**
     * Builds the security JSON with keys ZQCODE, ZQNAME and ZQSETCODE; these differ from the
     * zqdm/zqname/domain keys that AnalyZqInfo reads.
     */
    private String GetJsZqInfoStr() {
        JSONObject ziJson = new JSONObject();
        try {
            ziJson.put("ZQCODE", mszCode);
            ziJson.put("ZQNAME", mszZqmc);
            ziJson.put("ZQSETCODE", mSetcode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ziJson.toString();
    }

    /**
     * Tries three routes in order: open in a tab if configured, notify the OEM listener in OEM
     * mode, or open a main view by fixed ID with the security JSON under "zqinfo".
     */
    public void OpenQdLevel2() {
        if (OpenQdpkInTab())
            return;
        if (tdxAppFuncs.getInstance().IsOemMode() == true && mOemListener != null) {
            tdxCallBackMsg callMsg = new tdxCallBackMsg("QDLEVLE2VIEW");
            callMsg.SetParam(GetJsZqInfoStr());
            mOemListener.onOemNotify(callMsg.GetMsgObj());
        } else {
            Bundle viewbundle = new Bundle();
            viewbundle.putString("zqinfo", GetJsZqInfoStr());
            tdxAppFuncs.getInstance().OpenMainView(0x2F370000, 2, viewbundle);
        }
    }


    /**
     * Returns false when config QDPKINTAB is 0 or absent, so the caller falls through; otherwise
     * it opens the HQ_L2_PKXX item and returns true.
     */
    private boolean OpenQdpkInTab() {
        int kltflag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("QDPKINTAB", 0); //手机控制千档盘口在标签中打开
        if (kltflag == 0)
            return false;

        Bundle bundle = new Bundle();
        bundle.putString("zqinfo", GetJsZqInfoStr());
        tdxProcessHq.getInstance().OpenUIItemByID("HQ_L2_PKXX", bundle);
        return true;
    }

    /**
     * These four update methods send the same notify code to one child each;
     * ProcessHQDataMaintainNotify picks which one by the update name.
     */
    public void GetZSTUpdate() {
        if (mHqfst != null)
            mHqfst.OnCtrlNotify(268464173, null);
    }

    public void GetTickUpdate() {
        if (mTickView != null)
            mTickView.OnCtrlNotify(268464173, null);
    }

    public void GetXxpkUpdate() {
        if (mDwView != null)
            mDwView.OnCtrlNotify(268464173, null);
    }

    public void GetBSUpdate() {
        if (mBSQueue != null)
            mBSQueue.OnCtrlNotify(268464173, null);
    }

    /**
     * Ignored in the expanded style. For any known ID it first deselects all three buttons and
     * hides their views, then selects one. The thousand-levels button shows only with the
     * ten-level view, and choosing per-trade also requests its data.
     */
    private void ShowViewByBtnID(int nBtnId) {
        if (mbLevel2GgfxStyleZK)
            return;
        if (nBtnId == BTNID_DW || nBtnId == BTNID_MX || nBtnId == BTNID_ZHUBI) {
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

        if (nBtnId == BTNID_DW) {
            mBtnCkqd.setVisibility(View.VISIBLE);
            mDwView.setVisibility(View.VISIBLE);
            mBtnDw.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
            mBtnDw.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel"));

            mlayout.requestLayout();
        } else if (nBtnId == BTNID_MX) {
            mTickView.setVisibility(View.VISIBLE);
            mBtnMx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
            mBtnMx.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel"));

            mlayout.requestLayout();
        } else if (nBtnId == BTNID_ZHUBI) {
            mZhuBiView.setVisibility(View.VISIBLE);
            mBtnZhuBi.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_pk_sel"));
            mBtnZhuBi.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor_Sel"));

            mlayout.requestLayout();
            mZhuBiView.ReqData();
        }
    }

    /**
     * Negative heights become 0. Widths are screen-width fractions, for example 1080 gives 702 in
     * portrait (65%) and 810 in landscape (75%).
     */
    private void SetHeight(boolean bViewHp, int nHeight) {
        mBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(30);
        mFstAreaHeight = nHeight < 0 ? 0 : nHeight;

        if (bViewHp) {
            mFstWidth = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.75);
            mBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(45);
        } else {
            mFstWidth = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.65);
            if (mHideSwitchBtn == 1) {
                mBtnHeight = 0; //手机控制切换按钮显示
            }
        }
    }

    public void invalidateEx(int flag) {
        if (mHqfst != null)
            mHqfst.invalidateEx(flag);
    }

    /**
     * Returns -1 when the chart does not exist; otherwise returns the chart's own result.
     */
    public int OnCtrlNotify(int wMsgType, tdxParam param) {
        if (mHqfst == null)
            return -1;

        return mHqfst.OnCtrlNotify(wMsgType, param);
    }

    /**
     * The chart always refreshes, while the tick list and quote book request data only while they
     * are on screen.
     */
    public void RefreshCtrl() {
        if (this.mHqfst != null)
            this.mHqfst.RefreshCtrl();

        if (mTickView != null && mTickView.isShown())
            mTickView.ReqTick();

        if (mDwView != null && mDwView.isShown()) {
            mDwView.ReqXxpk();
            mDwView.Refresh();
        }
    }

    @Override
    public void ResetRefreshTimer() {
        super.ResetRefreshTimer();
        if (this.mHqfst != null)
            this.mHqfst.ResetRefreshTimer();
        if (mTickView != null)
            mTickView.ResetRefreshTimer();
        if (mDwView != null)
            mDwView.ResetRefreshTimer();
    }

    /**
     * Null code or name become "", and every existing child receives the same security. The call
     * ends by relaying out both columns.
     */
    @Override
    protected void SetZqInfo(int nSetCode, String szZqCode, String szZqName) {
        mSetcode = nSetCode;
        mszCode = (szZqCode == null) ? "" : szZqCode;
        mszZqmc = (szZqName == null) ? "" : szZqName;

        if (mHqfst != null) {
            mHqfst.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        }
        if (mDwView != null) {
            mDwView.SetZqInfo(mSetcode, mszCode, mszZqmc);
        }
        if (mTickView != null) {
            mTickView.SetZqInfo(mSetcode, mszCode, mszZqmc);
        }
        if (mZhuBiView != null) {
            mZhuBiView.SetZqInfo(mSetcode, mszCode, mszZqmc);
        }
        if (mBSQueue != null) {
            mBSQueue.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        }
        if (mGgxxView != null) {
            mGgxxView.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        }
        if (null != mZbLevel2) {
            mZbLevel2.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        }

        // The right column is hidden for an index and shown again for any other security.
        mbHideRight = IsHideRight(mszCode, mSetcode);
        RequestLayoutRightLeft(mbHideRight);
    }

    /**
     * Does nothing before InitView. Hiding puts only the left column at full width; showing gives
     * the left column mFstWidth and lets the right column fill the rest with an 8-unit right
     * margin.
     */
    private void RequestLayoutRightLeft(boolean bHideRight) {
        if (null == this.mlayout || null == this.mRightLayout)
            return;

        this.mbHideRight = bHideRight;

        if (bHideRight == true) {
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            this.mlayout.removeAllViews();
            this.mlayout.addView(mLeftLayout, params2);
            this.mlayout.requestLayout();
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    mFstWidth, LinearLayout.LayoutParams.MATCH_PARENT);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params2.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(8), 0);
            this.mlayout.removeAllViews();
            this.mlayout.addView(mLeftLayout, params);
            this.mlayout.addView(mRightLayout, params2);
            this.mlayout.requestLayout();
        }
    }

    /**
     * Checks the stored mszCode and mSetcode rather than its parameters. As a side effect, it sets
     * the chart's quote-book flag to 0 when the right column is hidden and to 2 otherwise.
     */
    private boolean IsHideRight(String szZqCode, int nSetCode) {
        if (UIFstAreaViewV2.IsZsNoXxpk(mszCode, mSetcode) == true) {
            if (null != mHqfst)
                mHqfst.SetHsXxpkFlag(0);
            return true;
        } else {
            if (null != mHqfst)
                mHqfst.SetHsXxpkFlag(2);
        }

        return false;
    }

    public void HideRightView(boolean bHide) {
        RequestLayoutRightLeft(bHide);
    }


    //***********************************************************************************
    //
    //  回调通知

    public interface OnPriceListener {
        /**
         * Receives the value and type name from a quote-book click.
         */
        void OnPriceClick(String price, String zt);
    }

    public interface OnNotifyListener {
        void OnNotify(int wMsgType, tdxParam param, long key);
    }


    /**
     * The external listener sees every notification first. Four codes are re-sent upward as a
     * Message carrying the param. For 268496899, a parent message is built from the sending
     * control when possible; otherwise the message goes back to that control. super always runs
     * last.
     */
    @Override
    public int onNotify(int wMsgType, tdxParam param, long key) {
        if (mOnNotifyListener != null)
            mOnNotifyListener.OnNotify(wMsgType, param, key);
        switch (wMsgType) {
            case 268488766:
            case 268488767:
            case 268488785:
            case 268488802: {
                Message msg = new Message();
                msg.what = wMsgType;
                msg.obj = param;
                SendParentNotify(msg);
            }
            break;
            case 268496899: {
                baseContrlView ctrl = mControlMap.get(key);
                Message organizeMsg = UIFstAreaViewV3.CallBackMsgToParent(param, key, ctrl); //回调到上层
                if (organizeMsg != null) {
                    SendParentNotify(organizeMsg);
                } else {
                    if (ctrl != null)
                        ctrl.SendTdxCtrlMsg(268496899, param);
                }
            }
            break;
            default:
                break;
        }
        return super.onNotify(wMsgType, param, key);
    }

    /**
     * The two SdJY codes return 1 without reaching super; every other code also falls through to
     * super. For 1342177463, any nonzero arg1 hides the right column.
     */
    @Override
    public int OnParentNotify(Message message) {
        switch (message.what) {
            case 268464173:
                ProcessHQDataMaintainNotify(message);
                break;
            case 268488779:
                ProcessTdxHpClickHintFlag(message);
                break;
            case 1342177437:
                ProcessShowSdJY(message);
                return 1;
            case 1342177439:
                ProcessHideSdJY(message);
                return 1;
            case 1342177463:
                HideRightView(message.arg1 == 0 ? false : true);
                break;
            case 1342177464:
                CheckUserSet();
                break;
            case 1342177470:
                this.invalidateEx(0);
                break;
            case 1342177471:
                FixZbDifference();
                break;
            default:
                break;
        }
        return super.OnParentNotify(message);
    }


    private void ProcessHideSdJY(Message message) {
        mOnPriceListener = null;
    }

    /**
     * Accepts only an HqBottomTool in obj. The listener it installs replaces any set through
     * SetOnPriceListener and sends {"Price": price} to the toolbar as "ClickPrice"; a
     * JSONException is dropped.
     */
    private void ProcessShowSdJY(Message message) {
        if (message == null)
            return;

        if (message.obj == null || !(message.obj instanceof HqBottomTool))
            return;

        final HqBottomTool toolBarEx = (HqBottomTool) message.obj;
        mOnPriceListener = new OnPriceListener() {
            @Override
            public void OnPriceClick(String price, String zt) {
                if (toolBarEx == null)
                    return;
                JSONObject json = new JSONObject();
                try {
                    json.put("Price", price);
                    toolBarEx.NotifyAllToolMsg("ClickPrice", json.toString());
                } catch (JSONException e) {
                }
            }
        };
    }

    /**
     * Relays arg1 as the message type, with the tdxParam payload, to the chart; other payload
     * types are ignored.
     */
    private void ProcessTdxHpClickHintFlag(Message message) {
        if (message == null)
            return;

        if (message.obj != null && message.obj instanceof tdxParam)
        {
            final tdxParam param = (tdxParam) message.obj;
            if (mHqfst != null)
                mHqfst.OnCtrlNotify(message.arg1, param);
        }

    }


    /**
     * Only a String payload with one of four known names triggers a refresh; anything else is
     * ignored.
     */
    private void ProcessHQDataMaintainNotify(Message msg) {
        if (msg == null)
            return;

        if (msg.obj != null && msg.obj instanceof String) {
            String szMsgType = (String) msg.obj;
            if (szMsgType.equals("ZSTUpdate")) {
                GetZSTUpdate();
            } else if (szMsgType.equals("HQINFOUpdate")) {
                GetXxpkUpdate();
            } else if (szMsgType.equals("TickUpdate")) {
                GetTickUpdate();
            } else if (szMsgType.equals("QueueUpdate")) {
                GetBSUpdate();
            }
        }
    }

    /**
     * AnalyZqInfo runs before InitListName so the Hong Kong flags can drop the queue entry. Sizes
     * and the expanded flag change only for a non-empty bundle, and the flag is only ever set to
     * true here.
     */
    @Override
    public void setBundleData(Bundle bundleData) {
        super.setBundleData(bundleData);

        AnalyZqInfo(bundleData);
        InitListName(bundleData);

        if (bundleData != null && bundleData.isEmpty() == false) {
            mbViewHP = bundleData.getBoolean("viewhp", false);
            int nHeight = GetAreaHeightBySizeDomain();
            SetHeight(mbViewHP, nHeight);
            if (tdxProcessHq.getInstance().GetHqggLevel2FxStyle() == 1)
                mbLevel2GgfxStyleZK = true;
        }
    }

    /**
     * Reads the "zqinfo" JSON string; a missing or empty string leaves all fields unchanged. If
     * parsing fails, the previous security stays, but the Hong Kong check still runs on the
     * current mSetcode.
     */
    public void AnalyZqInfo(Bundle bundleData) {
        if (bundleData != null && bundleData.isEmpty() == false) {
            String zqinfostr = bundleData.getString("zqinfo");
            if (zqinfostr == null || zqinfostr.isEmpty() == true)
                return;
            try {
                JSONObject zqinfo = new JSONObject(zqinfostr);
                mszCode = zqinfo.optString("zqdm", "");
                mszZqmc = zqinfo.optString("zqname", "");
                mSetcode = zqinfo.optInt("domain", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //港股没逐笔
            if (tdxStaticFuns.IsHKStockDomain(mSetcode)) {
                mZhuBiFlag = 0;
                mHideZstBsQueueFlag = 1;
                mHideL2ZBFlag = 1;
            }
        }
    }


    /**
     * Same pattern as RefreshCtrl, but the chart gets CtrlRefresh instead of RefreshCtrl.
     */
    @Override
    public void onHqRefresh() {
        if (this.mHqfst != null)
            this.mHqfst.CtrlRefresh();

        if (mTickView != null && mTickView.isShown())
            mTickView.ReqTick();

        if (mDwView != null && mDwView.isShown()) {
            mDwView.ReqXxpk();
            mDwView.Refresh();
        }
    }

    /**
     * Passes the chosen indicator position and code to the chart; nothing happens before the chart
     * exists.
     */
    public void XzZbClick(int wZbIndex, String szZbJcID) {
        if (mHqfst != null)
            mHqfst.SetZbAcCode(wZbIndex, szZbJcID);
    }

    public void CheckUserSetByKey(String key, String data) {
        //Nothing To Do
    }

    public void CheckDjZq() {
        if (mHqfst != null)
            mHqfst.CheckDjZq();
    }

    public void CheckUserSet() {
        if (mHqfst != null)
            mHqfst.CheckUserSet();
    }

    public void SetJyCccbx(String data) {
        if (mHqfst != null)
            mHqfst.SetJyCccbx(data);
    }

    public void SetJyBSTData(String data) {
        if (mHqfst != null)
            mHqfst.SetJyBSTData(data);
    }

    public void FixZbDifference() //修改指标跟副图指标对齐
    {
        if (mHqfst != null)
            mHqfst.FixZbDifference();
    }

    public void SetCheckZb() {
        if (mHqfst != null)
            mHqfst.SetCheckZb();
    }

    public void ReCalcZb(int posno) {
        if (mHqfst != null)
            mHqfst.ReCalcZb(posno);
    }

    /**
     * The flag is inverted: a positive value turns the quote book's show-only-one mode off, and 0
     * or less turns it on.
     */
    public void SetXxpkShowOnlyOneFlag(int nFlag) {
        if (mDwView == null)
            return;

        if (nFlag > 0)
            mDwView.SetShowOnlyOneFlag(false);
        else
            mDwView.SetShowOnlyOneFlag(true);
    }

    public void SetSupNdkDoubleTouch(boolean bFlag) {
        if (null != mHqfst)
            mHqfst.SetSupNdkDoubleTouch(bFlag);
    }

    /**
     * Any nonzero style is expanded: the queue uses 10 and 5 instead of 5 and 5, and the chart
     * shows 3 rows instead of 2. ShowViewByBtnID runs after the flag is updated, so leaving the
     * expanded style reselects the ten-level view.
     */
    public void SetShowStyle(int Style) {
        mbLevel2GgfxStyleZK = Style == 0 ? false : true;

        if (null != mBSQueue) {
            if (mbLevel2GgfxStyleZK)//L2展开风格
            {
                mBSQueue.SetHLNum(10, 5);
            } else {
                mBSQueue.SetHLNum(5, 5);
            }
        }
        if (null != mHqfst) {
            {
                mHqfst.SetL2UIStyle(Style);
                if (mbLevel2GgfxStyleZK)//L2展开风格
                    mHqfst.SetShowRcNum(3);
                else
                    mHqfst.SetShowRcNum(2);
            }
        }
        if (mbLevel2GgfxStyleZK == false) {
            ShowViewByBtnID(BTNID_DW);
        }
        RequestLayoutTopBottom();
    }

    /**
     * Does nothing before InitView. Otherwise it refits the chart height and rebuilds the right
     * column so the new style's sizes take effect.
     */
    public void RequestLayoutTopBottom() {
        if (null == mlayout)
            return;
        FitLeftView(mHandler, mContext);
        FitRightView(mHandler, mContext);
        mlayout.requestLayout();
    }


    public void SetOnPriceListener(OnPriceListener onPriceListener) {
        mOnPriceListener = onPriceListener;
    }

    public void SetOnNotifyListener(OnNotifyListener onNotifyListener) {
        mOnNotifyListener = onNotifyListener;
    }

    /**
     * Redraws the chart only when it reports that it needs drawing.
     */
    @Override
    protected void onInvalidate() {
        super.onInvalidate();
        if (mHqfst != null && mHqfst.IsNeedDraw()) {
            mHqfst.invalidateEx(100);
        }
    }
}
