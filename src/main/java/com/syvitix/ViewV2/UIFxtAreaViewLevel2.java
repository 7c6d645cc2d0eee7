/*
 * Builds a Level-2 quote area with a chart on top and a bottom row below it. The bottom row has an
 * order-queue view on the left and, on the right, a stock-info view above a tick list. The
 * constructor reads height and style from the bundle before InitControl creates the children, so
 * the style flag is already known when the chart is set up. SetShowStyle and SetZqInfo later push
 * changes to the children. ReqSubData fetches tick and queue data only while style 1 shows the
 * bottom row, and notifications, invalidation and chart settings go to the chart alone.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UITickView;
import com.syvitix.View.UIXxpkViewEx;
import com.syvitix.View.mobileFxt;
import com.syvitix.hqControl.mobileGgxxV2;

public class UIFxtAreaViewLevel2 extends baseContrlView {
    private int mFxtAreaHeight = 0;                                 // 分析图区域像素高度
    /**
     * Set true only by style value 1. It decides the top height, whether the bottom row is
     * visible, and whether sub-data is requested.
     */
    private boolean mbLevel2GgfxStyleZK = false;        // 是否为掌控样式

    private LinearLayout mlayout = null;
    private LinearLayout mTopLayout = null;

    private LinearLayout mBottomRightLayout = null;
    private LinearLayout mBottomLayout = null;
    private mobileFxt mHqFxt = null;					            // 分析图
    private String mszCode = "", mszZqmc = "";						// 当前股票代码
    private int mSetcode = 0;                                            //当前市场代码
    private UIXxpkViewEx mDwView = null;
    private UITickView mTickView = null;
    private OnPriceListener mOnPriceListener = null;

    /**
     * The native view pointer and the owner are handed to every child's InitControl, so both must
     * be set before InitView runs.
     */
    private long mNativeParentViewPtr = 0;
    private UIViewBase mOwnerView = null;

    private mobileGgxxV2 mGgxxView = null;

    /**
     * setBundleData runs before any child exists, so its style call only sets the flag and its
     * data request does nothing. CreateTopSubView reads that flag later.
     */
    public UIFxtAreaViewLevel2(int nContrlID, long lViewPtr, Handler phandler, Context context, UIViewBase pOwnerView, Bundle bundle)
    {
        super(context);
        setBundleData(bundle);
        InitControl(nContrlID, lViewPtr, phandler, context, pOwnerView);
    }

    @Override
    public int InitControl(int nContrlID, long lViewPtr, Handler phandler, Context context, UIViewBase pOwnerView)
    {
        int ret = super.InitControl(nContrlID, lViewPtr, phandler, context, pOwnerView);
        // These are stored before InitView because CreateTopSubView and CreateBottomSubView pass
        // them to each child control.
        mOwnerView = pOwnerView;
        mNativeParentViewPtr = lViewPtr;
        InitView(phandler, context);
        return ret;
    }

    public View GetAddView()
    {
        return mlayout;
    }

    /**
     * Returns early once built, so a repeated InitControl reuses the same tree. Children are
     * created before the root so the two Fit methods have views to place. The top row wraps its
     * content and the bottom row fills the rest.
     */
    private View InitView(Handler phandler, Context context)
    {
        if (mlayout != null)
            return mlayout;
        CreateTopSubView(phandler, context);
        CreateBottomSubView(phandler, context);
        mHandler = phandler;
        mlayout = new LinearLayout(context);
        mlayout.setOrientation(LinearLayout.VERTICAL);
        mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        LinearLayout.LayoutParams pm0 = new LinearLayout.LayoutParams(-1, -2);
        LinearLayout.LayoutParams pm1 = new LinearLayout.LayoutParams(-1, -1);
        mlayout.addView(FitTopView(), pm0);
        mlayout.addView(FitBottomView(), pm1);
        return mlayout;
    }

    /**
     * In normal style the height is match-parent. In style 1 it is 65% of the area height, so 1000
     * px gives 650 and an unset height gives 0. Clearing the row first lets this run again on a
     * style change without adding the chart twice.
     */
    private View FitTopView()
    {
        int nheight = -1;
        if (mbLevel2GgfxStyleZK)
        {
            nheight = (int)(mFxtAreaHeight * 0.65);
        }

        LinearLayout.LayoutParams pm0 = new LinearLayout.LayoutParams(-1, nheight);
        mTopLayout.removeAllViews();
        mTopLayout.addView(mHqFxt, pm0);
        return mTopLayout;
    }

    /**
     * The chart is put in Level-2 mode with style 0, then switched to 1 if the bundle asked for
     * style 1.
     */
    private void CreateTopSubView(Handler phandler, Context context)
    {
        if (mTopLayout != null)
            return;
        mTopLayout = new LinearLayout(context);
        mTopLayout.setOrientation(LinearLayout.VERTICAL);
        mTopLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        mHqFxt = new mobileFxt(context);
        mHqFxt.InitControl(1, mNativeParentViewPtr, phandler, context, mOwnerView);
        mHqFxt.SetSupL2UI();
        mHqFxt.SetL2UIStyle(0);
        if (mbLevel2GgfxStyleZK)
            mHqFxt.SetL2UIStyle(1);
    }

    /**
     * Both containers are emptied before refilling so each child has no parent when re-added, as
     * Android's addView requires. The order view takes 65% of the screen width, so 1080 px gives
     * 702. The right column puts the info view at a scaled height of 80 and the tick list below
     * it. The row is filled in either style but stays GONE unless style 1 is set.
     */
    private View FitBottomView()
    {
        if (mBottomLayout == null)
            return null;
        mBottomLayout.removeAllViews();
        mBottomRightLayout.removeAllViews();

        if (!mbLevel2GgfxStyleZK)
        {
            mBottomLayout.setVisibility(View.GONE);
        }
        else
            mBottomLayout.setVisibility(View.VISIBLE);


        int nwidth = (int)(tdxAppFuncs.getInstance().GetWidth() * 0.65);
        LinearLayout.LayoutParams pm0 = new LinearLayout.LayoutParams(nwidth, -1);
        LinearLayout.LayoutParams pm1 = new LinearLayout.LayoutParams(-1, -1);
        int nheight = tdxAppFuncs.getInstance().GetValueByVRate(80f);
        LinearLayout.LayoutParams pm01 = new LinearLayout.LayoutParams(-1, nheight);
        LinearLayout.LayoutParams pm12 = new LinearLayout.LayoutParams(-1, -1);
        mBottomRightLayout.addView(mGgxxView, pm01);
        mBottomRightLayout.addView(mTickView.GetAddView(), pm12);

        mBottomLayout.addView(mDwView.GetAddView(), pm0);
        mBottomLayout.addView(mBottomRightLayout, pm1);
        return mBottomLayout;
    }

    /**
     * The children get control IDs 1 for the order view, 2 for ticks and 3 for info, and the tick
     * list shows 8 rows with no title. A click in the order view is passed on to the
     * OnPriceListener when one is set.
     */
    private void CreateBottomSubView(Handler phandler, Context context)
    {
        if (mBottomLayout != null)
            return;
        mBottomRightLayout = new LinearLayout(context);
        mBottomRightLayout.setOrientation(LinearLayout.VERTICAL);
        mBottomRightLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mBottomLayout = new LinearLayout(context);
        mBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        mBottomLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mDwView = new UIXxpkViewEx(context, 10);
        mDwView.InitControl(1, mNativeParentViewPtr, phandler, context, mOwnerView);
        mDwView.SetOnPkClickListener(new UIXxpkViewEx.OnPkClickListener() {
            @Override
            public void OnClick(String szCode, String szName) {
                if (mOnPriceListener != null)
                    mOnPriceListener.OnPriceClick(szCode, szName);
            }
        });

        mTickView = new UITickView(context);
        mTickView.setVisibility(View.VISIBLE);
        mTickView.SetFullTick(false);
        mTickView.SetViewHP(false);
        mTickView.SetShowTickNum(8);
        mTickView.SetHasTickTitle(false);
        mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener() {
            @Override
            public void OnClick(int nPriceKey) {

            }
        });
        mTickView.InitControl(2, mNativeParentViewPtr, phandler, context, mOwnerView);

        mGgxxView = new mobileGgxxV2(mContext);
        mGgxxView.InitControl(3, mNativeParentViewPtr, phandler, context, mOwnerView);

    }

    /**
     * This and GetXxpkUpdate send the same notify code, one to the tick view and the other to the
     * order view, and do nothing when that view is absent.
     */
    public void GetTickUpdate()
    {
        if (mTickView != null)
            mTickView.OnCtrlNotify(268464173, null);
    }

    public void GetXxpkUpdate()
    {
        if (mDwView != null)
            mDwView.OnCtrlNotify(268464173, null);
    }

    /**
     * Only stores the height, clamping negatives to 0 and ignoring bfreetop. The new value takes
     * effect the next time FitTopView runs, for example through SetShowStyle.
     */
    public void SetHeight(boolean bfreetop, int nheight)
    {
        mFxtAreaHeight = (nheight < 0) ? 0 : nheight;
    }

    /**
     * Unlike the bundle path, this re-runs both layout steps and asks the root to lay out again,
     * so a style change shows at once.
     */
    public void SetShowStyle(int nstyle)
    {
        SetGgFxStyle(nstyle);
        RequestTopBottom();
    }

    private void RequestTopBottom()
    {
        FitTopView();
        FitBottomView();
        if (mlayout != null)
            mlayout.requestLayout();
    }

    /**
     * Resets the base timer, then the timers of the chart, tick and order views.
     */
    @Override
    public void ResetRefreshTimer()
    {
        super.ResetRefreshTimer();
        if (mHqFxt != null)
            mHqFxt.ResetRefreshTimer();
        if (mTickView != null)
            mTickView.ResetRefreshTimer();
        if (mDwView != null)
            mDwView.ResetRefreshTimer();
    }

    /**
     * A null code or name becomes an empty string before reaching the four children, and each
     * absent child is skipped. In style 1 it then requests tick and queue data for the new stock.
     */
    public void SetZqInfo(int setcode, String code, String stkName)
    {
        mSetcode = setcode;
        mszCode = (code != null) ? code : "";
        mszZqmc = (stkName != null) ? stkName : "";
        if (mHqFxt != null)
            mHqFxt.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        if (mDwView != null)
            mDwView.SetZqInfo(mSetcode, mszCode, mszZqmc);
        if (mTickView != null)
            mTickView.SetZqInfo(mSetcode, mszCode, mszZqmc);
        if (mGgxxView != null)
            mGgxxView.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        ReqSubData();
    }

    /**
     * Missing keys default to height 0 and style 0.
     */
    private void setBundleData(Bundle bundle)
    {
        if (bundle == null || bundle.isEmpty())
            return;
        SetHeight(false, bundle.getInt("viewheight", 0));
        //重置样式
        SetGgFxStyle(bundle.getInt("GgfxStyle", 0));
    }

    /**
     * Any value other than 1 turns the style off, yet the raw value is still passed to the chart.
     * Turning style 1 on also requests sub-data at once.
     */
    private void SetGgFxStyle(int nstyle)
    {
        if (nstyle == 1)
            mbLevel2GgfxStyleZK = true;
        else
            mbLevel2GgfxStyleZK = false;
        if (mHqFxt != null)
            mHqFxt.SetL2UIStyle(nstyle);
        if (mbLevel2GgfxStyleZK)
            ReqSubData();
    }

    /**
     * This is the one gate for tick and queue requests. SetZqInfo, SetGgFxStyle, onHqRefresh and
     * RefreshCtrl all go through it, so nothing is fetched while the bottom row is hidden.
     */
    private void ReqSubData()
    {
        if (!mbLevel2GgfxStyleZK)
            return;
        if (mTickView != null)
            mTickView.ReqTick();
        if (mDwView != null)
            mDwView.ReqXxpk();
    }

    public void onHqRefresh() {
        ReqSubData();
    }
    /**
     * Ignores every notification and reports 1.
     */
    @Override
    public int onNotify(int nNotifyID,tdxParam pNotifyParam,long lParam){
        return 1;
    }

    @Override
    public void invalidateEx(int param)
    {
        if (mHqFxt == null)
            return;
        mHqFxt.invalidateEx(param);
    }

    /**
     * Only the chart receives control notifications, and -1 is returned when it does not exist.
     */
    @Override
    public int OnCtrlNotify(int nNotifyCmd, tdxParam notifyParam)
    {
        if(mHqFxt == null)
            return -1;
        return mHqFxt.OnCtrlNotify(nNotifyCmd, notifyParam);
    }

    /**
     * This refresh only requests bottom-row data; the chart itself is not refreshed here.
     */
    @Override
    public void RefreshCtrl()
    {
        ReqSubData();
    }
    /**
     * From here on, chart settings are passed straight to the chart and are ignored while it is
     * absent.
     */
    public void ResetZb(int zbmc, String fsData)
    {
        if (mHqFxt != null)
            mHqFxt.ResetZb(zbmc, fsData);
    }

    public void ReCalcZb(int pos)
    {
        if (mHqFxt != null)
            mHqFxt.ReCalcZb(pos);
    }

    public void ResetHisZstInfo()
    {
        if (mHqFxt != null)
            mHqFxt.ResetHisZstInfo();
    }

    public void SetCheckZb()
    {
        if (mHqFxt != null)
            mHqFxt.SetCheckZb();
    }

    public void SetShowFxtCmfb(boolean cmfb)
    {
        if (mHqFxt != null)
            mHqFxt.SetShowCmfb(cmfb);
    }

    public void SetShowFxtQjtj(boolean cmfb)
    {
        if (mHqFxt != null)
            mHqFxt.SetShowQjtj(cmfb);
    }
    public void SetJyCccbx(String TradeBs)
    {
        if (mHqFxt != null)
            mHqFxt.SetJyCccbx(TradeBs);
    }

    public void SetJyBSTData(String Datas)
    {
        if (mHqFxt != null)
            mHqFxt.SetJyBSTData(Datas);
    }

    public void MoveCross(int mx)
    {
        if (mHqFxt != null)
            mHqFxt.MoveCross(mx);
    }

    public void CheckUserSetByKey(String skey, String svalue)
    {
        if (mHqFxt != null)
            mHqFxt.CheckUserSetByKey(skey, svalue);
    }

    public void ResetFq(int nRight)
    {
        if (mHqFxt != null)
            mHqFxt.ResetFq(nRight);
    }

    public void ResetZq(String cmd)
    {
        if (mHqFxt != null)
            mHqFxt.ResetZq(cmd);
    }

    public void FixZbDifference()
    {
        if (mHqFxt != null)
            mHqFxt.FixZbDifference();
    }

    public void CheckUserSet()
    {
        if (mHqFxt != null)
            mHqFxt.CheckUserSet();
    }

    public void CheckDjZq()
    {
        if (mHqFxt != null)
            mHqFxt.CheckDjZq();
    }
    public void SetCanAutoRefresh()
    {
        if (mHqFxt != null)
            mHqFxt.SetCanAutoRefresh();
    }

    public void SetSupNdkDoubleTouch(boolean bSup)
    {
        if (mHqFxt != null)
            mHqFxt.SetSupNdkDoubleTouch(bSup);
    }

    /**
     * Receives the code and name from a click in the order view.
     */
    public interface OnPriceListener
    {
        void OnPriceClick(String szCode, String szName);
    }

    public void SetOnPriceListener(OnPriceListener onPriceListener)
    {
        mOnPriceListener = onPriceListener;
    }
}
