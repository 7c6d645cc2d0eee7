/*
 * Wraps a multi-day chart control built in InitView and forwards the page's security, redraw,
 * refresh and double-touch setting to it. Every forwarding call is dropped until InitView has
 * built the control. A security that arrives earlier is stored by the base class and applied once
 * the control exists. The page learns of the part through a fixed From/ReqNum entry.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.ViewV2.UIDrFstAreaViewV2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Multi-day time-sharing part of the detail page. */
public class UIDrFstAreaViewV3 extends UIHqggChildViewBase {
    /**
     * Null until InitView runs, so each forwarding method checks it first.
     */
    private UIDrFstAreaViewV2 mArea;

    public UIDrFstAreaViewV3(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mArea = new UIDrFstAreaViewV2(1, nNativeViewPtr, handler, context, this, GetBundleData());
        SetShowView(mArea.GetAddView());
        // Applies a security that arrived before InitView and was stored by the base SetZqInfo. An
        // empty code means none has arrived yet.
        if (!mszCode.isEmpty())
            mArea.SetZqInfo(mSetcode, mszCode, mszZqmc);
        return mArea.GetAddView();
    }

    public void SetSupNdkDoubleTouch(boolean b) {
        if (mArea != null) mArea.SetSupNdkDoubleTouch(b);
    }

    @Override
    protected void SetZqInfo(int nSetCode, String szZqDm, String szZqMc) {
        // The base call first turns a null code or name into an empty string, so the area receives
        // the stored fields rather than the raw arguments.
        super.SetZqInfo(nSetCode, szZqDm, szZqMc);
        if (mArea != null) mArea.SetZqInfo(mSetcode, mszCode, mszZqmc);
    }

    @Override
    protected void onInvalidate() {
        if (mArea != null) mArea.invalidateEx(0);
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        if (mArea != null) mArea.RefreshCtrl();
    }

    @Override
    public JSONArray GetGgViewBaseInfo() {
        try {
            // With these constant keys and values the answer is [{"From":"DRZST","ReqNum":5}]. A
            // JSONException would make the method return null instead of an array.
            return new JSONArray().put(new JSONObject().put("From", "DRZST").put("ReqNum", 5));
        } catch (JSONException e) {
            return null;
        }
    }
}
