/*
 * Gives the shared control-page base a time-sharing chart control through CreateCtrl and sets the
 * top-bar caption.
 */
package com.syvitix.View;

import android.content.Context;


/** Time-sharing chart page of a security. */
public class UIHqFstView extends UIHqCtrlPageView {
    public UIHqFstView(Context context) {
        super(context);
        mPhoneTobBarTxt = "分时走势";
    }

    @Override
    protected tdxNativeHqContrlBase CreateCtrl(Context context) {
        return new mobileFst(context);
    }
}
