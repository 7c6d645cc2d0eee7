/*
 * Builds a vertical, centred column of three text lines for one index: name, price, and change.
 * ProcessZsInfo fills the lines from a quote JSON object and colours price and change by comparing
 * now against close. GetShowView hands the column to the page that holds it.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.View.tdxNativeHqContrlBase;

import org.json.JSONObject;

/** Figures of the chosen index beside its small chart: price, change, change %. */
public class UIZsInfoV3 {
    private final LinearLayout mLayout;
    private final TextView mNow, mZd, mName;

    public UIZsInfoV3(Handler handler, Context context) {
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER);
        // Each Text call appends to mLayout, so the order of these three calls fixes the order
        // from top to bottom.
        mName = Text(context, 13);
        mNow = Text(context, 20);
        mZd = Text(context, 13);
    }

    private TextView Text(Context context, int size) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(size);
        t.setTextColor(tdxColorSetV2.getInstance().GetPopZsBarColor("NameColor"));
        mLayout.addView(t);
        return t;
    }

    public View GetShowView() {
        return mLayout;
    }

    public void ProcessZsInfo(JSONObject js) {
        // A null quote leaves the previous figures on screen.
        if (js == null)
            return;
        double now = js.optDouble("now", 0), close = js.optDouble("close", 0);
        // The price and the change share one colour, taken from the sign of now minus close.
        int clr = now > close ? tdxNativeHqContrlBase.CLR_UP : (now < close ? tdxNativeHqContrlBase.CLR_DOWN : tdxNativeHqContrlBase.CLR_LEVEL);
        // Falls back to "jc" when "name" is missing.
        mName.setText(tdxAppFuncs.getInstance().ConvertJT2FT(js.optString("name", js.optString("jc", ""))));
        // The price is shown as the server's text, with "--" when it is absent; only the colour
        // uses the numeric value.
        mNow.setText(js.optString("now", "--"));
        mNow.setTextColor(clr);
        // With now 3012.5 and close 3000 this gives "+12.50". A close of 0 or less shows no
        // difference, only the percentage.
        String zd = close > 0 ? String.format(java.util.Locale.US, "%+.2f", now - close) : "";
        mZd.setText(zd + "  " + js.optString("zdf", ""));
        mZd.setTextColor(clr);
    }
}
