package com.syvitix.tdxZdyFrameTool;

import android.content.Context;

/** Time-sharing button: asks the detail page to show the time-sharing chart of the security. */
public class ZdyToolFenShi extends ZdyToolPublic {
    public ZdyToolFenShi(Context context) {
        super(context);
    }

    @Override
    protected void OnBtnClicked() {
        if (isFastClick())
            return;
        SendToolBarListener("FenShi", mStkInfo == null ? "" : mStkInfo.toString());
    }
}
