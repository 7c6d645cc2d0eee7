package com.syvitix.JyViewV3;

import android.content.Context;

/**
 * Order controller of the A-share (沪深港通, B-share) order page: the price-type chooser and the order replies
 * (FLAG_RECEWT, then the result or BtnWtSubmitBack) as for the other markets.
 */
public class V2JyAgUnityWtViewCtroller extends V2JySGWtViewCtroller {
    public V2JyAgUnityWtViewCtroller(Context context) {
        super(context);
    }
}
