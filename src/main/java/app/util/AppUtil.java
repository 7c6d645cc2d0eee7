/*
 * Static helpers for the version name, the package name, and telling the main frame activity apart
 * from the app's own pages.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.syvitix.AndroidCore.tdxAppFuncs;

public class AppUtil {

    public static String getVersionName(Context context) {
        try {
            // Any lookup failure yields an empty string rather than an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** 是否为框架主界面 */
    public static boolean isTdxActivity(Activity activity) {
        // Compared by reference with the frame's main activity; a null activity never counts as
        // the frame screen.
        return activity != null && activity == tdxAppFuncs.getInstance().getMainActivity();
    }

    /** 应用自己的页面与框架主界面参与前后台统计和分享回调 */
    public static boolean isTrackedActivity(Activity activity) {
        return activity instanceof AppBaseActivity || isTdxActivity(activity);
    }
}
