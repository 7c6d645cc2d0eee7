// Stand-in for the Tencent QQ SDK (not served): the user profile of the signed-in test account.
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token == null || token.accessToken == null) {
            listener.onError(new UiError(100030, "not signed in", ""));
            return;
        }
        try {
            // Answers on the caller's thread before returning, unlike the SDK, which fetches the
            // profile over the network.
            JSONObject res = new JSONObject();
            res.put("ret", 0);
            res.put("nickname", "QQ test user");
            res.put("gender", "男");
            listener.onComplete(res);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), ""));
        }
    }
}
