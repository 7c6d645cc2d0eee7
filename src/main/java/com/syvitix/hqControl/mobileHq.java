/*
 * Grid control bound to native code, without a peer. InitControl builds a tdxGridView on the
 * native control pointer. Each public Set method packs its argument into slot 0 of a tdxParam with
 * kind 0, or sends an empty one, and passes it through OnCtrlNotify under a private message id or
 * a fixed number. GetAddView and ResetHqPos need InitControl to have run first.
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

public class mobileHq extends baseContrlView {
    /**
     * These message ids are sent by SetHqMaxState, SetReadData and SetDomain.
     */
    private static final int JAMSG_SETMAXSTATE = 1;
    private static final int JAMSG_READDATA = 2;
    private static final int JAMSG_SETDOMAIN = 3;
    private tdxGridView mGridView = null;

    public mobileHq(Context context) {
        super(context);
        mType = 16384;
        mszNativeCtrlClass = "UMobileHq";
    }

    @Override
    public int InitControl(int nCtrlId, long nDataPtr, Handler uiHandler, Context uiContext, UIViewBase tkuiControl)
    {
        int nResult = super.InitControl(nCtrlId, nDataPtr, uiHandler, uiContext, tkuiControl);
        mGridView = new tdxGridView(uiContext,nNativeCtlPtr);
        // The height is 62 times the horizontal rate, truncated. For example, a rate of 2.0 gives
        // 124.
        mGridView.SetGridRowHeight((int)(tdxAppFuncs.getInstance().GetHRate()*62));
        mGridView.SetRelateNativePtr();
        return nResult;
    }

    public void SetHqMaxState( boolean bMax )
    {
        tdxParam nParam = new tdxParam();
        // tdxParam slots hold strings, so true is sent as "1" and false as "0".
        String szParam0 = String.valueOf(bMax ? 1 : 0);
        nParam.setTdxParam(0,0,szParam0);

        OnCtrlNotify(JAMSG_SETMAXSTATE, nParam);
    }

    public void SetReadData()
    {
        tdxParam nParam = new tdxParam();
        // Nothing goes in the param; the message id alone carries the request.
        OnCtrlNotify(JAMSG_READDATA, nParam);
    }

    public void SetDomain(int nDomin)
    {
        tdxParam nParam = new tdxParam();
        // The domain is sent as its decimal string. For example, 5 becomes "5".
        String szParam0 = String.valueOf(nDomin);
        nParam.setTdxParam(0,0,szParam0);

        OnCtrlNotify(JAMSG_SETDOMAIN, nParam);
    }

    public void SetRefresh()
    {
        tdxParam nParam = new tdxParam();

        OnCtrlNotify(268488710, nParam);
    }

    @Override
    public View GetAddView() {
        return mGridView.GetAddView();
    }

    public void SetSwtichPage(boolean bLeft)
    {
        tdxParam nParam = new tdxParam();
        // The direction picks one of two fixed message ids; the param stays empty.
        if(bLeft)
        {
            OnCtrlNotify(268488711, nParam);
        }
        else
        {
            OnCtrlNotify(268488712, nParam);
        }
    }

    public void ResetHqPos() { mGridView.GridResetPos(); }
}
