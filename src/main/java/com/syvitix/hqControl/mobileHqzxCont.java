package com.syvitix.hqControl;

import android.content.Context;

/** Body text of a news item of the quote section (the news content view's text control). */
public class mobileHqzxCont extends UMobileHqggZxCont {
    public mobileHqzxCont(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileHqzxCont";
    }
}
