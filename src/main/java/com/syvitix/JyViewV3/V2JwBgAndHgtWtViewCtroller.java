package com.syvitix.JyViewV3;

import android.content.Context;

/**
 * Order controller of the B-share and 沪港通/深港通 order page: the price-type chooser and the order replies
 * (FLAG_RECEWT, then the result or BtnWtSubmitBack) as for the other markets.
 */
public class V2JwBgAndHgtWtViewCtroller extends V2JySGWtViewCtroller {
    public V2JwBgAndHgtWtViewCtroller(Context context) {
        super(context);
    }
}
