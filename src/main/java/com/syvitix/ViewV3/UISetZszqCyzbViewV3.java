/*
 * Offers the indicator names of UISetZszqZbViewV3.ZB and stores the chosen name itself under CyZb.
 * Reading looks up the stored name, or VOL when none is saved, in ZB, and falls back to index 0
 * when it is not found.
 */
package com.syvitix.ViewV3;

import android.content.Context;

import com.syvitix.ViewV2.UISetChoiceViewV2;

/** The indicator shown first under the charts (common indicator), saved as CyZb. */
public class UISetZszqCyzbViewV3 extends UISetChoiceViewV2 {
    public UISetZszqCyzbViewV3(Context context) {
        super(context);
        mPhoneTobBarTxt = "常用指标";
    }

    @Override
    protected String[] GetItems() { return UISetZszqZbViewV3.ZB.clone(); }

    @Override
    protected int GetCurSel() {
        String sz = Prefs(mContext).getString("CyZb", "VOL");
        for (int i = 0; i < UISetZszqZbViewV3.ZB.length; i++) if (UISetZszqZbViewV3.ZB[i].equals(sz)) return i;
        return 0;
    }

    @Override
    protected void OnSel(int n) { Prefs(mContext).edit().putString("CyZb", UISetZszqZbViewV3.ZB[n]).apply(); }
}
