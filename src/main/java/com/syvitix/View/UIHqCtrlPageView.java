/*
 * Hosts one quote chart control, made by the subclass, for one security. The security may come
 * from the bundle or from scroll info, before or after InitView. SetZq stores the code, name and
 * market, sets the title, and passes them on to the control once it exists. InitView applies any
 * stored code to the new control, and each quote refresh asks the control for data.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;

/**
 * A quote page showing one chart control for one security: the security comes from the bundle's zqinfo
 * ({"ZQCODE","ZQNAME","ZQSETCODE"}) or the scroll info; the title is its name and code.
 */
public abstract class UIHqCtrlPageView extends UIViewBase {
    protected String mszCode = "";
    protected String mszName = "";
    protected int mSetcode;
    protected tdxNativeHqContrlBase mCtrl;

    public UIHqCtrlPageView(Context context) {
        super(context);
        mPhoneTopbarType = 23;
        mbUseZdyTitle = true;
    }

    protected abstract tdxNativeHqContrlBase CreateCtrl(Context context);

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle != null && bundle.getString("zqinfo") != null)
            SetZq(new tdxGgxxUtil(bundle.getString("zqinfo")));
    }

    @Override
    public void SetScrollInfo(String szInfo) {
        super.SetScrollInfo(szInfo);
        SetZq(new tdxGgxxUtil(szInfo));
    }

    private void SetZq(tdxGgxxUtil g) {
        // A missing or empty code leaves the previous security in place.
        if (g.mszZqdm == null || g.mszZqdm.isEmpty())
            return;
        mszCode = g.mszZqdm;
        mszName = g.mszZqmc;
        mSetcode = g.mSetCode;
        mPhoneTobBarTxt = mszName + " " + mszCode;
        // Before InitView, mCtrl is null, and InitView applies the stored values instead.
        if (mCtrl != null)
            mCtrl.SetHqCtrlStkInfoEx(mszCode, mszName, mSetcode);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mCtrl = CreateCtrl(context);
        mCtrl.InitControl(mViewType + 1, nNativeViewPtr, handler, context, this);
        mCtrl.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        SetShowView(mCtrl);
        // An empty code means no security has arrived yet, so the control is left unset.
        if (!mszCode.isEmpty())
            mCtrl.SetHqCtrlStkInfoEx(mszCode, mszName, mSetcode);
        return mCtrl;
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        // Null before InitView, so an early refresh does only the base work.
        if (mCtrl != null)
            mCtrl.ReqData();
    }
}
