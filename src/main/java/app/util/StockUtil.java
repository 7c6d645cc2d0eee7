/*
 * Stock helpers: opening a stock's native module through TdxUtil, parsing percent strings,
 * comparing stocks and numeric codes, padding codes to five digits, and testing market ids against
 * fixed sets.
 */
package app.util;

import android.text.TextUtils;

import com.alvezo.dfyy.page.home.stock.StockBean;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;

import org.json.JSONObject;

public class StockUtil {
    public static boolean enabled = true;

    public static void reportStockView(StockBean stockBean) {
        if (stockBean == null || TextUtils.isEmpty(stockBean.code)) {
            return;
        }

        JSONObject jo = new JSONObject();
        try {
            // The fields are sent as one JSON string under fixed keys. org.json's put with a null
            // value removes the key, so a null name is left out.
            jo.put("ZQSETCODE", stockBean.setCode);
            jo.put("ZQCODE", stockBean.code);
            jo.put("ZQNAME", stockBean.name);
            TdxUtil.openNativeModuleWithParam("HQGG", jo.toString());
        } catch (Exception e) {
            LogUtil.e("LogUtil", e);
        }
    }

    public static int parsePercent(String percent) {
        if (TextUtils.isEmpty(percent)) {
            return 0;
        }
        // Every % sign is removed first; for example, "12.5%" becomes 12.5 before it goes to
        // NumberUtil.toInt. Text that cannot be parsed returns 0.
        percent = percent.replace("%", "");
        try {
            return NumberUtil.toInt(Double.parseDouble(percent), 0.0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isSameStock(StockBean stockBean1, StockBean stockBean2) {
        // Only code is compared, not setCode. An empty first code never matches.
        return stockBean1 != null && stockBean2 != null && !TextUtils.isEmpty(stockBean1.code) && stockBean1.code.equals(stockBean2.code);
    }

    public static boolean isSameNumber(String a, String b) {
        try {
            // Compares as integers, so "007" equals "7". Null, blank or decimal text such as "7.0"
            // throws and gives false.
            return Integer.parseInt(a) == Integer.parseInt(b);
        } catch (Exception e) {
        }
        return false;
    }

    public static String padStockCode(String stockCode) {
        try {
            // For example, "700" becomes "00700". Input that is not numeric comes back unchanged.
            return String.format("%05d", Integer.parseInt(stockCode));
        } catch (Exception e) {
        }
        return stockCode;
    }

    public static boolean isIndexMarket(int marketId) {
        return marketId == 27 ||
                marketId == 31 ||
                marketId == 48 ||
                marketId == 32 ||
                marketId == 49 ||
                marketId == 22 ||
                marketId == 43;
    }


    public static boolean isBondMarket(int marketId) {
        return marketId == 74 ||
                marketId == 40 ||
                marketId == 41;
    }

}
