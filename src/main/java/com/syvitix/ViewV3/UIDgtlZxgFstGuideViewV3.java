package com.syvitix.ViewV3;

import android.content.Context;

import com.syvitix.ViewV2.UIDgtlViewV2;

/** The watchlist as small time-sharing charts, two a row. */
public class UIDgtlZxgFstGuideViewV3 extends UIDgtlViewV2 {
    public UIDgtlZxgFstGuideViewV3(Context context) {
        super(context);
        mPhoneTobBarTxt = "自选分时";
    }
}
