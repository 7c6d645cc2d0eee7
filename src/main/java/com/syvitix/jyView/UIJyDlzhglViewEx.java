package com.syvitix.jyView;

import android.content.Context;

/** 登录账号管理 opened from the trade top bar. */
public class UIJyDlzhglViewEx extends UIJyzhglViewEx {
    public UIJyDlzhglViewEx(Context context) {
        super(context);
        mPhoneTobBarTxt = "登录账号管理";
    }
}
