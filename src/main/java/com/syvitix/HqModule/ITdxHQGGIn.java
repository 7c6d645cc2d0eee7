package com.syvitix.HqModule;

import android.content.Context;

import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.tdxHqContrlView;

/** What the stock-detail module offers other modules: quote units made by name. */
public interface ITdxHQGGIn {
    Object tdxCreateHQUnit(Context pContext, String unitName, String strParam);

    /** The bid/ask panel of the trade order views. */
    tdxHqContrlView CreateHqXXPKForJyWt(Context pContext, String[] bsFlagNameArr, String[] bsFlagValueArr,
            long nativeViewPtr, ITdxHQIn.OnPkClickListener pkClickListener,
            ITdxHQIn.OnRefreshXxpkListener refreshXxpkListener);
}
