package com.syvitix.ViewV2;

import android.content.Context;

import com.syvitix.View.UIHqCtrlPageView;
import com.syvitix.View.tdxNativeHqContrlBase;

/** Figures page of a security (open, high, low, volume, turnover...). */
public class UIGgxxViewV2 extends UIHqCtrlPageView {
    public UIGgxxViewV2(Context context) {
        super(context);
        mPhoneTobBarTxt = "个股信息";
    }

    @Override
    protected tdxNativeHqContrlBase CreateCtrl(Context context) {
        return new com.syvitix.hqControl.mobileGgxxV2(context);
    }
}
