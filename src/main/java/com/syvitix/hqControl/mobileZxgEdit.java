package com.syvitix.hqControl;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxGridViewZxgEdit;

/** Watchlist edit grid: rows can be moved and removed; SaveCurZxgState gives the new order. */
public class mobileZxgEdit extends baseContrlView {
    private tdxGridViewZxgEdit mGridView = null;

    public mobileZxgEdit(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileZxgEdit";
    }

    @Override
    public int InitControl(int nCtrlId, long nDataPtr, Handler uiHandler, Context uiContext, UIViewBase tkuiControl) {
        int nResult = super.InitControl(nCtrlId, nDataPtr, uiHandler, uiContext, tkuiControl);
        mGridView = new tdxGridViewZxgEdit(uiContext, nNativeCtlPtr);
        mGridView.SetRelateNativePtr();
        mobileZxgEditPeer.Relate(nNativeCtlPtr, mGridView);
        return nResult;
    }

    @Override
    public View GetAddView() {
        return mGridView.GetAddView();
    }

    public void SetHqMaxState(boolean bMax) {
        tdxParam nParam = new tdxParam();
        nParam.setTdxParam(0, 0, bMax ? "1" : "0");
        OnCtrlNotify(1, nParam);
    }

    /** The old positions of the rows in their new order (e.g. {0,2,1}: rows 1 and 2 swapped). */
    public int[] SaveCurZxgState() {
        return mGridView.GetCurNo();
    }
}
