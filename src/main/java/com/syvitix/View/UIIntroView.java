/*
 * Shows a scrollable padded text page. The caption and text come from the "name" and "text" bundle
 * keys. If the bundle has no text, InitView falls back to the item's tip info.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

/** A text page (introductions, notes): title and text from the bundle ("name", "text") or the item. */
public class UIIntroView extends UIViewBase {
    /**
     * Starts empty so that InitView can tell whether the bundle gave any text.
     */
    private String mszText = "";

    public UIIntroView(Context context) {
        super(context);
        mPhoneTobBarTxt = "说明";
        mPhoneTopbarType = 23;
        mbUseZdyTitle = true;
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle == null) return;
        // Each key overrides the default only when it is present, so a bundle with only "text"
        // keeps the default caption.
        if (bundle.getString("name") != null) mPhoneTobBarTxt = bundle.getString("name");
        if (bundle.getString("text") != null) mszText = bundle.getString("text");
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        // This fallback runs in InitView, so it sees bundle text only if setBundleData ran before
        // it.
        if (mszText.isEmpty() && mTdxBaseItemInfo != null) mszText = mTdxBaseItemInfo.mstrTipInfo;
        ScrollView sv = new ScrollView(context);
        sv.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        TextView t = new TextView(context);
        int pad = tdxAppFuncs.getInstance().GetValueByVRate(15);
        t.setPadding(pad, pad, pad, pad);
        t.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mszText));
        sv.addView(t);
        SetShowView(sv);
        return sv;
    }
}
