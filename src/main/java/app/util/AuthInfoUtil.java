/*
 * Reads device fields from Build and Settings. getAuthInfo joins brand, model and Android release,
 * each turned from null into empty text.
 */
package app.util;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.alvezo.dfyy.app.DFApp;

import java.util.UUID;

/**
 * 登录、注册、设备绑定上报的设备信息
 */
public class AuthInfoUtil {

    /** ANDROID_ID，取不到时使用首次生成并保存的随机 id */
    public static String getDeviceId() {
        String id = null;
        try {
            id = Settings.Secure.getString(DFApp.getInstance().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignore) {
        }
        // When ANDROID_ID is missing or reading it threw, the id stored in dfyy_client_info is
        // used. A new id is made only if that is empty too.
        if (TextUtils.isEmpty(id)) {
            id = SpUtil.getString2("dfyy_client_info", "device_uuid", "");
            if (TextUtils.isEmpty(id)) {
                // A random UUID without dashes is 32 hex characters. Saving it makes later calls
                // return the same id.
                id = UUID.randomUUID().toString().replace("-", "");
                SpUtil.putString("dfyy_client_info", "device_uuid", id);
            }
        }
        return id;
    }

    public static String getDeviceName() {
        return StringUtil.nullToEmpty(Build.MODEL);
    }

    public static String getBrand() {
        return StringUtil.nullToEmpty(Build.BRAND);
    }

    public static String getOsVersion() {
        return StringUtil.nullToEmpty(Build.VERSION.RELEASE);
    }

    /** 本机描述，如 "Google Pixel (Android 15)" */
    public static String getAuthInfo() {
        return getBrand() + " " + getDeviceName() + " (Android " + getOsVersion() + ")";
    }
}
