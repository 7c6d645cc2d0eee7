/*
 * Lists the branches from the broker config through the parent's list and tap handling. Only the
 * lines and the notify number differ from the parent.
 */
package com.syvitix.jyView;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.ArrayList;

/** 选择营业部: the broker's branches from the config (YYBNUM, YYBMC<i>, YYBID<i>); a tap tells 12292. */
public class UIJyXzyybView extends UIJyXzqsView {
    public UIJyXzyybView(Context context) {
        super(context);
        mPhoneTobBarTxt = "选择营业部";
    }

    @Override
    protected ArrayList<String[]> Items() {
        ArrayList<String[]> items = new ArrayList<>();
        int n = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YYBNUM", 0);
        // Keys are numbered from 1; for example YYBNUM 2 reads YYBMC1/YYBID1 and YYBMC2/YYBID2. A
        // count of 0 or less reads none.
        for (int i = 1; i <= n; i++) {
            items.add(new String[]{tdxAppFuncs.getInstance().GetQsCfgStringFrame("YYBMC" + i, ""),
                    String.valueOf(tdxAppFuncs.getInstance().GetQsCfgIntFrame("YYBID" + i, 0))});
        }
        // With no configured branches, a single default line with id "0" is listed, so the list is
        // never empty.
        if (items.isEmpty()) items.add(new String[]{"默认营业部", "0"});
        return items;
    }

    @Override
    protected int NotifyId() {
        return 12292;
    }
}
