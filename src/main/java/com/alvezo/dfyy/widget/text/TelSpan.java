/*
 * Opens the dialer for the number in tel, with the text drawn in the link colour and no underline.
 */
package com.alvezo.dfyy.widget.text;

import app.util.IntentUtil;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Phone number text that opens the dialer with the number filled in.
 */
public class TelSpan extends ClickableSpan {
    public String tel;

    public TelSpan(String tel) {
        this.tel = tel;
    }

    @Override
    public void onClick(View widget) {
        // Keeps only digits and plus signs, so "+86 10-1234" dials "tel:+86101234".
        IntentUtil.dialPhone(widget.getContext(), "tel:" + tel.replaceAll("[^0-9+]", ""));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
