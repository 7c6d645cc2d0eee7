/*
 * Opens the share panel with the shown security's code, set code and name. A tap is ignored until
 * a security has been received.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;

import com.syvitix.javaControlV2.tdxSfShare;

/** Share button: opens the share panel for the security shown. */
public class ZdyToolShare extends ZdyToolPublic {
    public ZdyToolShare(Context context) {
        super(context);
    }

    @Override
    protected void OnBtnClicked() {
        if (mStkInfo == null || isFastClick())
            return;
        tdxSfShare sfShare = new tdxSfShare(mContext);
        sfShare.setCurStkInfo(GetCode(), GetSetcode(), mStkInfo.optString("zqname"));
        // Without item info the panel id falls back to "GGMore".
        sfShare.ShowPopViewFromBottom(mItemInfo == null ? "GGMore" : mItemInfo.mstrID, true, null);
    }
}
