/*
 * Keeps one static ShareHelper for the current page. createHelper replaces it on every page
 * creation and also records it as frameHelper when the activity is the main frame screen. release
 * frees only helpers whose activity has ended, then falls back to frameHelper. onActivityResult
 * goes to whichever helper is current.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;

import com.alvezo.dfyy.share.ShareHelper;

import app.util.AppUtil;

/**
 * 分享配置：同意隐私协议并初始化友盟后才允许第三方分享；每个页面创建时换上自己的分享助手
 */
public class ShareConfig {
    public static boolean permissionGranted = false;
    private static ShareHelper helper;
    /** 框架主界面的助手：盖在主界面上的页面结束后，主界面的页面（框架网页、DFUIViewBase）仍用它分享 */
    private static ShareHelper frameHelper;

    public static void createHelper(Activity activity) {
        helper = new ShareHelper(activity);
        if (AppUtil.isTdxActivity(activity)) {
            frameHelper = helper;
        }
    }

    public static ShareHelper getHelper() {
        return helper;
    }

    /** 只释放属于已结束页面的助手，其他页面销毁时保留当前的；释放后换回仍在的主界面助手 */
    public static void release() {
        ShareHelper released = null;
        if (helper != null && ended(helper)) {
            helper.release2();
            released = helper;
            helper = null;
        }
        if (frameHelper != null && ended(frameHelper)) {
            // When helper and frameHelper are the same object, it was already freed above, so a
            // second release2 is skipped.
            if (frameHelper != released) {
                frameHelper.release2();
            }
            frameHelper = null;
        }
        // Example: the frame screen created HA and a later page set HB. When that page ends, HB is
        // freed and helper falls back to HA.
        if (helper == null) {
            helper = frameHelper;
        }
    }

    private static boolean ended(ShareHelper h) {
        return h.activity == null || h.activity.isFinishing() || h.activity.isDestroyed();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (helper != null) {
            helper.onActivityResult2(requestCode, resultCode, data);
        }
    }
}
