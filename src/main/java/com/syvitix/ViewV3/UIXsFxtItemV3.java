package com.syvitix.ViewV3;

import android.content.Context;

import com.syvitix.View.UIHqCtrlPageView;
import com.syvitix.View.tdxNativeHqContrlBase;

/** One similar-K-line result: the K-line chart of the matched security. */
public class UIXsFxtItemV3 extends UIHqCtrlPageView {
    public UIXsFxtItemV3(Context context) {
        super(context);
        mPhoneTobBarTxt = "相似K线";
    }

    @Override
    protected tdxNativeHqContrlBase CreateCtrl(Context context) {
        return new com.syvitix.View.mobileFxt(context);
    }
}
