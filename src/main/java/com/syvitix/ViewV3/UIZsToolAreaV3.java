package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Handler;
import android.view.View;

/**
 * The index bar of the detail page as a ready-built area: the index tool (bar of indexes with the chosen
 * index's chart and figures) built at once for the page's handler.
 */
public class UIZsToolAreaV3 extends UIZsToolV3 {
    private final boolean mbOem;

    public UIZsToolAreaV3(Handler handler, Context context, boolean bOem) {
        super(context);
        mbOem = bOem;
        mHandler = handler;
        InitView(handler, context);
    }

    /** Space above the bar and the height of the opened area. */
    public void SetZsBarHeight(int nTop, int nHeight) {
        View v = GetShowView();
        v.setPadding(0, nTop, 0, 0);
        v.setMinimumHeight(nHeight);
    }
}
