package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

/** Price panel of the landscape stock detail page, drawn by its native peer, with the watchlist list at its side. */
public class mobileHqGg extends baseContrlView {
    public mobileHqGg(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileHqGg";
    }

    /** Hides the middle-left price panel and/or the watchlist beside it. */
    public void SetZxgListHideState(boolean bHideRcMidLeft, boolean bHideZxg) {
        tdxParam nParam = new tdxParam();
        nParam.setTdxParam(0, 0, bHideRcMidLeft ? "1" : "0");
        nParam.setTdxParam(1, 0, bHideZxg ? "1" : "0");
        OnCtrlNotify(268488771, nParam);
    }
}
