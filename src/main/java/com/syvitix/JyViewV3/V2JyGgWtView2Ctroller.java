package com.syvitix.JyViewV3;

import android.content.Context;

/**
 * Order controller of the Hong Kong order page: the price-type chooser and the order replies
 * (FLAG_RECEWT, then the result or BtnWtSubmitBack) as for the other markets.
 */
public class V2JyGgWtView2Ctroller extends V2JySGWtViewCtroller {
    public V2JyGgWtView2Ctroller(Context context) {
        super(context);
    }
}
