package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;

/** News list of the classic quote page (titles and times), drawn by its native peer; a row opens the content view. */
public class mobileHqzx extends baseContrlView {
    public mobileHqzx(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileHqzx";
    }
}
