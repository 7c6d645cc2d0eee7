// Stand-in for the Tencent QQ SDK (not served): login answers at once through the listener handed in with
// the token of a local test account; no QQ app, no network.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Always false and the listener is never called, unlike the SDK, which reads the login
        // result from the intent and answers through the listener.
        return false;
    }

    public boolean isSessionValid() {
        return token.accessToken != null && token.expiresAt > System.currentTimeMillis();
    }

    public void logout(Context context) {
        token.openId = null;
        token.accessToken = null;
        token.expiresAt = 0;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            JSONObject res = new JSONObject();
            res.put("ret", 0);
            res.put("openid", "qq_test_openid");
            res.put("access_token", "qq_test_token");
            res.put("expires_in", "7776000");
            res.put("pf", "desktop_m_qq-10000144-android-2002-");
            res.put("msg", "");
            listener.onComplete(res);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), ""));
        }
        return 0;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
        long secs = 0;
        try {
            secs = Long.parseLong(expiresIn);
        } catch (NumberFormatException ignored) {
        }
        token.expiresAt = System.currentTimeMillis() + secs * 1000;
    }

    public QQToken getQQToken() {
        return token;
    }
}
