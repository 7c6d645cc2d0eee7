package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.View.UITdxZdyGuideView;

/** 交易功能入口: the configured trade tabs, the same tab view as the quote one. */
public class UITdxZdyGuideViewJy extends UITdxZdyGuideView {
    public UITdxZdyGuideViewJy(Context context) {
        super(context);
    }
}
