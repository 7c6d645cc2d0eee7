/*
 * A UIHqCtrlPageView whose CreateCtrl supplies a mobileBSQueue control and whose top bar reads
 * 买卖队列.
 */
package com.syvitix.ViewV2;

import android.content.Context;

import com.syvitix.View.UIHqCtrlPageView;
import com.syvitix.View.tdxNativeHqContrlBase;

/** Order-queue page (level 2) of a security. */
public class UIQdViewLevel2 extends UIHqCtrlPageView {
    public UIQdViewLevel2(Context context) {
        super(context);
        mPhoneTobBarTxt = "买卖队列";
    }

    @Override
    protected tdxNativeHqContrlBase CreateCtrl(Context context) {
        return new com.syvitix.hqControl.mobileBSQueue(context);
    }
}
