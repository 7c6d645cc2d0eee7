package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.jyViewV2.V2JyXgmmView;

/** 修改密码 (TM_XGMM2 / TM_XGZJMM2): the trade password change page. */
public class V3JyModifyPasswordView extends V2JyXgmmView {
    public V3JyModifyPasswordView(Context context) {
        super(context);
    }
}
