/*
 * Handles clicks on push notifications: link clicks and custom-action clicks both go to route.
 * When the main screen is ready, route hands the address to the in-app router. Otherwise it stores
 * the address as a pending deep link, wrapping plain web links in the web page route, and starts
 * the app through its launcher intent.
 */
package com.alvezo.dfyy.config.umeng;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.util.RouterUtil;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 推送通知点击：链接与自定义内容（dfyyopen://dl/...）走应用内路由，主界面未启动时先拉起应用
 */
public class NotificationClickHandler extends UmengNotificationClickHandler {
    public static final String TAG = "NotificationClick";

    @Override
    public void openUrl(Context context, UMessage msg) {
        LogUtil.i(TAG, "openUrl " + msg.url);
        route(context, msg.url);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        LogUtil.i(TAG, "custom " + msg.custom);
        route(context, msg.custom);
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        // Once main init has finished, the SDK's default launch is skipped.
        if (!DFApp.mMainInitFinish) {
            super.launchApp(context, msg);
        }
    }

    private void route(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty address falls back to a plain launch with no message.
            launchApp(context, null);
            return;
        }
        if (DFApp.mMainInitFinish) {
            RouterUtil.handleUrl(context, url);
        } else {
            // 主界面启动后由 DFModuleInterface 处理待定链接
            if (url.startsWith("dfyyopen")) {
                RouterUtil.setPendingUri(Uri.parse(url));
            } else {
                // Encoding keeps the whole link as one query value; for example, ? and & become
                // %3F and %26.
                RouterUtil.setPendingUri(Uri.parse("dfyyopen://dl/dfweb?url=" + Uri.encode(url)));
            }
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                // NEW_TASK is required because the context here need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
