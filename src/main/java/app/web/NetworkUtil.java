/*
 * Returns one of three labels for the active network: NONE, WIFI or MOBILE.
 */
package app.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** 当前网络类型（写入网页UserAgent） */
public class NetworkUtil {
    public static String getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Every connected non-Wi-Fi type, not only cellular, reports MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
