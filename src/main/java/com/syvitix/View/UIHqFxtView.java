/*
 * Gives the shared control-page base a K-line chart control through CreateCtrl and sets the
 * top-bar caption.
 */
package com.syvitix.View;

import android.content.Context;


/** K-line chart page of a security. */
public class UIHqFxtView extends UIHqCtrlPageView {
    public UIHqFxtView(Context context) {
        super(context);
        mPhoneTobBarTxt = "K线";
    }

    @Override
    protected tdxNativeHqContrlBase CreateCtrl(Context context) {
        return new mobileFxt(context);
    }
}
