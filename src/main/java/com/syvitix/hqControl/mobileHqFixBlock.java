/*
 * Minimal grid control. The constructor sets its type number and native class name. InitControl
 * creates a tdxGridView on the native control pointer and leaves the grid's default row height.
 * GetAddView and ResetHqPos delegate to that grid, so both need InitControl to have run first.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.javaControl.tdxGridView;

public class mobileHqFixBlock extends baseContrlView{
    private tdxGridView mGridView = null;

    public mobileHqFixBlock(Context context)
    {
        super(context);
        mType = 16672;
        mszNativeCtrlClass = "UMobileHqFixBlock";
    }

    @Override
    public int InitControl(int nCtrlId, long nDataPtr, Handler uiHandler, Context uiContext, UIViewBase tkuiControl)
    {
        // The base call must come first so that nNativeCtlPtr is set before the grid uses it.
        int nResult = super.InitControl(nCtrlId, nDataPtr, uiHandler, uiContext, tkuiControl);
        mGridView = new tdxGridView(uiContext,nNativeCtlPtr);
        mGridView.SetRelateNativePtr();
        return nResult;
    }

    @Override
    public View GetAddView() {
        return mGridView.GetAddView();
    }

    public void ResetHqPos() { mGridView.GridResetPos(); }
}
