package com.syvitix.tdxZdyFrameTool;

import android.content.Context;

/** "More" button whose list is a web page: a tap opens the web dialog for the security shown. */
public class ZdyWebMore extends ZdyToolPublic {
    private WebMoreDialog mDialog;

    public ZdyWebMore(Context context) {
        super(context);
    }

    @Override
    protected void OnBtnClicked() {
        if (mStkInfo == null || isFastClick())
            return;
        if (mDialog == null)
            mDialog = new WebMoreDialog(mContext, this);
        mDialog.showDialog(mItemInfo, GetCode(), GetSetcode(), mStkInfo.optString("zqname"));
    }

    @Override
    public String OnToolBarMsgCallBack(String szMsg, String szParam) {
        if (HqBottomTool.MSG_HQGGEXIT_GGRTRADE.equals(szMsg) && mDialog != null)
            mDialog.dismissWebMoreDialog();
        return super.OnToolBarMsgCallBack(szMsg, szParam);
    }
}
