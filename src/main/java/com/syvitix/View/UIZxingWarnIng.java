/*
 * Shows a fixed warning followed by the scanned content from the bundle's result entry, in one
 * padded text view on the background colour.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

/** Shown after scanning a code the app does not handle: a warning with the scanned content. */
public class UIZxingWarnIng extends UIViewBase {
    /**
     * Empty when no result was passed, leaving just the warning.
     */
    private String mszResult = "";

    public UIZxingWarnIng(Context context) {
        super(context);
        mPhoneTobBarTxt = "扫描结果";
        mPhoneTopbarType = 23;
        mbUseZdyTitle = true;
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle != null && bundle.getString("result") != null) mszResult = bundle.getString("result");
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        TextView t = new TextView(context);
        int pad = tdxAppFuncs.getInstance().GetValueByVRate(15);
        t.setPadding(pad, pad, pad, pad);
        t.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        // Only the warning goes through ConvertJT2FT; the scanned content is appended exactly as
        // received.
        t.setText(tdxAppFuncs.getInstance().ConvertJT2FT("无法识别的二维码，请勿访问来源不明的链接。\n\n") + mszResult);
        SetShowView(t);
        return t;
    }
}
