/*
 * Sets a market icon on the given ImageView: the colored image for "hk" or "usa" when success is
 * true, the grey variant when it is false, and no image for any other market type.
 */
package app.quotes.ui;

import android.widget.ImageView;

import com.alvezo.dfyy.R;

public class MarketIcons {

    public static void setMarketIcon(ImageView iconView, String marketType, boolean success) {
        if ("hk".equals(marketType)) {
            iconView.setImageResource(success ? R.drawable.trade_hk : R.drawable.trade_hk_grey);

        } else if ("usa".equals(marketType)) {
            iconView.setImageResource(success ? R.drawable.trade_us : R.drawable.trade_us_grey);

        } else {
            iconView.setImageResource(0);
        }
    }

}
