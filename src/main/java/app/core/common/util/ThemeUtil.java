package app.core.common.util;

/**
 * 框架配色方案：CurNo 为 0 时是默认（浅色）方案
 */
public class ThemeUtil {
    public static boolean isDefaultTheme = true;
}
