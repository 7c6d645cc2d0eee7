/*
 * initChannel fills the two static fields at startup and the getters just return them, so both
 * give null until it has run. A name is stored only together with its number, and the fallback
 * applies whenever no name was set.
 */
package app.util;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alvezo.dfyy.util.LogUtil;

/**
 * 用于获取渠道信息：包括渠道的名称和渠道号，例如：HJB(10166)，10166为渠道号
 * 该信息从应用的 meta-data 中读取，未配置时使用默认值
 */

public class ChannelInfo {
    public static String channelName;
    public static String channelId;

    public static void initChannel(Application context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData.getString("app.channel", "");
            String id = info.metaData.getString("app.channelId", "");
            // Both values must be non-empty; for example app.channel "ABC" and app.channelId "123"
            // give channelName "ABC(123)" and channelId "123".
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(id)) {
                channelName = name + "(" + id + ")";
                channelId = id;
            }
        } catch (Exception e) {
            LogUtil.e("LogUtil", e);
        }
        // Also reached when meta-data is absent, because calling getString on a null metaData
        // throws inside the try and is caught.
        if (TextUtils.isEmpty(channelName)) {
            channelName = "HJB(10166)";
            channelId = "10166";
        }
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getChannelName() {
        return channelName;
    }
}
