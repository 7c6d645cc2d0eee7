// Stand-in for the Umeng social SDK (not served): a sign-in answers at once through the listener handed in,
// with the user data of a local test account of that platform; no network, no platform app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    public UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        String id = platform.name().toLowerCase() + "_test_user";
        Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("unionid", id);
        data.put("accessToken", "token_" + id);
        data.put("refreshToken", "refresh_" + id);
        data.put("access_token", "token_" + id);
        data.put("name", "test user");
        data.put("screen_name", "test user");
        data.put("gender", "男");
        data.put("iconurl", "");
        data.put("profile_image_url", "");
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
