/*
 * Builds a dark horizontal bar that shows one centred white cell per parameter, in order, for the
 * cross-line position. The host adds the view from GetAddView and calls SetHeight before InitView
 * so the minimum height is in place. It then calls SetCrossDate for each new position.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxParam;

/** The values under the chart's cross line: the parameters in order, one cell each, in one bar. */
public class V2ShowCrossData {
    private final Context mContext;
    private final LinearLayout mLayout;
    private int mHeight;

    public V2ShowCrossData(Context context) {
        mContext = context;
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setBackgroundColor(Color.argb(230, 30, 30, 30));
    }

    public View GetAddView() {
        return mLayout;
    }

    public void SetHeight(int nHeight, tdxParam param) {
        mHeight = nHeight;
    }

    public void InitView(Context context) {
        mLayout.setMinimumHeight(mHeight);
    }

    public void SetCrossDate(tdxParam param) {
        // Every call rebuilds the cells from scratch, and a null parameter set leaves the bar
        // empty.
        mLayout.removeAllViews();
        if (param == null) return;
        for (int i = 0; i < param.getParamNum(); i++) {
            TextView tv = new TextView(mContext);
            tv.setText(param.getParamByNo(i));
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            // Zero width with weight 1 gives each cell an equal share of the bar, so four values
            // get a quarter each.
            mLayout.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }
}
