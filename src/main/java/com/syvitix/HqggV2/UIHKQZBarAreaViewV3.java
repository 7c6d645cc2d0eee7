package com.syvitix.HqggV2;

import android.content.Context;

/** Link bar of the detail page of a Hong Kong stock to its warrants (the page from run parameter ItemID). */
public class UIHKQZBarAreaViewV3 extends UIQQBarAreaViewV3 {
    public UIHKQZBarAreaViewV3(Context context) {
        super(context);
    }

    @Override
    protected String GetDefTitle() {
        return "相关窝轮牛熊证";
    }
}
