package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

/** Order-book panel of the classic quote page, drawn by its native peer; it also carries the watchlist action. */
public class mobileXxpk extends baseContrlView {
    public mobileXxpk(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileXxpk";
    }

    /** Confirms the watchlist add/remove of the security shown. */
    public void ZxgCzQr() {
        OnCtrlNotify(268488774, new tdxParam());
    }

    /** Goes back to the security the view was opened with. */
    public void ResetCurStk() {
        OnCtrlNotify(268488775, new tdxParam());
    }
}
