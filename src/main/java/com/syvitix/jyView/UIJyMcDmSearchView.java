package com.syvitix.jyView;

import android.content.Context;

import com.syvitix.jyViewV2.V2JyMcCxView;

/** 卖出代码查询: the holdings to pick a code to sell. */
public class UIJyMcDmSearchView extends V2JyMcCxView {
    public UIJyMcDmSearchView(Context context) {
        super(context);
        mPhoneTobBarTxt = "卖出代码查询";
    }
}
