/*
 * Builds a vertically stacked tile of three centered one-line text views. Callers address each
 * line by index 0 to 2 to set its text or colour, and they place the layout from GetShowView in
 * their own views.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;

/** One index tile above the watchlist: name, price, and change line. */
public class mobileZsZxgZs {
    private final LinearLayout mLayout;
    private final TextView[] mTxt = new TextView[3];

    public mobileZsZxgZs(Context context) {
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER);
        // Text sizes per line in scaled pixels: 13 for the first line, 17 for the second and 11
        // for the third.
        float[] size = {13, 17, 11};
        for (int i = 0; i < 3; i++) {
            mTxt[i] = new TextView(context);
            mTxt[i].setGravity(Gravity.CENTER);
            mTxt[i].setSingleLine(true);
            mTxt[i].setTextSize(size[i]);
            mLayout.addView(mTxt[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void SetText(int nNo, CharSequence szText) {
        // An index outside 0..2 is silently ignored, and null text shows as empty after passing
        // through the app's text conversion.
        if (nNo >= 0 && nNo < mTxt.length)
            mTxt[nNo].setText(tdxAppFuncs.getInstance().ConvertJT2FT(szText == null ? "" : szText.toString()));
    }

    public void SetTextColor(int nNo, int nColor) {
        if (nNo >= 0 && nNo < mTxt.length)
            mTxt[nNo].setTextColor(nColor);
    }

    public View GetShowView() {
        return mLayout;
    }
}
