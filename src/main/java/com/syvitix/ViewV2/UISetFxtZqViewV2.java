package com.syvitix.ViewV2;

import android.content.Context;

/** The K-line period the detail page opens with (saved as the period tag under FxtZq). */
public class UISetFxtZqViewV2 extends UISetChoiceViewV2 {
    static final String[] NAMES = {"日线", "周线"};
    static final String[] TAGS = {"LAB_FXT", "LAB_FXT_W"};

    public UISetFxtZqViewV2(Context context) {
        super(context);
        mPhoneTobBarTxt = "默认K线周期";
    }

    @Override
    protected String[] GetItems() { return NAMES.clone(); }

    @Override
    protected int GetCurSel() { return "LAB_FXT_W".equals(Prefs(mContext).getString("FxtZq", "LAB_FXT")) ? 1 : 0; }

    @Override
    protected void OnSel(int n) { Prefs(mContext).edit().putString("FxtZq", TAGS[n]).apply(); }
}
