package com.alvezo.dfyy.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.page.login.LoginActivity;
import com.syvitix.Android.TdxAndroidActivity;
import com.alvezo.dfyy.util.RouterUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @After
    public void reset() {
        DFApp.mMainInitFinish = false;
        RouterUtil.mPendingUri = null;
    }

    @Test
    public void linkBeforeMainFrameIsKeptAndStartsTheApp() {
        DFApp.mMainInitFinish = false;
        Uri uri = Uri.parse("dfyyopen://dl/ipo/subscribe");
        RouterActivity a = Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();

        assertEquals(uri, RouterUtil.mPendingUri);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TdxAndroidActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void ipoLinkAfterStartAsksLoggedOutUserToLogIn() {
        DFApp.mMainInitFinish = true;
        Uri uri = Uri.parse("dfyyopen://dl/ipo/subscribe");
        RouterActivity a = Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
