package com.syvitix.ViewV3;

import android.content.Context;

import com.syvitix.ViewV2.UIDgtlViewV2;

/** The watchlist as small daily K-line charts, two a row. */
public class UIDgtlZxgFxtGuideViewV3 extends UIDgtlViewV2 {
    public UIDgtlZxgFxtGuideViewV3(Context context) {
        super(context);
        mPhoneTobBarTxt = "自选K线";
        mbFxt = true;
    }
}
