/*
 * Wraps a UIZljkViewHqgg queue control built in InitView. Security changes and quote refreshes are
 * forwarded to it, and redraw requests are passed on only when the control reports it needs
 * drawing. Calls before InitView are ignored, except the security, which the base class stores and
 * InitView applies.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.View.UIZljkViewHqgg;

/** Main-force monitor part of the detail page: the large trades of the security. */
public class UIZljkHqggYdViewV3 extends UIHqggChildViewBase {
    /**
     * Null until InitView.
     */
    private UIZljkViewHqgg mQueue;

    public UIZljkHqggYdViewV3(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mQueue = new UIZljkViewHqgg(context);
        // Uses the fixed control ID 1 rather than GetCtrlID.
        mQueue.InitControl(1, nNativeViewPtr, handler, context, this);
        SetShowView(mQueue);
        if (!mszCode.isEmpty())
            mQueue.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        return mQueue;
    }

    @Override
    protected void SetZqInfo(int nSetCode, String szZqDm, String szZqMc) {
        super.SetZqInfo(nSetCode, szZqDm, szZqMc);
        if (mQueue != null) mQueue.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
    }

    @Override
    protected void onInvalidate() {
        // Redraws only when IsNeedDraw reports true, passing 100 to invalidateEx. The other parts
        // pass 0.
        if (mQueue != null && mQueue.IsNeedDraw()) mQueue.invalidateEx(100);
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        if (mQueue != null) mQueue.ReqData();
    }
}
