/*
 * The same account list and actions as UIJyzhglViewEx, under the 账号高级管理 title.
 */
package com.syvitix.jyView;

import android.content.Context;

/** 账号管理 (高级). */
public class UIJyzhglGjglView extends UIJyzhglViewEx {
    public UIJyzhglGjglView(Context context) {
        super(context);
        mPhoneTobBarTxt = "账号高级管理";
    }
}
