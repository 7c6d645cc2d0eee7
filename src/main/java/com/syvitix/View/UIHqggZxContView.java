package com.syvitix.View;

import android.content.Context;

/** A news item about a security (opened from its detail page): the news content view under the stock news title. */
public class UIHqggZxContView extends UIHqZxContView {
    public UIHqggZxContView(Context context) {
        super(context);
        mPhoneTobBarTxt = "个股资讯";
    }
}
