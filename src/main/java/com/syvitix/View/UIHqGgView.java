/*
 * Builds a vertical stock page: a header, four chart tabs over a stacked chart area, and a sector
 * list. All five controls share the page's native pointer and handler. The security arrives
 * through setBundleData or SetScrollInfo, and SetZqInfo stores it. SetZqInfo passes the security
 * to the controls only after InitView has created them, so InitView calls it again at the end.
 * ShowTab keeps exactly one chart visible and records the tab that onHqRefresh refreshes. A sector
 * tapped in the list goes to the listener set by SetClickBkggStkInfo.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.GgBkView.tdxGgBkChgInterface;
import com.syvitix.HqggV2.UIPzxxAreaViewV3;
import com.syvitix.ViewV2.UIFstAreaViewV2;
import com.syvitix.hqControl.mobileGgBkzsSub;

/**
 * Stock detail page (classic layout): the security header, chart tabs (time-sharing, five days, daily and
 * weekly K-line) over the chart, and the sectors the stock belongs to; a tapped sector is reported to the
 * host (sector/stock switch view).
 */
public class UIHqGgView extends UIViewBase implements tdxGgBkChgInterface {
    public interface ClickBkggStkInfoListener {
        void onClickBkggStkInfo(int nSetCode, String szCode, String szName);
    }

    public interface OnViewScrollFlagListener {
        void OnSetViewScrollFlag(boolean bIsInBottom);
    }

    /**
     * ShowTab depends on this order: index 0 is the time-sharing area, 1 the multi-day chart, 2
     * daily K and 3 weekly K. Any index from 2 up shows the K-line control.
     */
    private static final String[] TABS = {"分时", "五日", "日K", "周K"};
    private String mszCode = "";
    private String mszName = "";
    private int mSetcode;
    private ClickBkggStkInfoListener mClickBkggListener;
    private OnViewScrollFlagListener mScrollFlagListener;
    private UIPzxxAreaViewV3.PzxxCtrl mHeader;
    private UIFstAreaViewV2 mFstArea;
    private mobileDrFst mDrFst;
    private mobileFxt mFxt;
    private mobileGgBkzsSub mBkzs;
    /**
     * Sized from TABS so that the tab loops and indexes stay aligned with the labels.
     */
    private final TextView[] mTabs = new TextView[TABS.length];
    /**
     * Decides which of the three charts onHqRefresh asks for data.
     */
    private int mCurTab;

    public UIHqGgView(Context context) {
        super(context);
        mNativeClass = "CUIHqGgView";
        mPhoneTopbarType = 11;
    }

    @Override
    public void SetClickBkggStkInfo(ClickBkggStkInfoListener listener) {
        mClickBkggListener = listener;
    }

    @Override
    public void SetOnViewScrollFlagListener(OnViewScrollFlagListener listener) {
        mScrollFlagListener = listener;
    }

