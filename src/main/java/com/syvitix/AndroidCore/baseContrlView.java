package com.syvitix.AndroidCore;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

/**
 * A framework control drawn by itself (a quote grid, a chart...). It belongs to a UIViewBase,
 * gets its messages through onNotify and sends its own through OnCtrlNotify.
 */
public class baseContrlView extends View {
    protected Context mContext;
    protected Handler mHandler;
    protected UIViewBase mOwnerView;
    public int mType = 0;
    public int mCtrlId = 0;
    public long nNativeCtlPtr = 0;
    public String mszNativeCtrlClass = "";
    public boolean mbFirstActivityFlag = true;
    protected String mszCode = "";
    protected String mszName = "";
    protected int mSetcode = 0;
    private int mZoneMoreBtnFlag = 0;
    private boolean mbSupNdkDoubleTouch = false;
    private int mLastCtrlMsg = 0;
    private tdxParam mLastCtrlParam;

    public baseContrlView(Context context) {
        super(context);
        mContext = context;
    }

    /** Joins the control to its view; the id is the view type plus the control's number. */
    public int InitControl(int nCtrlId, long nViewPtr, Handler handler, Context context, UIViewBase ownerView) {
        mCtrlId = nCtrlId;
        mHandler = handler;
        if (context != null) {
            mContext = context;
        }
        mOwnerView = ownerView;
        nNativeCtlPtr = hashCode();
        if (ownerView != null) {
            ownerView.AddBaseControlView(this);
        }
        return 0;
    }

    public int getCtrlID() {
        return mCtrlId;
    }

    public View GetAddView() {
        return this;
    }

    /** A message from the frame to this control. */
    public int onNotify(int nNotifyId, tdxParam param, long lParam) {
        return 0;
    }

    /**
     * A message of this control to its native peer (set the stock, read data...). The last message is
     * kept for the control to read back; the similar K-line control's native side answers its own.
     */
    public int OnCtrlNotify(int nMsgId, tdxParam param) {
        mLastCtrlMsg = nMsgId;
        mLastCtrlParam = param;
        if ("UMobileXsKxInfoV2".equals(mszNativeCtrlClass))
            return com.syvitix.DialogViewV2.UMobileXsKxInfoV2Peer.OnCtrlNotify((com.syvitix.DialogViewV2.V2SearchXsFxtInfo) this, nMsgId, param);
        return 0;
    }

    public int GetLastCtrlMsg() {
        return mLastCtrlMsg;
    }

    public tdxParam GetLastCtrlParam() {
        return mLastCtrlParam;
    }

    public int SendTdxCtrlMsg(int nMsgId, tdxParam param) {
        return OnCtrlNotify(nMsgId, param);
    }

    /** Sets the security the control shows. */
    public void SetHqCtrlStkInfoEx(String szCode, String szName, int nSetcode) {
        mszCode = szCode == null ? "" : szCode;
        mszName = szName == null ? "" : szName;
        mSetcode = nSetcode;
        tdxParam p = new tdxParam();
        p.setTdxParam(0, 3, mszCode);
        p.setTdxParam(1, 3, mszName);
        p.setTdxParam(2, 0, String.valueOf(nSetcode));
        OnCtrlNotify(268488705, p);
    }

    public void SetZoneMoreBtnFlag(int nFlag) {
        mZoneMoreBtnFlag = nFlag;
    }

    public void SetSupNdkDoubleTouch(boolean bSup) {
        mbSupNdkDoubleTouch = bSup;
    }

    public boolean IsInShow() {
        return getVisibility() == View.VISIBLE && isShown();
    }

    protected void onCtrlActivity(int isActivate) {
        mbFirstActivityFlag = false;
    }

    public void invalidateEx(int nFlag) {
        invalidate();
    }

    public void RefreshCtrl() {
        invalidate();
    }

    public void ResetRefreshTimer() {
    }

    public void onHqRefresh() {
        RefreshCtrl();
    }

    /** Draws what the native peer would draw; the controls here draw in their own onDraw. */
    protected void nativeOnDraw(Canvas canvas, long nCtlPtr) {
    }

    public void ReleaseContrl() {
        if (mOwnerView != null) {
            mOwnerView.mControlList.remove(this);
        }
        mOwnerView = null;
    }
}
