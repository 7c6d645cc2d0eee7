package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.jyViewV2.V2JyBaseViewCtroller;

public class V2JyGgWtView2Ctroller extends V2JyBaseViewCtroller {
    public V2JyGgWtView2Ctroller(Context context) {
        super(context);
    }
}
