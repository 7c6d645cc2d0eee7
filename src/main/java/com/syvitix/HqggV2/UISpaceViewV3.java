/*
 * Makes an empty view whose height and background colour come from the item. It falls back to 10
 * units with no colour when the item is missing.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

/** Blank gap between parts of the detail page; its height (run parameter Height) and colour come from the item. */
public class UISpaceViewV3 extends UIHqggChildViewBase {
    public UISpaceViewV3(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        View v = new View(context);
        // Default height in unscaled units.
        int nHeight = 10;
        if (mTdxBaseItemInfo != null) {
            try {
                // A missing or non-numeric Height makes parseInt throw NumberFormatException,
                // which keeps the default of 10.
                nHeight = Integer.parseInt(mTdxBaseItemInfo.getRunParamValue("Height"));
            } catch (NumberFormatException e) {
            }
            v.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mTdxBaseItemInfo.mColorDomain, "BackColor"));
        }
        // The height is scaled by the screen rate, so 10 becomes GetValueByVRate(10) pixels.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(nHeight)));
        SetShowView(v);
        return v;
    }
}
