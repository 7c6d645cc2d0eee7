package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.jyViewV2.V2JyBaseViewCtroller;

public class V2JyTgWtViewCtroller extends V2JyBaseViewCtroller {
    public V2JyTgWtViewCtroller(Context context) {
        super(context);
    }
}