    @Override
    public void SetScrollInfo(String szInfo) {
        super.SetScrollInfo(szInfo);
        // Parses the scroll info string into set code, security code and name, as setBundleData
        // does with "zqinfo".
        tdxGgxxUtil g = new tdxGgxxUtil(szInfo);
        SetZqInfo(g.mSetCode, g.mszZqdm, g.mszZqmc);
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle != null && bundle.getString("zqinfo") != null) {
            tdxGgxxUtil g = new tdxGgxxUtil(bundle.getString("zqinfo"));
            SetZqInfo(g.mSetCode, g.mszZqdm, g.mszZqmc);
        }
    }

    /**
     * An empty or null code is ignored, so the page keeps the previous security. A null name
     * becomes "".
     */
    private void SetZqInfo(int nSetcode, String szCode, String szName) {
        if (szCode == null || szCode.isEmpty())
            return;
        mSetcode = nSetcode;
        mszCode = szCode;
        mszName = szName == null ? "" : szName;
        // For example, name "ABC" and code "600000" give the caption "ABC 600000".
        mPhoneTobBarTxt = mszName + " " + mszCode;
        // mHeader is null until InitView, and the other controls are created after it. In that
        // case only the fields are kept, and InitView applies them later.
        if (mHeader == null)
            return;
        mHeader.SetHqCtrlStkInfoEx(mszCode, mszName, mSetcode);
        mFstArea.SetZqInfo(mSetcode, mszCode, mszName);
        mDrFst.SetHqCtrlStkInfoEx(mszCode, mszName, mSetcode);
        mFxt.SetHqCtrlStkInfoEx(mszCode, mszName, mSetcode);
        mBkzs.SetBkZsInfo(mszCode, mSetcode, mszName, 5, 0, 14, "", 1);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        SetShowView(layout);
        mHeader = new UIPzxxAreaViewV3.PzxxCtrl(context);
        // Each control gets its own id (mViewType+1 to +5) under the same native view pointer.
        mHeader.InitControl(mViewType + 1, nNativeViewPtr, handler, context, this);
        layout.addView(mHeader);
        LinearLayout tabs = new LinearLayout(context);
        for (int i = 0; i < TABS.length; i++) {
            final int n = i;
            mTabs[i] = new TextView(context);
            mTabs[i].setText(tdxAppFuncs.getInstance().ConvertJT2FT(TABS[i]));
            mTabs[i].setGravity(Gravity.CENTER);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowTab(n);
                }
            });
            tabs.addView(mTabs[i], new LinearLayout.LayoutParams(0, tdxAppFuncs.getInstance().GetValueByVRate(40), 1));
        }
        layout.addView(tabs);
        FrameLayout charts = new FrameLayout(context);
        mFstArea = new UIFstAreaViewV2(mViewType + 2, nNativeViewPtr, handler, context, this, null);
        mDrFst = new mobileDrFst(context);
        mDrFst.InitControl(mViewType + 3, nNativeViewPtr, handler, context, this);
        mDrFst.FixDayNum();
        mFxt = new mobileFxt(context);
        mFxt.InitControl(mViewType + 4, nNativeViewPtr, handler, context, this);
        // The three charts are stacked in one FrameLayout, and ShowTab hides all but one of them.
        charts.addView(mFstArea.GetAddView());
        charts.addView(mDrFst);
        charts.addView(mFxt);
        layout.addView(charts, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(600)));
        TextView bkTitle = new TextView(context);
        bkTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT("所属板块"));
        bkTitle.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(8), tdxAppFuncs.getInstance().GetValueByVRate(8), 0, 0);
        layout.addView(bkTitle);
        mBkzs = new mobileGgBkzsSub(context);
        mBkzs.InitControl(mViewType + 5, nNativeViewPtr, handler, context, this);
        mBkzs.SetBkggFlag();
        mBkzs.SetOnBkClickListener(new mobileGgBkzsSub.OnBkClickListener() {
            @Override
            public void OnClick(int nSetcode, String szCode, String szName) {
                if (mClickBkggListener != null)
                    mClickBkggListener.onClickBkggStkInfo(nSetcode, szCode, szName);
            }
        });
        layout.addView(mBkzs, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(300)));
        // Must come after all three charts exist, because ShowTab changes the visibility of each
        // one.
        ShowTab(0);
        // Passes any security stored before the controls existed (from setBundleData or
        // SetScrollInfo) into them.
        SetZqInfo(mSetcode, mszCode, mszName);
        return layout;
    }

    /**
     * There is no range check, so callers pass 0 to 3. The selected label takes CLR_UP and the
     * others CLR_LEVEL.
     */
    private void ShowTab(int n) {
        mCurTab = n;
        for (int i = 0; i < mTabs.length; i++)
            mTabs[i].setTextColor(i == n ? tdxNativeHqContrlBase.CLR_UP : tdxNativeHqContrlBase.CLR_LEVEL);
        mFstArea.GetAddView().setVisibility(n == 0 ? View.VISIBLE : View.GONE);
        mDrFst.setVisibility(n == 1 ? View.VISIBLE : View.GONE);
        mFxt.setVisibility(n >= 2 ? View.VISIBLE : View.GONE);
        // One K-line control serves both tabs. Tab 2 resets it to the daily period and tab 3 to
        // the weekly one (n=3 gives "LAB_FXT_W").
        if (n >= 2)
            mFxt.ResetZq(n == 2 ? "LAB_FXT" : "LAB_FXT_W");
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        // Nothing is requested before InitView has built the controls.
        if (mHeader == null)
            return;
        mHeader.ReqData();
        // The header is always refreshed, but only the visible chart asks for data.
        if (mCurTab == 0) mFstArea.RefreshCtrl();
        else if (mCurTab == 1) mDrFst.ReqData();
        else mFxt.ReqData();
    }
}
