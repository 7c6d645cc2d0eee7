package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.View.UITdxZdyListView;

/** The configured list of trade functions, the same list view as the quote one. */
public class UITdxZdyListViewJy extends UITdxZdyListView {
    public UITdxZdyListViewJy(Context context) {
        super(context);
    }
}
