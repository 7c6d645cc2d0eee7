// Stand-in for the Weibo SDK (not served): a sign-in token kept in a Bundle.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private final Bundle bundle;

    public Oauth2AccessToken(Bundle bundle) {
        this.bundle = bundle;
    }

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        // A null Bundle gives an empty token here, whereas the Weibo SDK returns null.
        return new Oauth2AccessToken(bundle == null ? new Bundle() : bundle);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getUid() {
        return bundle.getString("uid", "");
    }

    public String getToken() {
        return bundle.getString("access_token", "");
    }

    public String getRefreshToken() {
        return bundle.getString("refresh_token", "");
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(getToken());
    }
}
