/*
 * Hosts a single mobileHqscZone as the whole page. InitView creates and configures the zone after
 * the base view exists. Each onHqRefresh asks the zone to refresh after the base refresh, and
 * skips it until InitView has run.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.View.mobileHqscZone;

/** Sector movement page: the sectors ordered by change with their leading stocks; a row opens it. */
public class UIHqBkydViewV3 extends UIViewBase {
    private mobileHqscZone mZone;

    public UIHqBkydViewV3(Context context) {
        super(context);
        mPhoneTobBarTxt = "板块异动";
        mPhoneTopbarType = 23;
        mbUseZdyTitle = true;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mZone = new mobileHqscZone(context);
        // The zone's id is one above the page's own view type, and the zone shares the page's
        // native view pointer.
        mZone.InitControl(mViewType + 1, nNativeViewPtr, handler, context, this);
        mZone.SetZoneNoMoreBtnFlag(1);
        mZone.SetHqscViewInfo(nNativeViewPtr, 1);
        SetShowView(mZone);
        return mZone;
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        if (mZone != null) mZone.RefreshCtrl();
    }
}
