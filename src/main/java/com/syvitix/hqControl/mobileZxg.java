package com.syvitix.hqControl;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxGridView;

/** Watchlist grid (classic layout): rows of the watchlist with price columns, filled by its native peer. */
public class mobileZxg extends baseContrlView {
    private tdxGridView mGridView = null;

    public mobileZxg(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileZxg";
    }

    @Override
    public int InitControl(int nCtrlId, long nDataPtr, Handler uiHandler, Context uiContext, UIViewBase tkuiControl) {
        int nResult = super.InitControl(nCtrlId, nDataPtr, uiHandler, uiContext, tkuiControl);
        mGridView = new tdxGridView(uiContext, nNativeCtlPtr);
        mGridView.SetGridRowHeight((int) (tdxAppFuncs.getInstance().GetHRate() * 62));
        mGridView.SetRelateNativePtr();
        return nResult;
    }

    @Override
    public View GetAddView() {
        return mGridView.GetAddView();
    }

    /** Full-screen (maximised) state of the list: the peer shows more columns. */
    public void SetHqMaxState(boolean bMax) {
        tdxParam nParam = new tdxParam();
        nParam.setTdxParam(0, 0, bMax ? "1" : "0");
        OnCtrlNotify(1, nParam);
    }
}
