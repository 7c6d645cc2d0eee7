package com.syvitix.jyView;

import android.content.Context;

import com.syvitix.jyViewV2.tdxV2JyUserInfo;

/** Account switch of the HK mode: lines show the login account instead of the fund account. */
public class UiJyHkSwitchAccPopWindow extends UIJySwitchAccPopWindow {
    public UiJyHkSwitchAccPopWindow(Context context, int nHostType) {
        super(context, nHostType);
    }

    @Override
    protected String AccountText(tdxV2JyUserInfo u) {
        return u.mstrKhmc + "  " + u.mstrDlzh;
    }
}
