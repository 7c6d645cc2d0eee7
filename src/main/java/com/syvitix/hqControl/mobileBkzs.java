/*
 * Grid control fed from the native side. The constructor fixes its type number and native class
 * name. InitControl builds a tdxGridView on the native control pointer and wraps it in a
 * tdxHqGridPeer. Later notifications and refreshes are forwarded to that peer. OnCtrlNotify,
 * RefreshCtrl, GetAddView and ResetHqPos all need InitControl to have run first, because mGridView
 * and mPeer stay null until then.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxGridView;

public class mobileBkzs extends baseContrlView
{
    private tdxGridView mGridView = null;
    /** The control's native peer (its data). */
    private tdxHqGridPeer mPeer;

    public mobileBkzs(Context context)
    {
        super(context);

        mType = 16397;
        mszNativeCtrlClass = "UMobileHqBlock";
    }

    @Override
    public int InitControl(int nCtrlId, long nDataPtr, Handler uiHandler, Context uiContext, UIViewBase tkuiControl)
    {
        // The base call runs first, so nNativeCtlPtr is ready when the grid is built on it.
        int nResult = super.InitControl(nCtrlId, nDataPtr, uiHandler, uiContext, tkuiControl);
        mGridView = new tdxGridView(uiContext,nNativeCtlPtr);
        // Row height is 62 scaled by the vertical rate and truncated. For example, a rate of 1.25
        // gives 77.5, which becomes 77.
        mGridView.SetGridRowHeight((int)(tdxAppFuncs.getInstance().GetVRate()*62));
        mGridView.SetRelateNativePtr();
        mPeer = new tdxHqGridPeer(this, mGridView);
        return nResult;
    }

    @Override
    public int OnCtrlNotify(int nMsgId, tdxParam param)
    {
        super.OnCtrlNotify(nMsgId, param);
        // The base class sees every message first; the peer's result is the one returned.
        return mPeer.OnCtrlNotify(nMsgId, param);
    }

    @Override
    public void RefreshCtrl() { mPeer.Refresh(); }

    @Override
    public View GetAddView() {
        return mGridView.GetAddView();
    }

    public void ResetHqPos() { mGridView.GridResetPos(); }
}
