/*
 * Relays a notification click from a vendor push channel to the app's shared click handler and
 * then closes itself. onMessage reads the intent's "body" extra and passes it to
 * handleNotificationBody. That method parses the body as JSON into a message and calls one handler
 * method chosen by the message's after_open value. It logs and swallows any exception, so
 * onMessage still reaches finish, which removes the transition animation.
 */
package com.alvezo.dfyy.page.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.config.umeng.NotificationClickHandler;
import com.alvezo.dfyy.util.LogUtil;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * 厂商推送唤起中转Activity
 */
public class BrandPushActivity extends UmengNotifyClickActivity {

    public static final String TAG = "UmengBrandPushActivity";

    /**
     * Returns at once on a null or empty body. An after_open value that is empty or matches none
     * of the four strings is only logged and opens nothing.
     */
    private void handleNotificationBody(Context context, String body) {
        LogUtil.i(TAG, "body " + body);
        if (TextUtils.isEmpty(body)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            UMessage msg = new UMessage(json);

            LogUtil.i(TAG, "after_open=" + msg.after_open + ", " + "url=" + msg.url);
            NotificationClickHandler handler = new NotificationClickHandler();
            if (!TextUtils.isEmpty(msg.after_open)) {
                if (TextUtils.equals("go_url", msg.after_open)) {
                    handler.openUrl(context, msg);
                }
                else if (TextUtils.equals("go_custom", msg.after_open)) {
                    handler.dealWithCustomAction(context, msg);
                }
                else if (TextUtils.equals("go_app", msg.after_open)) {
                    handler.launchApp(context, msg);
                }
                else if (TextUtils.equals("go_activity", msg.after_open)) {
                    handler.openActivity(context, msg);
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        handleNotificationBody(BrandPushActivity.this, body);
        // 结束掉当前activity
        finish();
    }

    @Override
    public void finish() {
        // Overriding finish here covers every way this activity closes, including the call in
        // onMessage, and no_anim replaces both the enter and exit transitions.
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
    }
}
