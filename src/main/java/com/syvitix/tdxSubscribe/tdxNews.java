package com.syvitix.tdxSubscribe;

import android.content.Context;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.tdxAppFuncs;

/** The page of subscribed news: a page of the user's web app (broker setting SUBSCRIBENEWS). */
public class tdxNews extends UIJyWebview {
    public tdxNews(Context context) {
        super(context);
        mPhoneTobBarTxt = "资讯订阅";
        SetUrl(tdxAppFuncs.getInstance().GetQsCfgStringFrame("SUBSCRIBENEWS", "subscribe/news.html"));
    }
}
