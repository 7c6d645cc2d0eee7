package com.syvitix.tdxZdyFrameTool;

import android.content.Context;

/** Trade button: asks the detail page to open the trade bar for the security shown. */
public class ZdyToolGGTrade extends ZdyToolPublic {
    public ZdyToolGGTrade(Context context) {
        super(context);
    }

    @Override
    protected void OnBtnClicked() {
        if (isFastClick())
            return;
        SendToolBarListener("GGTrade", mStkInfo == null ? "" : mStkInfo.toString());
    }
}
