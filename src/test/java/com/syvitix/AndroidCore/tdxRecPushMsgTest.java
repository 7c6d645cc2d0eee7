/*
 * Checks that clicking a push notification makes the push utility's web view receive the message
 * as a Base64 argument to setPushMessage. The test runs tdxRecPushMsg on a started tdxMainActivity
 * and drains the main looper. It then reads the singleton's private mWebView by reflection. If the
 * page itself is still the last load, it finishes that load by hand before checking the script
 * call.
 */
package com.syvitix.AndroidCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxUtil.tdxPushMsgProcessUtil;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A clicked push message goes to the message-centre page once it has loaded. */
@RunWith(RobolectricTestRunner.class)
public class tdxRecPushMsgTest {
    @Test
    public void clickedPushReachesMessagePage() throws Exception {
        tdxMainActivity main = Robolectric.buildActivity(tdxMainActivity.class).setup().get();
        String msg = "{\"title\":\"新股提醒\",\"content\":\"M100\",\"type\":\"1\",\"other\":\"{\\\"OPEN\\\":\\\"1\\\"}\"}";
        new tdxRecPushMsg(main).onNotificationMessageClicked(main, msg);
        // Drains queued main-thread work so that any posted page load or script call has run
        // before the web view is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        Field f = tdxPushMsgProcessUtil.class.getDeclaredField("mWebView");
        f.setAccessible(true);
        WebView web = ((tdxWebView) f.get(tdxPushMsgProcessUtil.getInstance())).GetWebView();
        String page = shadowOf(web).getLastLoadedUrl();
        // A last load that is not yet a script means the message-centre page is still loading.
        // Calling onPageFinished lets the pending message go out, so the test expects the final
        // load to be the script.
        if (!page.startsWith("javascript:")) {
            assertTrue(page, page.contains("webApp/app/messageCenter/connect.html"));
            shadowOf(web).getWebViewClient().onPageFinished(web, page);
        }
        // NO_WRAP keeps the encoding on one line, so the expected script matches whatever the
        // length of msg. getBytes uses the platform default charset.
        String b64 = Base64.encodeToString(msg.getBytes(), Base64.NO_WRAP);
        assertEquals("javascript:setPushMessage('" + b64 + "')", shadowOf(web).getLastLoadedUrl());
    }
}
