package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.jyViewV2.V2JyBaseViewCtroller;

public class V2JyAUWtViewCtroller extends V2JyBaseViewCtroller {
    public V2JyAUWtViewCtroller(Context context) {
        super(context);
    }
}
