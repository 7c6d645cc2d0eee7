// Stand-in for the Weibo SDK (not served): sign-in answers at once through the listener handed in with the
// token of a local test account; no Weibo app, no network.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        Bundle b = new Bundle();
        b.putString("uid", "wb_test_uid");
        b.putString("access_token", "wb_test_token");
        b.putString("refresh_token", "wb_test_refresh");
        b.putString("expires_in", "157679999");
        b.putString("userName", "Weibo test user");
        listener.onSuccess(new Oauth2AccessToken(b));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
