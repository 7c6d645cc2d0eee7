package app.account;

import android.app.Activity;
import android.content.Intent;

import com.alvezo.dfyy.share.ShareHelper;

/**
 * 分享配置：同意隐私协议并初始化友盟后才允许第三方分享；每个页面创建时换上自己的分享助手
 */
public class ShareConfig {
    public static boolean permissionGranted = false;
    private static ShareHelper helper;

    public static void createHelper(Activity activity) {
        helper = new ShareHelper(activity);
    }

    public static ShareHelper getHelper() {
        return helper;
    }

    /** 只释放属于已结束页面的助手，其他页面销毁时保留当前的 */
    public static void release() {
        if (helper != null && (helper.activity == null || helper.activity.isFinishing() || helper.activity.isDestroyed())) {
            helper.release2();
            helper = null;
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (helper != null) {
            helper.onActivityResult2(requestCode, resultCode, data);
        }
    }
}
