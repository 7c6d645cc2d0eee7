/*
 * Builds a horizontal layout split 7:3 between a mobileFst chart and a right column that holds a
 * UIXxpkView above a UITickView, each taking half the column's height. SetZqInfo always passes the
 * security to the chart. Unless IsZsNoXxpk holds, it also passes it to the book and the ticks;
 * otherwise it hides the right column. OnCtrlNotify sends every message to ticks, book and chart,
 * and returns only the chart's result. RefreshCtrl asks the book and the ticks for data only while
 * the column is visible. All child controls are created in InitControl, which the constructor
 * calls, so every other method relies on it having run.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UITickView;
import com.syvitix.View.UIXxpkView;
import com.syvitix.View.mobileFst;
import com.syvitix.tdxUtil.tdxStaticFuns;

/**
 * Time-sharing area: the time-sharing chart on the left and, for securities that trade (not indexes or
 * sectors), the order book above the latest ticks on the right. A tap on a book level reports its price.
 */
public class UIFstAreaViewV2 extends baseContrlView {
    /**
     * Receives the price and level strings of a tapped book level. It is set with
     * SetOnPriceListener and called from the book's click listener in InitControl.
     */
    public interface OnPriceListener {
        void OnPriceClick(String szPrice, String szDir);
    }

    /**
     * Observer of every onNotify that reaches this control; it is called before the base class
     * handles the key.
     */
    public interface OnNotifyListener {
        void OnNotify(int nKey, tdxParam param, long nId);
    }

    private final Bundle mBundle;
    private LinearLayout mLayout;
    private LinearLayout mRight;
    private mobileFst mHqfst;
    private UIXxpkView mXxpk;
    private UITickView mTick;
    private OnPriceListener mOnPriceListener;
    private OnNotifyListener mOnNotifyListener;
    /**
     * True for landscape. It is read from the bundle's viewhp entry before InitControl, where it
     * decides whether the ticks get a more row, and it is set again by SetFstAreaHP.
     */
    private boolean mbHP;
    /**
     * The level count handed to the book when it is built in InitControl; it defaults to 5.
     */
    private int mBspNum = 5;
    private String mszCode = "";
    private String mszName = "";
    private int mSetcode;

    public UIFstAreaViewV2(int nId, long nViewPtr, Handler handler, Context context, UIViewBase owner, Bundle bundle) {
        super(context);
        mBundle = bundle;
        // Must be read before InitControl below, since InitControl consults mbHP. A null bundle
        // leaves it false, i.e. portrait.
        if (bundle != null)
            mbHP = bundle.getBoolean("viewhp", false);
        InitControl(nId, nViewPtr, handler, context, owner);
    }

    /** An index or a sector has no order book or ticks. */
    public static boolean IsZsNoXxpk(String szCode, int nSetcode) {
        // A null code gives false, so that security keeps its right column. Codes starting with 88
        // count as well as those tdxStaticFuns.IsZs accepts.
        return szCode != null && (tdxStaticFuns.IsZs(szCode, nSetcode) || szCode.startsWith("88"));
    }

    @Override
    public int InitControl(int nId, long nViewPtr, Handler handler, Context context, UIViewBase owner) {
        // The base class is initialised first, and its return value is what this method returns.
        int ret = super.InitControl(nId, nViewPtr, handler, context, owner);
        mLayout = new LinearLayout(context);
        mHqfst = new mobileFst(context);
        // The child ids 1, 2 and 3 tell chart, book and ticks apart; all three share the same
        // native view pointer, handler and owner.
        mHqfst.InitControl(1, nViewPtr, handler, context, owner);
        // Weights 7 and 3 give the chart 70% of the width and the right column 30%. SetFstAreaHP
        // later raises the chart's weight to 8.
        mLayout.addView(mHqfst, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 7));
        mRight = new LinearLayout(context);
        mRight.setOrientation(LinearLayout.VERTICAL);
        mXxpk = new UIXxpkView(context, mBspNum);
        mXxpk.InitControl(2, nViewPtr, handler, context, owner);
        mXxpk.SetOnPkClickListener(new ITdxHQIn.OnPkClickListener() {
            @Override
            public void OnClick(String szPrice, String szLevel) {
                if (mOnPriceListener != null)
                    mOnPriceListener.OnPriceClick(szPrice, szLevel);
            }
        });
        // Book and ticks each take weight 1 with zero height, so they split the column's height
        // evenly.
        mRight.addView(mXxpk.GetAddView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mTick = new UITickView(context);
        mTick.SetHasTickTitle(false);
        // Ten tick rows are shown, with no title row.
        mTick.SetShowTickNum(10);
        if (!mbHP) // no 十档/明细 switch here: in portrait the list's 更多 row opens the full ticks, as the L2 area's does
            mTick.SetHasMoreBtn(1);
        mTick.InitControl(3, nViewPtr, handler, context, owner);
        mRight.addView(mTick.GetAddView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mLayout.addView(mRight, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3));
        return ret;
    }

