package com.syvitix.tdxSubscribe;

import android.content.Context;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.tdxAppFuncs;

/** The page of deal notices: a page of the user's web app (broker setting SUBSCRIBEDEAL). */
public class tdxMakeDeal extends UIJyWebview {
    public tdxMakeDeal(Context context) {
        super(context);
        mPhoneTobBarTxt = "成交提醒";
        SetUrl(tdxAppFuncs.getInstance().GetQsCfgStringFrame("SUBSCRIBEDEAL", "subscribe/deal.html"));
    }
}
