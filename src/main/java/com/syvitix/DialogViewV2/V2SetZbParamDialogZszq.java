package com.syvitix.DialogViewV2;

import android.content.Context;

/** 指标参数 of the OEM quote style: the same parameter page. */
public class V2SetZbParamDialogZszq extends V2SetZbParamDialog {
    public V2SetZbParamDialogZszq(Context context) {
        super(context);
    }
}
