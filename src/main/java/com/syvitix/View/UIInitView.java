/*
 * Shows a centred loading message on the setting background colour as the page's only view. The
 * text goes through ConvertJT2FT.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

/** The framework's first page while it starts; the first real page replaces it. */
public class UIInitView extends UIViewBase {
    public UIInitView(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        t.setText(tdxAppFuncs.getInstance().ConvertJT2FT("正在加载..."));
        // Registers the text view as the page content; the same view is also returned to the
        // caller.
        SetShowView(t);
        return t;
    }
}
