/*
 * Option-account holdings page that reuses the inherited holdings query view and only sets its
 * top-bar title.
 */
package com.syvitix.JyGgqqView;

import android.content.Context;

import com.syvitix.jyViewV2.V2JyMcCxView;

/** 个股期权: the option account's holdings. */
public class UIGgqqViewJy extends V2JyMcCxView {
    public UIGgqqViewJy(Context context) {
        super(context);
        mPhoneTobBarTxt = "个股期权";
    }
}
