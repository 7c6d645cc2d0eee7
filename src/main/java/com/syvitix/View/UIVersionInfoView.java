/*
 * Builds one padded text block: the app label, then the version name with the version code in
 * brackets, then the Android release and device model. The text goes through ConvertJT2FT and
 * becomes the page's shown view. If reading the package info throws, the package name alone takes
 * the place of the label and version lines, and the system line is still added.
 */
package com.syvitix.View;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

/** Version page: the app's name, version and build, and the system it runs on. */
public class UIVersionInfoView extends UIViewBase {
    public UIVersionInfoView(Context context) {
        super(context);
        mPhoneTobBarTxt = "版本信息";
        mPhoneTopbarType = 23;
        mbUseZdyTitle = true;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        StringBuilder sb = new StringBuilder();
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append(context.getApplicationInfo().loadLabel(context.getPackageManager())).append('\n');
            sb.append("版本: ").append(pi.versionName).append(" (").append(pi.versionCode).append(")\n");
        } catch (Exception e) {
            // Reached when getPackageInfo throws before anything is appended, so the page shows
            // the package name instead of the label, then the system line.
            sb.append(context.getPackageName()).append('\n');
        }
        sb.append("系统: Android ").append(Build.VERSION.RELEASE).append(' ').append(Build.MODEL);
        TextView t = new TextView(context);
        // One scaled value pads all four sides of the text.
        int pad = tdxAppFuncs.getInstance().GetValueByVRate(15);
        t.setPadding(pad, pad, pad, pad);
        t.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        t.setText(tdxAppFuncs.getInstance().ConvertJT2FT(sb.toString()));
        // The view registered with SetShowView is the same object that is returned.
        SetShowView(t);
        return t;
    }
}
