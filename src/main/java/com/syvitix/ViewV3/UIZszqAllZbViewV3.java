package com.syvitix.ViewV3;

import android.content.Context;

/** All indicators: choosing one makes it the common indicator as well. */
public class UIZszqAllZbViewV3 extends UISetZszqCyzbViewV3 {
    public UIZszqAllZbViewV3(Context context) {
        super(context);
        mPhoneTobBarTxt = "全部指标";
    }
}
