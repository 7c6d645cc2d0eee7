/*
 * Stores the selected index directly under FxtQk: 0 hides gaps and 1 shows them. When nothing has
 * been saved, 0 is read.
 */
package com.syvitix.ViewV2;

import android.content.Context;

/** Whether the K-line chart marks price gaps (saved as FxtQk). */
public class UISetFxtQkViewV2 extends UISetChoiceViewV2 {
    public UISetFxtQkViewV2(Context context) {
        super(context);
        mPhoneTobBarTxt = "K线缺口";
    }

    @Override
    protected String[] GetItems() { return new String[]{"不显示缺口", "显示缺口"}; }

    @Override
    protected int GetCurSel() { return Prefs(mContext).getInt("FxtQk", 0); }

    @Override
    protected void OnSel(int n) { Prefs(mContext).edit().putInt("FxtQk", n).apply(); }
}
