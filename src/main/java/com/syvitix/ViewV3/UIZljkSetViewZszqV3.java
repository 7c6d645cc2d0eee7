package com.syvitix.ViewV3;

import android.content.Context;

import com.syvitix.ViewV2.UISetChoiceViewV2;

/** Which securities the watchlist main-force monitor watches: the watchlist or the whole market (read by ReLoadZxg). */
public class UIZljkSetViewZszqV3 extends UISetChoiceViewV2 {
    public UIZljkSetViewZszqV3(Context context) {
        super(context);
        mPhoneTobBarTxt = "主力监控范围";
    }

    @Override
    protected String[] GetItems() { return new String[]{"自选股", "全部A股"}; }

    @Override
    protected int GetCurSel() { return Prefs(mContext).getBoolean("ZljkZxgOnly", true) ? 0 : 1; }

    @Override
    protected void OnSel(int n) { Prefs(mContext).edit().putBoolean("ZljkZxgOnly", n == 0).apply(); }
}
