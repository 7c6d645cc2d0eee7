package com.syvitix.ViewV3;

import android.content.Context;

import com.syvitix.ViewV2.UISetChoiceViewV2;

/** What the main-force monitor lists: large buys and sells, only buys, or only sells (read by its CheckSetState). */
public class UIZljkSetViewV3 extends UISetChoiceViewV2 {
    public UIZljkSetViewV3(Context context) {
        super(context);
        mPhoneTobBarTxt = "主力监控设置";
    }

    @Override
    protected String[] GetItems() { return new String[]{"大笔买入和卖出", "只看大笔买入", "只看大笔卖出"}; }

    @Override
    protected int GetCurSel() {
        boolean b = Prefs(mContext).getBoolean("ZljkShowBuy", true), s = Prefs(mContext).getBoolean("ZljkShowSell", true);
        return b && s ? 0 : (b ? 1 : 2);
    }

    @Override
    protected void OnSel(int n) {
        Prefs(mContext).edit().putBoolean("ZljkShowBuy", n != 2).putBoolean("ZljkShowSell", n != 1).apply();
    }
}
