package com.syvitix.AndroidCore;

import android.content.Context;

import com.syvitix.FrameCfg.tdxItemInfo;

/** A quote control with a configured item (its colour and size domains). */
public class tdxHqContrlView extends baseContrlView {
    protected tdxItemInfo mTdxItemInfo;

    public tdxHqContrlView(Context context) {
        super(context);
    }

    public void SetTdxItemInfo(tdxItemInfo itemInfo) {
        mTdxItemInfo = itemInfo;
    }
}
