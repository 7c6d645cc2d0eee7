package com.alvezo.dfyy.widget.text;

import app.util.IntentUtil;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Link text that opens its url in the app's web page (with the given title, if any), drawn in the link colour without underline.
 */
public class DFUrlSpan extends ClickableSpan {
    public String url;
    public String title;

    public DFUrlSpan(String url) {
        this(url, null);
    }

    public DFUrlSpan(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        if (title == null) {
            IntentUtil.openUrlSimple(widget.getContext(), url);
        } else {
            IntentUtil.openWebTitled(widget.getContext(), url, title);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
