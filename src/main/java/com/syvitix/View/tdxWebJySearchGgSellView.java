package com.syvitix.View;

import android.content.Context;

/** Security search of the web trade pages for selling. */
public class tdxWebJySearchGgSellView extends tdxWebJySearchGgView {
    public tdxWebJySearchGgSellView(Context context) {
        super(context);
        mPhoneTobBarTxt = "卖出搜索";
    }
}
