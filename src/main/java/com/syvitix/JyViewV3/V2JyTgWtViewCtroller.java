package com.syvitix.JyViewV3;

import android.content.Context;

/**
 * Order controller of the Thai order page: the price-type chooser and the order replies
 * (FLAG_RECEWT, then the result or BtnWtSubmitBack) as for the other markets.
 */
public class V2JyTgWtViewCtroller extends V2JySGWtViewCtroller {
    public V2JyTgWtViewCtroller(Context context) {
        super(context);
    }
}
