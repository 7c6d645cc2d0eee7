package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.jyViewV2.tdxV2LJSZView;

/** 连接设置 (ZZSZGH): the server list. */
public class V3JyLJSZGhView extends tdxV2LJSZView {
    public V3JyLJSZGhView(Context context) {
        super(context);
    }
}
