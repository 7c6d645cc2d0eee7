/*
 * Runs a pop-up index bar: a row of four index tiles on top, an intraday chart with an info panel
 * in the middle, and an optional bar at the bottom showing rise and fall counts. Data arrives
 * through onNotify: JAMSG_SETZSINFO fills the tiles, JAMSG_SETHQDATA fills the count bar, and
 * JAMSG_ONTIMER is passed on to the timer listener. Choosing an index updates the shared selection
 * state (mCurZbIndex, mSetcode, mszCode, mszZqmc), which ReqFstData and OpenHqGg then read. A
 * "ZDYZSBAR" message sets the custom index list, and "ZSBARCLICK" toggles the shown state.
 * InitView must run before data arrives, because the layout params and the chart are created only
 * in the Create methods it calls.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.GestureDetector;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSimpleGestureEx;
import com.syvitix.View.mobileFst;
import com.syvitix.javaControlV3.V3ZsSubCtrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIZsToolV3 extends UIViewBase {
    /**
     * Message codes for this view. onNotify handles 1, 4 and 5, while 2 and 3 are only sent
     * outward through OnViewNotify.
     */
    public static final int
            JAMSG_SETZSINFO = 1,
            JAMSG_REFRESH = 2,
            JAMSG_ZDYZSARR = 3,
            JAMSG_SETHQDATA = 4,
            JAMSG_ONTIMER = 5;
    /**
     * Sentinel index passed to ProcessZsClick to make it look up the selected position from the
     * clicked tile's JSON instead of keeping mCurZbIndex.
     */
    public static final int
            CLICK_INDEX = -10000;   // 点击指数时使用的索引标记

    /**
     * Told true when the bar becomes shown and false when it is hidden, from ProcessShowHide.
     */
    public interface OnZsBtnClickListener {
        void OnZsBtnClick(boolean bShow);
    }
    /**
     * Receives the selected index's JSON on each data update outside OEM mode, and also the
     * placeholder entry built in SetBottomZsCtrlInfo.
     */
    public interface OnDataRefreshListener{
        void OnDataRefresh(JSONObject item);   // 数据刷新
    }
    /**
     * Receives the refresh interval, which is never below 3: from ProcessOnTimer after clamping,
     * or a fixed 3 on selection and activation.
     */
    public interface OnTimerListener{
        void OnTimer(int itype);                            // 定时回调
    }
    /**
     * Root view returned by GetShowView and InitView. It holds the index bar, the chart area and
     * the count bar, with ids 1, 2 and 3.
     */
    protected RelativeLayout mLayout = null;

    private LinearLayout mZsBarLayout;
    private LinearLayout mFstAreaLayout;
    private LinearLayout mZDayout;

    /**
     * Width params shared by the first three tiles. SetZdyZsArr changes their width after
     * creation, so one assignment resizes all three.
     */
    private LinearLayout.LayoutParams mLP_LA;
    /**
     * Width params of the fourth tile only. SetZdyZsArr sets the width to 0 to hide that tile when
     * three or fewer custom indexes exist.
     */
    private LinearLayout.LayoutParams mLP_RB;
    /**
     * Weight 0.25 params shared by both text labels of the count bar.
     */
    private LinearLayout.LayoutParams mLP_LR;
    /**
     * The weights of mLP_Z2 and mLP_D2 split 0.5 between the two colored bars in proportion to the
     * counts.
     */
    private LinearLayout.LayoutParams mLP_Z2;
    private LinearLayout.LayoutParams mLP_D2;
    private OnZsBtnClickListener mOnZsBtnClickListener;
    private OnDataRefreshListener mOnDataRefreshListener;
    private OnTimerListener mOnTimerListener;
    /**
     * Counts read from keys "N" and "A" in SetAnsHqData and shown as the up and down counts.
     */
    private int mSZNum = 0;
    private int mXDNum = 0;
    private int mZsBarHeight = 0;
    private int mZdHeight = 0;
    private int mTopFgxHeight = 0;
    /**
     * Position (0 to 3) of the selected tile. Highlighting, the chart, the info panel and listener
     * callbacks all follow it.
     */
    private int mCurZbIndex = 0;
    private boolean mbOemMode = false;
    /**
     * True while the bar is shown. Outside OEM mode, it decides whether activation resumes or
     * stops refreshing.
     */
    private boolean mbInShow = false;
    /**
     * Read once from config key HQGGZSTOOLZDBAR, default 1. When it is 0, InitView hides the count
     * bar.
     */
    private boolean mbShowZDBar = false;
    private int mSetcode;                   // 当前数据的 setcode，code
    private String mszCode;
    private String mszZqmc;
    private int mZsBarBackColor;
    private int mZsBarTxtColor;
    private int mGGKBackColor;          // 行情背景颜色
    private int mMargins;
    private int mColorLevel;
    private int mColorUp;
    private int mColorDown;
    private V3ZsSubCtrl mZsCtrl1;
    private V3ZsSubCtrl mZsCtrl2;
    private V3ZsSubCtrl mZsCtrl3;
    private V3ZsSubCtrl mZsCtrl4;
    /**
     * The four tiles in fixed order. A tile's list position is the index used in data arrays and
     * in mCurZbIndex.
     */
    private ArrayList<V3ZsSubCtrl> mZsCtrlList;
    /**
     * Custom index list from the last ZDYZSBAR message. GetStrByKey searches it for jc and name
     * overrides, and its length above 3 switches the bar to four tiles.
     */
    private JSONArray mJsZdyZsArr;      // 自定义指数数组
    private TextView mTextZ1;
    private TextView mTextZ2;
    private TextView mTextD1;
    private TextView mTextD2;

    /**
     * Right-hand info panel beside the chart. It is refreshed with the selected index's JSON.
     */
    private UIZsInfoV3 mZsInfoView;
    /**
     * Intraday chart for the selected index. It is created in CreateFstAreaView, so it stays null
     * until InitView has run.
     */
    private mobileFst mHqfst;
    /**
     * 构造函数，初始化添加界面控件
     */
    public UIZsToolV3(Context context) {
        // Heights are computed once here. The index bar height adds the top separator height to
        // the tile height, so the separator does not take space from the tiles.
        super(context);
        mContext = context;
        mNativeClass = "UMobileZsCtrlZdyV2";
        mTopFgxHeight = tdxAppFuncs.getInstance().GetValueByVRate(4);
        mZsBarHeight = tdxAppFuncs.getInstance().GetValueByVRate(55) + mTopFgxHeight;
        mZdHeight = tdxAppFuncs.getInstance().GetValueByVRate(18);
        mMargins = tdxAppFuncs.getInstance().GetValueByVRate(0);
        mbOemMode = tdxAppFuncs.getInstance().IsOemMode();
        // Any non-zero config value shows the count bar. A missing key counts as 1.
        mbShowZDBar = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGZSTOOLZDBAR", 1) != 0;
        mLayout = new RelativeLayout(context);

        // The tiles must exist before CreateZsBarView, which styles them and adds their views to
        // the row.
        mZsCtrl1 = new V3ZsSubCtrl(context);        // 构建4个指数对象
        mZsCtrl2 = new V3ZsSubCtrl(context);
        mZsCtrl3 = new V3ZsSubCtrl(context);
        mZsCtrl4 = new V3ZsSubCtrl(context);

        mZsCtrlList = new ArrayList<>(0);
        mZsCtrlList.add(mZsCtrl1);
        mZsCtrlList.add(mZsCtrl2);
        mZsCtrlList.add(mZsCtrl3);
        mZsCtrlList.add(mZsCtrl4);

        mJsZdyZsArr = new JSONArray();

        // The info panel is built with the handler available at construction time, before InitView
        // runs.
        mZsInfoView = new UIZsInfoV3(mHandler, mContext);
        InitColor();
    }

    /**
     * 获取背景颜色
     * */
    private void InitColor() {
        // Colors come from the "PopZsBar" color set. Up, Down and Level are used by GetColor, and
        // BackColor fills both the chart area and the count bar.
        mZsBarBackColor = tdxColorSetV2.getInstance().GetPopZsBarColor("TitleBackColor");
        mZsBarTxtColor = tdxColorSetV2.getInstance().GetPopZsBarColor("NameColor");
        mGGKBackColor = tdxColorSetV2.getInstance().GetPopZsBarColor("BackColor");
        mColorLevel = tdxColorSetV2.getInstance().GetPopZsBarColor("Level");
        mColorUp = tdxColorSetV2.getInstance().GetPopZsBarColor("Up");
        mColorDown = tdxColorSetV2.getInstance().GetPopZsBarColor("Down");
    }
    /**
     * 中间的分时图加入点击事件，进入个股行情
     * */
    private void ProcessClickMsg() {
        // Needs both the chart and the info panel. InitView calls it after the Create methods, so
        // both exist by then.
        if (mHqfst == null || mZsInfoView == null )
            return;
        tdxSimpleGestureEx simpleGestureEx = new tdxSimpleGestureEx();
        simpleGestureEx.SetOnSingleTapListener(new tdxSimpleGestureEx.OnSingleTapListener() {
            @Override
            public void OnSingleTap(MotionEvent ev){
                OpenHqGg();
            }
        });
        // A single tap on the chart, detected through the gesture wrapper, opens the quote page
        // for the selected index.
        final GestureDetector gDetector = new GestureDetector(mContext, simpleGestureEx);

        // The gesture detector only watches the touches. Returning false leaves each event
        // unconsumed, so the chart still gets its own touch handling.
        mHqfst.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                gDetector.onTouchEvent(event);
                return false;
            }
        });

        // A plain click on the info panel also opens the selected index. In OEM mode the panel is
        // never added to the layout, so this listener has no visible target there.
        mZsInfoView.GetShowView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenHqGg();
            }
        });
    }

    /**
     * 保存Zs, code, name
     * */
    private void SetCurZsInfo(int setcode, String code, String name) {
        mSetcode = setcode;
        // Null code or name becomes "", so later checks can rely on isEmpty, and the chart request
        // never gets null text.
        mszCode = code == null ? "" : code;
        mszZqmc = name == null ? "" : name;
    }

    /**
     * 打开个股行情
     * */
    private void OpenHqGg() {
        // Does nothing until an index with a non-empty code has been selected.
        if (mszCode == null || mszCode.isEmpty())
            return;
        tdxProcessHq.getInstance().OpenHqGgView(mszCode, mszZqmc, mSetcode, "");
    }

    /**
     * 设置分时图指标
     * */
    public void SetZbAcCode(int iType, String sCalc) {
        if (mHqfst != null) {
            mHqfst.SetZbAcCode(iType, sCalc);
        }
    }

    /**
     * 请求Fst数据
     * */
    public void ReqFstData() {
        if (mHqfst != null) {
            // Reads the shared selection fields, so callers must set them through SetCurZsInfo
            // first. ProcessZsClick and OemActivity do this in that order.
            mHqfst.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
            mHqfst.CtrlRefresh();
        }
    }

    /**
     * 设置自定义指数数组并调整布局
     * */
    private void SetZdyZsArr(JSONArray jsZsArr) {
        // The field is reset before the null check, so a null argument leaves an empty list and
        // skips resizing and notification.
        mJsZdyZsArr = new JSONArray();
        if (jsZsArr == null) return;
        mJsZdyZsArr = jsZsArr;

        // Depends on mLP_LA and mLP_RB from CreateZsBarView. For example, with a width of 1080 and
        // mMargins of 0, three or fewer entries give three tiles of 360 and a hidden fourth tile,
        // while four or more give four tiles of 270.
        int iWidth = (tdxAppFuncs.getInstance().GetWidth() - mMargins * 3) / 3;
        mLP_LA.width = iWidth;
        mLP_RB.width = 0;
        if(3 < mJsZdyZsArr.length()){
            iWidth = (tdxAppFuncs.getInstance().GetWidth() - mMargins * 4) / 4;
            mLP_LA.width = iWidth;
            mLP_RB.width = iWidth;
        }

        // The list is sent onward as JSON text in parameter slot 0 under code JAMSG_ZDYZSARR.
        tdxParam Param = new tdxParam();
        Param.setTdxParam(0, 3, mJsZdyZsArr.toString());
        OnViewNotify(JAMSG_ZDYZSARR, Param);

    }

    /**
     * Returns the value of szKey from the first custom entry whose setcode and code both match. It
     * returns "" when nothing matches, the key is absent, or any entry fails to read; that failure
     * ends the search at once.
     */
    private String GetStrByKey(String szKey, String szCode, int iSetcode) {
        if (mJsZdyZsArr == null || szCode == null || szKey == null)
            return "";
        for (int k = 0; k < mJsZdyZsArr.length(); k++) {
            try {
                JSONObject tmp = mJsZdyZsArr.getJSONObject(k);
                String szTmp = tmp.optString("code", "");
                int iMarket = tmp.optInt("setcode", -1);
                if (iMarket == iSetcode && szTmp.contentEquals(szCode)) {
                    return tmp.optString(szKey, "");
                }
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }


    public void SetID(int id)        // 设置根布局ID
    {
        if (mLayout != null) {
            mLayout.setId(id);
        }
    }
    @Override
    public View GetShowView(){
        return mLayout;
    }
    /*
     Create View
     */
    @Override
    public View InitView(Handler handler, Context context) {
        // Calls to InitView can repeat. The Create methods return their cached layouts, and
        // removeAllViews detaches those layouts first so they can be added again without a parent
        // conflict.
        super.InitView(handler, context);
        mLayout.removeAllViews();
        View viewZSLinear = CreateZsBarView();
        View viewFst = CreateFstAreaView();
        View viewZDLinear = CreateZdView();

        // These ids exist only so the chart area's BELOW and ABOVE rules can point at the top and
        // bottom bars. They must be set before the rules are built.
        mZsBarLayout.setId(1);
        mFstAreaLayout.setId(2);
        mZDayout.setId(3);

        // The top bar and the bottom bar have fixed heights. The chart area is MATCH_PARENT but is
        // bounded by the rules below, so it fills the space between them.
        RelativeLayout.LayoutParams zsBarParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mZsBarHeight);
        zsBarParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), 0, tdxAppFuncs.getInstance().GetValueByVRate(0), 0);

        RelativeLayout.LayoutParams fstParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        fstParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), 0, tdxAppFuncs.getInstance().GetValueByVRate(0), 0);

        RelativeLayout.LayoutParams mZDyoutParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mZdHeight);
        mZDyoutParam.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(0), 0);

        zsBarParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        fstParam.addRule(RelativeLayout.BELOW, mZsBarLayout.getId());
        fstParam.addRule(RelativeLayout.ABOVE, mZDayout.getId());
        mZDyoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mLayout.addView(viewZSLinear, zsBarParam);
        mLayout.addView(viewFst, fstParam);
        mLayout.addView(viewZDLinear, mZDyoutParam);
        // The count bar is still built and placed. It is only hidden when the config disables it.
        if (!mbShowZDBar){
            mZDayout.setVisibility(View.GONE);
        }
        // Must run after CreateFstAreaView, which creates the chart that this call attaches a
        // listener to.
        ProcessClickMsg();

        return mLayout;
    }
    /**
     * 创建指数信息布局
     * */
    public View CreateZsBarView() {
        // The layout is built only once. Later calls return the same instance, with the tiles
        // already added.
        if (mZsBarLayout != null)
            return mZsBarLayout;
        mZsBarLayout = new LinearLayout(mContext);
        mZsBarLayout.removeAllViews();
        mZsBarLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout LinearTopFgx = new LinearLayout(mContext);
        LinearTopFgx.setOrientation(LinearLayout.VERTICAL);
        LinearTopFgx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_zs_topfgx"));

        LinearLayout LinearZs = new LinearLayout(mContext);
        LinearZs.setOrientation(LinearLayout.HORIZONTAL);
        LinearZs.setBackgroundColor(mZsBarBackColor);
        // Starting width assumes four tiles. For example, with a width of 1080 and mMargins of 0,
        // each tile is 270 until SetZdyZsArr adjusts it.
        int iWidth = (tdxAppFuncs.getInstance().GetWidth() - mMargins * 4) / 4;
        mLP_LA = new LinearLayout.LayoutParams(iWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mLP_LA.setMargins(mMargins, 0, 0, 0);

        mLP_RB = new LinearLayout.LayoutParams(iWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mLP_RB.setMargins(mMargins, 0, 0, 0);

        // 初始化背景颜色
        mZsCtrl1.SetBackgroundColor(Color.TRANSPARENT);
        mZsCtrl2.SetBackgroundColor(Color.TRANSPARENT);
        mZsCtrl3.SetBackgroundColor(Color.TRANSPARENT);
        mZsCtrl4.SetBackgroundColor(Color.TRANSPARENT);
        // 上部文字颜色
        mZsCtrl1.SetTopTextColor(mZsBarTxtColor);
        mZsCtrl2.SetTopTextColor(mZsBarTxtColor);
        mZsCtrl3.SetTopTextColor(mZsBarTxtColor);
        mZsCtrl4.SetTopTextColor(mZsBarTxtColor);
        // The first three tiles share mLP_LA and the fourth uses mLP_RB, so SetZdyZsArr can hide
        // or show the fourth on its own.
        LinearZs.addView(mZsCtrl1.GetShowView(), mLP_LA);
        LinearZs.addView(mZsCtrl2.GetShowView(), mLP_LA);
        LinearZs.addView(mZsCtrl3.GetShowView(), mLP_LA);
        LinearZs.addView(mZsCtrl4.GetShowView(), mLP_RB);

        LinearLayout.LayoutParams FgxLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTopFgxHeight);
        LinearLayout.LayoutParams ZsLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mZsBarLayout.addView(LinearTopFgx, FgxLP);
        mZsBarLayout.addView(LinearZs, ZsLP);
        return mZsBarLayout;
    }
    /**
     * 中间信息布局――包括 mobileFst 和 mZsInfoView
     * */
    public View CreateFstAreaView() {
        // Creates mHqfst only on the first call. Later calls keep the existing chart and layout.
        if (mFstAreaLayout != null) return mFstAreaLayout;
        mFstAreaLayout = new LinearLayout(mContext);
        mFstAreaLayout.setOrientation(LinearLayout.HORIZONTAL);
        mFstAreaLayout.setBackgroundColor(mGGKBackColor);

        // The chart takes 65% of the screen width, so on a width of 1080 it gets 702. The info
        // panel fills whatever remains.
        LinearLayout.LayoutParams fstParam = new LinearLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetWidth() * 0.65), LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams ZsParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mHqfst = new mobileFst(mContext);
        // The chart is bound to this view's native pointer and handler from the base class, so it
        // should be created only after super.InitView has run.
        mHqfst.InitControl(1, nNativeViewPtr, mHandler, mContext, this);
        mHqfst.SetPopMode();
        // Outside OEM mode, the chart and the info panel sit side by side. In OEM mode, the chart
        // alone fills the row.
        if (!mbOemMode) {
            ZsParam.setMargins(0, 2, 0, 0);
            mFstAreaLayout.addView(mHqfst, fstParam);
            mFstAreaLayout.addView(mZsInfoView.GetShowView(), ZsParam);
        }
        else {
            ZsParam.setMargins(0, 0, 0, 0);
            mFstAreaLayout.addView(mHqfst, ZsParam);
        }
        return mFstAreaLayout;
    }
    /**
     * 创建底部涨跌家数布局
     * */
    private View CreateZdView(){
        // Built once. The text views and weight params created here are reused by SetAnsHqData on
        // every update.
        if(mZDayout != null)
            return mZDayout;
        Context context = this.mContext;
        mZDayout = new LinearLayout(context);
        mZDayout.setOrientation(LinearLayout.HORIZONTAL);
        mZDayout.setBackgroundColor(mGGKBackColor);
        mTextZ1 = new TextView(context);
        mTextZ1.setTextColor(mColorUp);
        mTextZ1.setText("沪深涨家数");
        mTextZ1.setGravity(Gravity.CENTER);
        mTextZ1.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25)));
        mTextZ2 = new TextView(context);
        mTextZ2.setBackgroundColor(mColorUp);
        mTextZ2.setTextColor(mColorUp);
        mTextZ2.setText("");
        mTextZ2.setGravity(Gravity.CENTER);
        mTextZ2.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25)));
        mTextD2 = new TextView(context);
        mTextD2.setBackgroundColor(mColorDown);
        mTextD2.setTextColor(mColorDown);
        mTextD2.setText("");
        mTextD2.setGravity(Gravity.CENTER);
        mTextD2.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25)));
        mTextD1 = new TextView(context);
        mTextD1.setTextColor(mColorDown);
        mTextD1.setText("沪深跌家数");
        mTextD1.setGravity(Gravity.CENTER);
        mTextD1.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25)));

        // Each colored bar is nH high and is centered vertically by a top margin of (mZdHeight -
        // nH) / 2. For example, a height of 18 with a bar of 3 gives a margin of 7 after integer
        // division.
        final int nH = tdxAppFuncs.getInstance().GetValueByVRate(3);       // 条高度
        mLP_LR = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        mLP_Z2 = new LinearLayout.LayoutParams(0, nH);
        mLP_D2 = new LinearLayout.LayoutParams(0, nH);
        mLP_Z2.setMargins(0, (mZdHeight- nH)/2, 0, 0);
        mLP_D2.setMargins(0, (mZdHeight-nH)/2, 0, 0);
        // Until counts arrive, the row splits evenly into four quarters: label, up bar, down bar,
        // label.
        mLP_LR.weight = 0.25f;
        mLP_Z2.weight = 0.25f;
        mLP_D2.weight = 0.25f;
        mZDayout.addView(mTextZ1,   mLP_LR);
        mZDayout.addView(mTextZ2,     mLP_Z2);
        mZDayout.addView(mTextD2,    mLP_D2);
        mZDayout.addView(mTextD1, mLP_LR);

        return mZDayout;
    }

    /**
     * 开始发送询价
     * */
    private void CanRefresh() {
        // Sends a fixed command code to the native side with no parameters. StopRefresh sends the
        // matching stop code.
        OnViewNotify(268496897, null);
    }

    /**
     * 停止发送询价
     * */
    private void StopRefresh() {
        OnViewNotify(268496900, null);
    }

    /**
     * 隐藏指数栏，停止刷新
     * */
    public void HideZsToolView(){
        // Clears the shown flag and notifies the listener, then removes every tile highlight, then
        // stops refreshing.
        ProcessShowHide(false);
        ResetZzCtrlSelect(false);
        StopRefresh();
    }
    /**
     * 是否显示指数栏
     * */
    private void ProcessShowHide(boolean bShow) {
        // The listener is told about every change, including repeated calls with the same value.
        mbInShow = bShow;
        if (mOnZsBtnClickListener != null)
            mOnZsBtnClickListener.OnZsBtnClick(bShow);
    }

    /**
     * 设置指数实时行情
     * */
    private void SetAnsZsInfo(final tdxParam param) {
        if (param == null) return;
        String sJsData = param.getParamByNo(1);
        if (sJsData == null) return;
        try {
            // Parameter slot 1 must hold a JSON array. If parsing fails, the tiles are left
            // unchanged.
            ProcessAnsZsInfo(new JSONArray(sJsData));
        }
        catch (Exception e) { ; }
    }
    /**
     * 设置上涨下跌家数
     * */
    private void SetAnsHqData(final tdxParam param) {

        if (param == null) return;
        String sJsData = param.getParamByNo(1);
        if (sJsData == null) return;

        try {
            // If parsing fails, the previous counts are kept, and the labels and weights below are
            // rebuilt from them.
            JSONObject jsObj = new JSONObject(sJsData);
            mSZNum = jsObj.optInt("N", 0);
            mXDNum = jsObj.optInt("A", 0);
        }
        catch (Exception e) { ; }

        // The labels are null before CreateZdView, so an early message only updates the counts.
        if (mTextZ1 != null) {
            mTextZ1.setText("沪深涨家数  " + mSZNum);
        }
        if (mTextD1 != null) {
            mTextD1.setText(mXDNum+ "  沪深跌家数");
        }
        // The two bars share a total weight of 0.5. For example, N=3000 and A=1000 give weights
        // 0.375 and 0.125.
        if (mLP_Z2 != null) {
            mLP_Z2.weight = ((float) mSZNum / (mSZNum + mXDNum)) * 0.5f;
        }
        if (mLP_D2 != null) {
            mLP_D2.weight = ((float) mXDNum / (mSZNum + mXDNum)) * 0.5f;
        }
        // When both counts are zero, the divisions above produce NaN. This check replaces those
        // weights with the even 0.25 split.
        if (mSZNum <= 0 && mXDNum <= 0) {
            mLP_Z2.weight = 0.25f;
            mLP_D2.weight = 0.25f;
        }
    }

    /**
     * 接收到数据
     * */
    @Override
    public int onNotify(int iMsgType, tdxParam param, long lParam) {
        // Each case handles the data locally, and the message is then still passed to the base
        // class. Unlisted codes go only to the base class.
        switch (iMsgType) {
            case JAMSG_SETZSINFO:       // 设置指数行情数据
                SetAnsZsInfo(param);
                break;

            case JAMSG_SETHQDATA:
                SetAnsHqData(param);            // 这里只要处理上涨下跌家数
                break;

            case JAMSG_ONTIMER:
                ProcessOnTimer(param);
                break;

            default:
                break;
        }
        // The return value always comes from the base class.
        return super.onNotify(iMsgType, param, lParam);
    }

    /**
     * 定时处理
     * */
    private void ProcessOnTimer(final tdxParam param) {
        if (param == null) return;
        // The interval is read from slot 0 with a default of 3. Any smaller value, such as 1, is
        // raised to 3 before the listener sees it.
        int iTime = param.getIntParamByNo(0, 3);
        if (iTime < 3) iTime = 3;
        if (mOnTimerListener != null)
            mOnTimerListener.OnTimer(iTime);
    }

    /**
     * 设置指数数据
     * */
    private void ProcessAnsZsInfo(final JSONArray jsInfo) {
        // Entry i updates tile i. An empty or null array leaves every tile as it was.
        if (jsInfo == null || jsInfo.length() == 0) return;
        for (int i = 0; i < jsInfo.length(); i++) {
            JSONObject jsTmp = jsInfo.optJSONObject(i);
            // Nothing here limits the array to four entries, so the data is expected to hold no
            // more entries than there are tiles.
            V3ZsSubCtrl ZsCtrl = mZsCtrlList.get(i);
            if (ZsCtrl == null)
                continue;
            int iSetcode = jsTmp.optInt("setcode", 0);
            String szCode = jsTmp.optString("code", "");
            double dNow = jsTmp.optDouble("now", 0);
            double dClose = jsTmp.optDouble("close", 0);
            String zdf = jsTmp.optString("zdf", "");

            // GetStrByKey returns an empty string when no custom entry matches. The incoming jc
            // and name are then kept.
            String szJc = GetStrByKey("jc", szCode, iSetcode);
            if (szJc.isEmpty()) szJc = jsTmp.optString("jc", "");
            String szName = GetStrByKey("name", szCode, iSetcode);
            if (szName.isEmpty()) szName = jsTmp.optString("name", "");
            try {
                // The overrides are written back only when shorter than 32 characters. The stored
                // JSON then carries the names that the info panel and the listeners receive.
                if (szJc != null && szJc.length() < 32) {
                    jsTmp.put("jc", szJc);
                }
                if (szName != null && szName.length() < 32) {
                    jsTmp.put("name", szName);
                }
            }
            catch(Exception e) { ; }

            // In OEM mode, the selected tile shows its full name and change, and the other tiles
            // show only the short name. Outside OEM mode, every tile shows the short name and
            // change.
            if (mbOemMode) {
                if (i == mCurZbIndex) {
                    // The flag passed to the selected tile is true only when the custom list holds
                    // more than three entries, which is the four-tile layout.
                    boolean bDown = mJsZdyZsArr != null && 3 < mJsZdyZsArr.length();
                    ZsCtrl.SetTopText(szName + "", zdf, GetColor(dNow, dClose), bDown);
                }
                else {
                    ZsCtrl.SetTopText(szJc, "", GetColor(dNow, dClose), false);
                }
            } else {
                // Short names longer than 3 characters get a smaller text size. For example, a
                // 4-character name gets 33-5=28, while a 3-character name gets 31.
                int iAddNum = szJc != null && 3 < szJc.length() ? 5 : 2;
                ZsCtrl.SetTopTextEx(szJc + " ", zdf, GetColor(dNow, dClose), 33 - iAddNum);         // 这里进行字符大小调整
                ZsCtrl.SetTopPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(6), 0, 0);
            }
            ZsCtrl.SetBottomText(jsTmp.optString("now", ""));
            ZsCtrl.SetBottomTextColor(GetColor(dNow, dClose));
            ZsCtrl.SetID(i);                                                           // 设置与index的对应关系
            ZsCtrl.SetJsObjZsInfo(jsTmp);                                           // 保存当前数据
            // The listener is replaced on every update. A click therefore carries the tile's
            // latest JSON and uses CLICK_INDEX, so the position is found again from that JSON.
            ZsCtrl.SetOnZsClickListener(new V3ZsSubCtrl.OnZsClickListener() {
                @Override
                public void OnZsClick(int index, JSONObject jsObjZs) {
                    ProcessZsClick(CLICK_INDEX, jsObjZs);     // mCurZbIndex 可能已经改变，发送oem切换信号，需要原始信息
                    SendOemCurChooseInfo(jsObjZs);
                }
            });
            // Only the selected tile drives the shared state, the info panel and outward
            // notifications. In OEM mode, the notification is sent only while the bar is shown.
            if (i == mCurZbIndex) {
                SetCurZsInfo(iSetcode, szCode, szName);
                if (mZsInfoView != null) {
                    mZsInfoView.ProcessZsInfo(jsTmp);           // 右侧信息区域更新数据
                }
                if (!mbOemMode) {
                    if (mOnDataRefreshListener != null) {
                        mOnDataRefreshListener.OnDataRefresh(jsTmp);   // 刷新数据
                    }
                }
                else {
                    if (mbInShow) {    // 显示的时候通知OEM
                        SendOemCurChooseInfo(jsTmp);
                    }
                }
            }
        }
    }

    /**
     * 重置指数位置状态
     * */
    private void ResetZzCtrlSelect(boolean bSelect) {
        if (mZsCtrlList == null) return;
        for (int i = 0; i < mZsCtrlList.size(); i++) {
            V3ZsSubCtrl ctrl = mZsCtrlList.get(i);
            if (ctrl != null) {
                // With bSelect false, every tile becomes transparent. With true, only the tile at
                // mCurZbIndex gets the selection drawable.
                if (i == mCurZbIndex && bSelect) {
                    ctrl.SetBackgroundDrawable("gg_zs_sel");
                }
                else {
                    ctrl.SetBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
    }

    /**
     * 通过JsonObject的信息获取当前索引
     * */
    private int GetIndexByJsInfo(JSONObject jsObjZs) {
        // Finds the tile whose stored JSON matches both setcode and code. It falls back to 0 for
        // null input, an empty code, or no match.
        if (mZsCtrlList == null || jsObjZs == null) return 0;
        int iSetcode = jsObjZs.optInt("setcode", -1);
        String szCode = jsObjZs.optString("code", "");
        // An empty code could match any tile that has no data yet, so it goes straight to the
        // fallback.
        if (szCode.length() < 1)
            return 0;
        for (int i = 0; i < mZsCtrlList.size(); i++) {
            V3ZsSubCtrl ctrl = mZsCtrlList.get(i);
            if (ctrl != null) {
                JSONObject jsTmp = ctrl.GetJsObjZsInfo();
                if (jsTmp != null) {
                    int iTmpSetcode = jsTmp.optInt("setcode", 0);
                    String szTmpCode = jsTmp.optString("code", "");
                    if (szTmpCode.contentEquals(szCode) && iTmpSetcode == iSetcode) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }
    /**
     * 选择的指数发生变化，这里发送与其关联的事件――询价，行情刷新等
     * */
    public void ProcessZsClick(int iIndex, JSONObject jsObjZs) {
        if (iIndex == CLICK_INDEX) {        // 仅在点击时使用，此时 mCurZbIndex 还没有改变
            mCurZbIndex = GetIndexByJsInfo(jsObjZs);
        }
        // Runs after the index update so the highlight moves to the newly clicked tile. The bar is
        // then marked shown and refreshing restarts, even if jsObjZs is null.
        ResetZzCtrlSelect(true);        // 每次刷新，也重置选中状态
        ProcessShowHide(true);
        CanRefresh();
        // With no JSON, the previous selection fields stay in place, and the chart is not
        // re-requested.
        if (jsObjZs == null) {
            return;
        }
        if (mZsInfoView != null)
            mZsInfoView.ProcessZsInfo(jsObjZs);

        int iSetcode = jsObjZs.optInt("setcode", 0);
        String szCode = jsObjZs.optString("code", "");
        String szName = jsObjZs.optString("name", "");
        SetCurZsInfo(iSetcode, szCode, szName);

        // The chart request reads the fields just set by SetCurZsInfo, so this call must come
        // after it.
        ReqFstData();
        OnViewNotify(JAMSG_REFRESH, null);
    }
    /**
     *  处理OEM的显示隐藏状态
     * */
    private void ProcessOmeHideShow(JSONObject jsObjInfo) {
        if (jsObjInfo == null) return;

        // A missing ShowFlag reads as 0 and hides the bar. The highlight follows the new state,
        // but no listener is notified.
        int iShowFlag = jsObjInfo.optInt("ShowFlag", 0);
        mbInShow = iShowFlag != 0;
        ResetZzCtrlSelect(mbInShow);        // 隐藏时去除选择项
    }
    /**
     * 发送Oem切换的信息
     * */
    private void SendOemCurChooseInfo(JSONObject jsObjZs) {
        if (!mbOemMode) return;
        // The index JSON is wrapped in a "ZSBARHQUPDATE" callback message for the OEM host.
        // Outside OEM mode this method does nothing.
        tdxCallBackMsg msgObj = new tdxCallBackMsg("ZSBARHQUPDATE");
        msgObj.SetParam(jsObjZs);
        SendOemNotify(msgObj.GetMsgObj());
    }
    /**
     * 通过js传输信息设置指数内容
     * */
    public void SetZsTapArr(JSONArray jsZsTapArr, int iSel) {
        if (jsZsTapArr == null) return;
        try {
            // The message is built in the same shape as an external "ZDYZSBAR" message and sent
            // through onCallBackMsgNotify, so both sources share one code path.
            JSONObject jsObj = new JSONObject();
            jsObj.put("MSGTYPE", "ZDYZSBAR");
            jsObj.put("PARAM0", jsZsTapArr);
            jsObj.put("PARAM1", iSel);
            onCallBackMsgNotify(jsObj);
        }
        catch(Exception e) { ; }
    }
    /**
     * 处理指数的选择与设置
     * */
    private void ProcessMsgZdyZsBar(final JSONObject jsObj) {
        if (jsObj == null) return;
        try {
            // PARAM0 is read as text and parsed as an array. optString turns the array that
            // SetZsTapArr stores back into JSON text, so both forms work.
            String sParam = jsObj.optString("PARAM0", "");
            int iSel = jsObj.optInt("PARAM1", -1);
            JSONArray pObj = new JSONArray(sParam);
            if (pObj.length() > 0) {
                // An out-of-range selection falls back to the first entry. For example, the
                // default -1 or 5 in a three-entry list both become 0.
                if (iSel < 0 || iSel >= pObj.length())
                    iSel = 0;
                JSONObject jsTmpObj = pObj.getJSONObject(iSel);  // 当前选中项
                if (jsTmpObj == null) return;

                int iSetcode = jsTmpObj.optInt("setcode", 0);
                String szCode = jsTmpObj.optString("code", "");
                String szName = jsTmpObj.optString("name", "");
                String szJc = jsTmpObj.optString("jc", "");

                // The selection is stored before SetZdyZsArr runs. Later tile updates then
                // highlight and report this entry.
                mCurZbIndex = iSel;
                SetCurZsInfo(iSetcode, szCode, szName);
                SetBottomZsCtrlInfo(szCode, iSetcode, szJc);
            }
             // Runs even for an empty array, which clears the custom list and switches to the
             // three-tile widths.
             SetZdyZsArr(pObj);
        }
        catch(Exception e) { ; }
    }
    /**
     * 设置底部Zs信息
     * */
    private void SetBottomZsCtrlInfo(String szCode, int iSetcode, String szJc) {
        JSONObject jsObj = null;
        try {
            // Builds a zero-valued placeholder entry for the new selection, with price and change
            // set to "0", so listeners can react before live data arrives.
            jsObj = new JSONObject();
            jsObj.put("jc", szJc);
            jsObj.put("code", szCode);
            jsObj.put("setcode", iSetcode);
            jsObj.put("now", "0");
            jsObj.put("zdf", "0");
            jsObj.put("close", "0");
            jsObj.put("index", mCurZbIndex);
        }
        catch(Exception e) { ; }
        if (mOnDataRefreshListener != null && jsObj != null) {
            mOnDataRefreshListener.OnDataRefresh(jsObj);
        }
        // Each selection change also asks the timer listener for the minimum interval of 3.
        if (mOnTimerListener != null) {
            mOnTimerListener.OnTimer(3);
        }
    }
    /**
     * 获取关联信息――是否显示，当前的View索引，数组内容等
     * */
    public JSONObject GetRelatedInfo() {
        // Returns a snapshot of the shown flag, the selected position and the custom list. ZsArr
        // is the live array, not a copy.
        JSONObject jsZsInfo = new JSONObject();
        try {
            jsZsInfo.put("InShow", mbInShow);
            jsZsInfo.put("CurIndex", mCurZbIndex);
            if (mJsZdyZsArr != null) {
                jsZsInfo.put("ZsArr", mJsZdyZsArr);
            }
        }
        catch (Exception e) { ; }
        return jsZsInfo;
    }
    /**
     * 处理指数栏显示隐藏消息
     * */
    private void ProcessMsgZsBarHideShow(final JSONObject jsObjInfo) {
        if (jsObjInfo == null) return;
        try {
            String sParam = jsObjInfo.optString("PARAM0", "");
            // PARAM0 must hold JSON text for an object that carries ShowFlag. Malformed text
            // leaves the state unchanged.
            JSONObject jsInfo = new JSONObject(sParam);
            ProcessOmeHideShow(jsInfo);
        }
        catch(Exception e) { ; }
    }

    /*
     * 激活处理
     */
    @Override
    public void tdxActivity(boolean bOActivity) {
        super.tdxActivity(bOActivity);
        // OEM mode always marks the bar shown and resumes refreshing. Outside OEM mode, refreshing
        // resumes only if the bar was already shown; otherwise it stops and the timer listener
        // gets the default 3.
        if (mbOemMode) {
            OemActivity();
            CanRefresh();
        } else {
            if (!mbInShow) {
                StopRefresh();
                if (mOnTimerListener != null) {
                    mOnTimerListener.OnTimer(3);
                }
            }
            else {
                CanRefresh();
            }
        }
    }

    @Override
    public void tdxActivity() {
        // Same handling as the boolean version, but the base class is always told false.
        super.tdxActivity(false);
        if (mbOemMode) {
            OemActivity();
            CanRefresh();
        } else {
            if (!mbInShow) {
                StopRefresh();
                if (mOnTimerListener != null) {
                    mOnTimerListener.OnTimer(3);
                }
            }
            else {
                CanRefresh();
            }
        }
    }

    @Override
    public void tdxUnActivity() {
        super.tdxUnActivity();
        // Deactivation always stops refreshing. Only OEM mode also clears the shown flag and the
        // highlight.
        OemUnActivity();
        StopRefresh();
    }

    /**
     * OEM激活处理
     * */
    private void OemActivity() {
        if (!mbOemMode)
            return;
        // Marks the bar shown, highlights the current tile, and re-requests the chart and a
        // refresh for the stored selection.
        mbInShow = true;
        ResetZzCtrlSelect(true);
        ReqFstData();
        OnViewNotify(JAMSG_REFRESH, null);
    }

    private void OemUnActivity() {
        if (!mbOemMode)
            return;
        // Only the flag and the highlight are reset here. The stop command is sent by
        // tdxUnActivity.
        mbInShow = false;
        ResetZzCtrlSelect(false);
    }

    /**
     * 处理回调消息
     * */
    @Override
    protected int onCallBackMsgNotify(JSONObject jsMsgObj) {
        if (jsMsgObj == null)
            return 0;

        String sMsg = jsMsgObj.optString("MSGTYPE", "");
        // Message types are matched without regard to case. Any other type is ignored.
        if (sMsg.equalsIgnoreCase("ZDYZSBAR")) {
            ProcessMsgZdyZsBar(jsMsgObj);
        }
        else if (sMsg.equalsIgnoreCase("ZSBARCLICK")) {
            ProcessMsgZsBarHideShow(jsMsgObj);
        }
        // Always returns 0, whatever the message was.
        return 0;
    }

    /**
     * Chooses a color by comparing a price with its reference. Values below 0.0001, such as a
     * missing price of 0, get the level color. For example, now 3100 against close 3000 gives the
     * up color, and equal values give the level color.
     */
    private int GetColor(double dValue, double dCompare) {
        if (dValue < 0.0001) {
            return mColorLevel;
        }
        if (dCompare < dValue) {
            return mColorUp;
        }
        else if (dValue < dCompare) {
            return mColorDown;
        }
        return mColorLevel;
    }

    /**
     * Only one listener of each kind is kept. Setting a new one replaces the old, and null
     * disables its callbacks.
     */
    public void SetOnZsBtnClickListener(OnZsBtnClickListener listener){
        mOnZsBtnClickListener = listener;
    }

    public void SetOnDataRefreshListener(OnDataRefreshListener listener){
        mOnDataRefreshListener = listener;
    }
    public void SetOnTimerListener(OnTimerListener listener){
        mOnTimerListener = listener;
    }
}
