package com.syvitix.Android;

import android.content.Context;
import android.os.Bundle;

import com.alvezo.dfyy.app.DFApp;
import com.syvitix.AndroidCore.tdxMainActivity;

import ui.splash.SplashHelper;

/**
 * The app's main activity (the launcher): the framework's main frame, with the start-up page
 * (privacy consent, permission, picture) shown over it when the app starts.
 */
public class TdxAndroidActivity extends tdxMainActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(DFApp.getInstance().attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            SplashHelper.getInstance().startSplashActivity(this);
        }
    }
}
