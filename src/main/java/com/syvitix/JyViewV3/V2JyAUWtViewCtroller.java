package com.syvitix.JyViewV3;

import android.content.Context;

/**
 * Order controller of the Australian order page: the price-type chooser and the order replies
 * (FLAG_RECEWT, then the result or BtnWtSubmitBack) as for the other markets.
 */
public class V2JyAUWtViewCtroller extends V2JySGWtViewCtroller {
    public V2JyAUWtViewCtroller(Context context) {
        super(context);
    }
}
