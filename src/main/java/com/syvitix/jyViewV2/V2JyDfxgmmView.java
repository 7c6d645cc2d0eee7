package com.syvitix.jyViewV2;

import android.content.Context;

/** 修改密码 as opened by TM_DFXGMM: the trade password change page. */
public class V2JyDfxgmmView extends V2JyXgmmView {
    public V2JyDfxgmmView(Context context) {
        super(context);
        mPhoneTobBarTxt = "修改交易密码";
    }
}
