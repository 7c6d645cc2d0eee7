/*
 * Parses text into doubles and formats doubles as decimal strings. Rounding goes through
 * BigDecimal with HALF_UP, so output follows the decimal digits rather than binary float noise.
 */
package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数值解析与格式化。解析失败按 0 处理；金额保留两位小数
 */
public class NumberUtil {

    public static double parseDouble(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            // Trims and strips thousands separators first, e.g. " 1,234.5 " parses to 1234.5.
            return Double.parseDouble(s.trim().replace(",", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    public static double toDouble(String s) {
        return parseDouble(s);
    }

    public static double parseAmount(String s) {
        return parseDouble(s);
    }

    /** Where value stands against base: 1 above, -1 below, 0 level or not a number (StockUtil.parsePercent's sign). */
    public static int toInt(double value, double base) {
        return Double.isNaN(value) || Double.isInfinite(value) ? 0 : (value > base ? 1 : (value < base ? -1 : 0));
    }

    public static int compare(double a, double b) {
        return BigDecimal.valueOf(a).compareTo(BigDecimal.valueOf(b));
    }

    /** 按分比较金额，避免浮点误差 */
    public static int compareAmount(double a, double b) {
        // Example: 1.004 and 1.001 both round to 1.00 and compare equal, while 1.005 rounds up to
        // 1.01.
        return round(a, 2).compareTo(round(b, 2));
    }

    private static BigDecimal round(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP);
    }

    public static String roundTo(double v, int scale) {
        // A negative scale is treated as 0, e.g. roundTo(2.5, -1) gives "3". toPlainString keeps
        // large values out of exponent form.
        return round(v, Math.max(scale, 0)).toPlainString();
    }

    /** 两位小数，如 1234.5 -> "1234.50" */
    public static String formatDecimal(double v) {
        return roundTo(v, 2);
    }

    public static String formatPlainAmount(double v) {
        return roundTo(v, 2);
    }

    public static String formatPercentValue(double v) {
        return roundTo(v, 2);
    }

    /** 千分位两位小数，如 1234567.8 -> "1,234,567.80" */
    public static String formatAmount(double v) {
        // The value is rounded HALF_UP to cents before DecimalFormat sees it, so the pattern's own
        // rounding never comes into play.
        return new DecimalFormat("#,##0.00").format(round(v, 2));
    }

    public static String formatNumber(double v) {
        return formatAmount(v);
    }

    /** 按行情的小数位数格式化价格 */
    public static String format(double v, int decimals) {
        return roundTo(v, decimals);
    }
}
