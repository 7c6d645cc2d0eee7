package com.syvitix.tdxSubscribe;

import android.content.Context;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.tdxAppFuncs;

/** The page of price reminders: a page of the user's web app (broker setting SUBSCRIBEREMIND). */
public class tdxRemind extends UIJyWebview {
    public tdxRemind(Context context) {
        super(context);
        mPhoneTobBarTxt = "股价提醒";
        SetUrl(tdxAppFuncs.getInstance().GetQsCfgStringFrame("SUBSCRIBEREMIND", "subscribe/remind.html"));
    }
}