    @Override
    public View GetAddView() {
        return mLayout;
    }

    @Override
    public void setId(int nId) {
        super.setId(nId);
        if (mLayout != null)
            mLayout.setId(nId);
    }

    /** Landscape layout: wider chart beside the book; the chart is a control of the landscape detail (268488760). */
    public void SetFstAreaHP() {
        mbHP = true;
        mHqfst.OnCtrlNotify(268488760, null);
        ((LinearLayout.LayoutParams) mHqfst.getLayoutParams()).weight = 8;
        mLayout.requestLayout();
    }

    public void SetOnNotifyListener(OnNotifyListener l) { mOnNotifyListener = l; }

    public void SetOnPriceListener(OnPriceListener l) { mOnPriceListener = l; }

    @Override
    public int onNotify(int nKey, tdxParam param, long nId) {
        if (mOnNotifyListener != null)
            mOnNotifyListener.OnNotify(nKey, param, nId);
        // The listener sees the notification first, and the base class result is what is returned.
        return super.onNotify(nKey, param, nId);
    }

    public void SetZqInfo(int nSetcode, String szCode, String szName) {
        mSetcode = nSetcode;
        // A null code or name becomes empty, so IsZsNoXxpk and the child controls always receive a
        // non-null string.
        mszCode = szCode == null ? "" : szCode;
        mszName = szName == null ? "" : szName;
        mHqfst.SetHqCtrlStkInfoEx(mszCode, mszName, mSetcode);
        boolean bNoXxpk = IsZsNoXxpk(mszCode, mSetcode);
        mRight.setVisibility(bNoXxpk ? View.GONE : View.VISIBLE);
        // The chart is told 0 when there is no book and 2 when there is one.
        mHqfst.SetHsXxpkFlag(bNoXxpk ? 0 : 2);
        // Book and ticks are updated only for a security that trades; when the column is hidden
        // they keep their previous security.
        if (!bNoXxpk) {
            mXxpk.SetZqInfo(mSetcode, mszCode, mszName);
            mTick.SetZqInfo(mSetcode, mszCode, mszName);
        }
    }

    /** 5 or 10 levels in the book. */
    public void SetBspNum(int nNum) {
        mBspNum = nNum;
        // The flag passed is true for 5 or fewer levels and false for more, e.g. false for 10.
        mXxpk.SetShowOnlyOneFlag(nNum <= 5);
    }

    public void XxpkInvalidate() { mXxpk.ReqXxpk(); }

    public void RetSkin() {
        mHqfst.invalidate();
        mXxpk.Refresh();
        mTick.invalidate();
    }

    public void CheckDjZq() { mHqfst.CheckDjZq(); }

    public void SetJyCccbx(String sz) { mHqfst.SetJyCccbx(sz); }

    public void SetJyBSTData(String sz) { mHqfst.SetJyBSTData(sz); }

    public void CheckUserSetByKey(String szKey, String szValue) { mHqfst.CheckUserSetByKey(szKey, szValue); }

    public org.json.JSONObject GetCtrlJsonInfo(org.json.JSONObject jsMsg) { return mHqfst.GetCtrlJsonInfo(jsMsg); }

    @Override
    public void SetSupNdkDoubleTouch(boolean bSup) { mHqfst.SetSupNdkDoubleTouch(bSup); }

    public void XzZbClick(int nIndex, String szZbCode) { mHqfst.SetZbAcCode(nIndex, szZbCode); }

    @Override
    public int OnCtrlNotify(int nMsg, tdxParam param) {
        // Every message goes to all three controls in this order; only the chart's return value is
        // passed back.
        mTick.OnCtrlNotify(nMsg, param);
        mXxpk.OnCtrlNotify(nMsg, param);
        return mHqfst.OnCtrlNotify(nMsg, param);
    }

    @Override
    public void RefreshCtrl() {
        mHqfst.RefreshCtrl();
        // The column is hidden for indexes and sectors, so no book or tick request is sent for
        // them.
        if (mRight.getVisibility() == View.VISIBLE) {
            mXxpk.ReqXxpk();
            mTick.ReqTick();
        }
    }
}
