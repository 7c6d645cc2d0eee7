/*
 * Grid control for a sub-quote list, bound to native code the same way as the block grid.
 * InitControl creates the tdxGridView and its tdxHqGridPeer, and notifications and refreshes go to
 * the peer. SetSubHqInfo packs six strings into a tdxParam and feeds them back through
 * OnCtrlNotify, so they reach the peer like any other message. Everything except the constructor
 * assumes InitControl has already run.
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

public class mobileBkzsSub extends baseContrlView {

    private tdxGridView mGridView = null;
    /** The control's native peer (its data). */
    private tdxHqGridPeer mPeer;

    public mobileBkzsSub(Context context)
    {
        super(context);

        mType = 16528;
        mszNativeCtrlClass = "UMobileSubHq";
    }

    @Override
    public int InitControl(int nCtrlId, long nDataPtr, Handler uiHandler, Context uiContext, UIViewBase tkuiControl)
    {
        int nResult = super.InitControl(nCtrlId, nDataPtr, uiHandler, uiContext, tkuiControl);
        mGridView = new tdxGridView(uiContext,nNativeCtlPtr);
        // The height is 62 times the horizontal rate, truncated. For example, a rate of 1.5 gives
        // 93.
        mGridView.SetGridRowHeight((int)(tdxAppFuncs.getInstance().GetHRate()*62));
        mGridView.SetRelateNativePtr();
        mPeer = new tdxHqGridPeer(this, mGridView);
        return nResult;
    }

    @Override
    public int OnCtrlNotify(int nMsgId, tdxParam param)
    {
        super.OnCtrlNotify(nMsgId, param);
        return mPeer.OnCtrlNotify(nMsgId, param);
    }

    @Override
    public void RefreshCtrl() { mPeer.Refresh(); }

    @Override
    public View GetAddView() {
        return mGridView.GetAddView();
    }

    /**
     * All six strings go in with kind 3. Slot 2 takes szItem3 and slot 3 takes szItem2, so the
     * middle two are crossed relative to the argument order.
     */
    public void SetSubHqInfo(String szItem0, String szItem1, String szItem2, String szItem3, String szItem4, String szItem5)
    {
        tdxParam param = new tdxParam();
        param.setTdxParam(0, 3, szItem0);
        param.setTdxParam(1, 3, szItem1);
        // A null or empty szItem3 is sent as "0", so slot 2 is never empty. The other five items
        // are passed through unchecked.
        if(szItem3 != null && !szItem3.isEmpty())
        {
            param.setTdxParam(2, 3, szItem3);
        }
        else
        {
            param.setTdxParam(2, 3, "0");
        }
        param.setTdxParam(3, 3, szItem2);
        param.setTdxParam(4, 3, szItem4);
        param.setTdxParam(5, 3, szItem5);
        // Sending through this class's own OnCtrlNotify means the base class and then mPeer both
        // handle the packed values.
        OnCtrlNotify(268488764, param);
    }

    public void ResetHqPos() { mGridView.GridResetPos(); }
}
