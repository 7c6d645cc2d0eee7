// Stand-in for the Weibo SDK (not served): a post is "sent" at once; the result goes to the activity handed
// in when it is a WbShareCallback. The last post stays in lastMessage.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static WeiboMultiMessage lastMessage;
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        lastMessage = message;
        if (activity instanceof WbShareCallback) {
            if (message == null) {
                ((WbShareCallback) activity).onWbShareFail();
            } else {
                ((WbShareCallback) activity).onWbShareSuccess();
            }
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
    }
}
