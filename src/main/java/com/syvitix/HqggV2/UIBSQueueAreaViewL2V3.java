/*
 * Wraps a queue control in a detail-page part. InitView creates the control with id 1 and
 * SetHLNum(10, 5). Security changes are forwarded to the control, and refreshes ask it for data.
 * Invalidation calls invalidateEx(100) only when the control reports that it needs a draw.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.hqControl.mobileBSQueue;

/** Order-queue part of the detail page (level 2): orders waiting at ask 1 and bid 1. */
public class UIBSQueueAreaViewL2V3 extends UIHqggChildViewBase {
    private mobileBSQueue mQueue;

    public UIBSQueueAreaViewL2V3(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mQueue = new mobileBSQueue(context);
        mQueue.InitControl(1, nNativeViewPtr, handler, context, this);
        mQueue.SetHLNum(10, 5);
        SetShowView(mQueue);
        // Applies a security that was already known before the view was built.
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
        // Skips redraws that the queue reports it does not need.
        if (mQueue != null && mQueue.IsNeedDraw()) mQueue.invalidateEx(100);
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        if (mQueue != null) mQueue.ReqData();
    }
}
