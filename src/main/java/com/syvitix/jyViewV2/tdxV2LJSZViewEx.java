package com.syvitix.jyViewV2;

import android.content.Context;

/** 连接设置 opened from the trade login. */
public class tdxV2LJSZViewEx extends tdxV2LJSZView {
    public tdxV2LJSZViewEx(Context context) {
        super(context);
    }
}
