package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.jyView.UIJyXzqsView;

/** 选择券商 opened from web pages. */
public class ChooseQSView extends UIJyXzqsView {
    public ChooseQSView(Context context) {
        super(context);
    }
}
