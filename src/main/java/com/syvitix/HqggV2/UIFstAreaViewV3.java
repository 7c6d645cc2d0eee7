/*
 * Wraps the time-sharing control built in InitView. It relays that control's price taps to a
 * listener the page may set at any time, because the relay reads the field at each tap. Security
 * changes, user settings, the double-touch flag and quote refreshes are forwarded to the control
 * once it exists. A redraw request resets the control's skin. GetGgViewBaseInfo asks the control
 * for CTRL_GETRELATEDINFO and returns PARAM0 of the answer parsed as one JSON object.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.ViewV2.UIFstAreaViewV2;
import com.syvitix.AndroidCore.tdxCallBackMsg;

import org.json.JSONArray;
import org.json.JSONObject;

/** Time-sharing part of the detail page (chart, order book and ticks of the security). */
public class UIFstAreaViewV3 extends UIHqggChildViewBase {
    /**
     * Receives a tapped price and its direction text exactly as the inner control passes them.
     */
    public interface OnPriceListener {
        void OnPriceClick(String szPrice, String szDir);
    }

    private UIFstAreaViewV2 mArea;
    /**
     * Read at each tap, so setting it after InitView still works. While it is null, taps are
     * dropped.
     */
    private OnPriceListener mOnPriceListener;

    public UIFstAreaViewV3(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mArea = new UIFstAreaViewV2(1, nNativeViewPtr, handler, context, this, GetBundleData());
        // Relays through this part rather than handing the outer listener to the area, so the
        // page's listener can be replaced or cleared later.
        mArea.SetOnPriceListener(new UIFstAreaViewV2.OnPriceListener() {
            @Override
            public void OnPriceClick(String szPrice, String szDir) {
                if (mOnPriceListener != null)
                    mOnPriceListener.OnPriceClick(szPrice, szDir);
            }
        });
        SetShowView(mArea.GetAddView());
        if (!mszCode.isEmpty())
            mArea.SetZqInfo(mSetcode, mszCode, mszZqmc);
        return mArea.GetAddView();
    }

    public void SetOnPriceListener(OnPriceListener l) { mOnPriceListener = l; }

    public void SetSupNdkDoubleTouch(boolean b) {
        if (mArea != null) mArea.SetSupNdkDoubleTouch(b);
    }

    /**
     * Passes a user setting key and value to the area. The call is ignored before InitView.
     */
    public void CheckUserSetByKey(String szKey, String szValue) {
        if (mArea != null) mArea.CheckUserSetByKey(szKey, szValue);
    }

    @Override
    protected void SetZqInfo(int nSetCode, String szZqDm, String szZqMc) {
        super.SetZqInfo(nSetCode, szZqDm, szZqMc);
        if (mArea != null) mArea.SetZqInfo(mSetcode, mszCode, mszZqmc);
    }

    @Override
    protected void onInvalidate() {
        // Calls RetSkin on the redraw request, where the other chart parts call invalidateEx(0).
        if (mArea != null) mArea.RetSkin();
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        if (mArea != null) mArea.RefreshCtrl();
    }

    @Override
    public JSONArray GetGgViewBaseInfo() {
        JSONArray a = new JSONArray();
        // Before InitView the answer is an empty array, not null.
        if (mArea == null) return a;
        // optString gives an empty string when PARAM0 is absent, and then nothing is added.
        String p0 = mArea.GetCtrlJsonInfo(new tdxCallBackMsg("CTRL_GETRELATEDINFO").GetMsgObj()).optString("PARAM0");
        try {
            // A PARAM0 that is not a JSON object is logged and skipped, which leaves the array
            // empty.
            if (!p0.isEmpty()) a.put(new JSONObject(p0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return a;
    }
}
