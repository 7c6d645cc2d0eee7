/*
 * Wraps a UIZljkViewHqgg control in a screen. setBundleData stores the values under the keys
 * setcode, zqdm and zqmc, and InitView passes them to the control through SetZqInfo. The bundle
 * must therefore arrive before InitView, or the control gets the defaults.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.View.UIZljkViewHqgg;

public class UITdxGgydView extends UIViewBase {
    protected int mSetCode = 0;
    protected String mszZqdm = "";
    protected String mszZqmc = "";
    protected UIZljkViewHqgg mHqggYd;

    public UITdxGgydView(Context context) {
        super(context);
    }
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mHqggYd = new UIZljkViewHqgg(mContext);
        mHqggYd.InitControl(3, nNativeViewPtr, mHandler, mContext, this);
        View ShowView = mHqggYd.GetAddView();
        SetShowView(ShowView);
        mHqggYd.SetZqInfo(mSetCode,mszZqdm,mszZqmc);
        return ShowView;
    }
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle != null) {
            mSetCode = bundle.getInt("setcode");
            mszZqdm = bundle.getString("zqdm");
            // When a key is missing, getInt gives 0 and getString("zqdm") gives null, but zqmc
            // keeps its previous value through the default argument.
            mszZqmc = bundle.getString("zqmc", mszZqmc);
        }
    }
    public void ResetColorSet() {
        super.ResetColorSet();
        // Depends on InitView having created mHqggYd before the color set is reset.
        mHqggYd.invalidate();
    }
}
