/*
 * Converts dp and sp to pixels with the current display metrics, and reads the screen and status
 * bar sizes.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive input to nearest, e.g. 10dp at density 2.75
        // gives 27.5 + 0.5, cast to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 24dp when the system dimen is not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dpToPx(context, 24);
    }
}
