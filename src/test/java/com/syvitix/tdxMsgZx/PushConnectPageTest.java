/*
 * Follows a clicked push into tdxPushMsgProcessUtil's connect WebView and back.
 * clickPushAfterStart clears the util's singleton, starts TdxAndroidActivity and delivers the
 * click. The tests then read private fields by reflection and load the bundled page files from
 * disk to check what their scripts contain. Robolectric's WebView runs no script, so
 * onPageFinished is fired by hand and bridge calls go straight to the tdx_java object's
 * TdxWebCall. The connect page must get each push once, as Base64 in setPushMessage. A TJD push
 * returned through the bridge opens a message box, and its cancel closes the box and clears the
 * util's TJD state.
 */
package com.syvitix.tdxMsgZx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.webkit.WebView;

import com.alvezo.dfyy.page.UserPageTestBase;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.Android.tdxVersionUpdateMsgBox;
import com.syvitix.AndroidCore.tdxRecPushMsg;
import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxUtil.tdxPushMsgProcessUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * A push goes to the message centre's page (messageCenter/connect.html, shipped with the app); a recommended-stock
 * push comes back from it (tdxRecvTJDPushMsg) and shows in its alert page, whose 取消 closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PushConnectPageTest extends UserPageTestBase {
    private ActivityController<TdxAndroidActivity> frame;

    @After
    public void close() {
        // Both tests set frame through clickPushAfterStart, so it is non-null here unless a test
        // fails before that call.
        frame.pause().stop().destroy();
    }

    /**
     * getDeclaredField looks only at the object's own class; a field inherited from a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The page file behind a loaded file URL; it must be there. */
    private static String page(String url) throws Exception {
        File file = new File(url.substring("file://".length(), url.contains("?") ? url.indexOf('?') : url.length()));
        assertTrue(file.getPath(), file.isFile());
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** A bridge call as the page's script makes it. */
    private static void call(WebView web, String func, String param) throws Exception {
        // The shadow keeps the objects given to addJavascriptInterface under their names, and
        // "tdx_java" is the name the pages call.
        Object bridge = shadowOf(web).getJavascriptInterface("tdx_java");
        // getMethod finds only public methods; setAccessible still matters when the bridge's own
        // class is not public.
        java.lang.reflect.Method webCall = bridge.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class);
        webCall.setAccessible(true);
        webCall.invoke(bridge, func, param, "tdxAnswer", "messageCenter");
        // Runs main-looper tasks due within the next 20 ms, so work the bridge posts is done
        // before the caller asserts.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Starts the main frame with a fresh push helper and clicks the push {@code msg}. */
    private void clickPushAfterStart(String msg) throws Exception {
        // Nulling the static singleInstance makes getInstance build a new util. State from an
        // earlier test, such as its WebView or pushes already sent, then cannot carry over.
        Field single = tdxPushMsgProcessUtil.class.getDeclaredField("singleInstance");
        single.setAccessible(true);
        single.set(null, null);
        frame = Robolectric.buildActivity(TdxAndroidActivity.class).setup();
        ShadowLooper.idleMainLooper();
        new tdxRecPushMsg(frame.get()).onNotificationMessageClicked(frame.get(), msg);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void recommendedStockPushShowsInTheAlertPageAndCancels() throws Exception {
        // JSON nested as strings twice: other holds OPEN and receiver, and receiver is itself a
        // string holding ID and TYPE "TJD", hence the layered escaping.
        String msg = "{\"title\":\"今日推荐\",\"abstract\":\"浦发银行\",\"content\":\"m1\",\"type\":\"1\","
                + "\"other\":\"{\\\"OPEN\\\":\\\"1\\\",\\\"receiver\\\":\\\"{\\\\\\\"ID\\\\\\\":\\\\\\\"600000\\\\\\\",\\\\\\\"TYPE\\\\\\\":\\\\\\\"TJD\\\\\\\"}\\\"}\"}";
        clickPushAfterStart(msg);

        tdxPushMsgProcessUtil util = tdxPushMsgProcessUtil.getInstance();
        WebView connect = ((tdxWebView) field(util, "mWebView")).GetWebView();
        String url = shadowOf(connect).getLastLoadedUrl();
        assertTrue(url, url.contains("webApp/app/messageCenter/connect.html?"));
        String html = page(url);
        // Finishing the load makes the util load a javascript: URL carrying the push in Base64.
        // NO_WRAP keeps the encoding free of newlines inside the quoted argument.
        shadowOf(connect).getWebViewClient().onPageFinished(connect, url);
        assertEquals("javascript:setPushMessage('" + Base64.encodeToString(msg.getBytes(), Base64.NO_WRAP) + "')",
                shadowOf(connect).getLastLoadedUrl());

        // the page hands a recommended-stock push back to the app
        assertTrue(html.contains("receiver.TYPE == \"TJD\""));
        assertTrue(html.contains("TdxWebCall(\"tdxRecvTJDPushMsg\", text,"));
        call(connect, "tdxRecvTJDPushMsg", msg);
        // The bridge call marks the util as holding a TJD push and builds the message box read
        // just below.
        assertTrue(util.isInTJDWT());
        tdxVersionUpdateMsgBox box = (tdxVersionUpdateMsgBox) field(util, "mTheMsgBox");
        WebView alert = box.getmWebView().GetWebView();
        String alertUrl = shadowOf(alert).getLastLoadedUrl();
        assertTrue(alertUrl, alertUrl.contains("webApp/app/messageCenter/new-alert.html?ViewID=99999998"));
        String alertHtml = page(alertUrl);
        // The dialog is checked as showing only after its page finishes; at that point the push is
        // handed in as JSON through tdxSetTJDInfo.
        shadowOf(alert).getWebViewClient().onPageFinished(alert, alertUrl);
        assertTrue(box.getDialog().isShowing());
        assertTrue(shadowOf(alert).getLastLoadedUrl().startsWith("javascript:tdxSetTJDInfo('{\"title\":\"今日推荐\""));

        // its 取消 link
        assertTrue(alertHtml.contains("data-func=\"tdxCancelTJDWT\" data-param='{}'>取消</a>"));
        // The cancel must both hide the dialog and clear isInTJDWT.
        call(alert, "tdxCancelTJDWT", "{}");
        assertFalse(box.getDialog().isShowing());
        assertFalse(util.isInTJDWT());
    }

    @Test
    public void reloadedConnectPageIsNotSentEarlierPushesAgain() throws Exception {
        String msg = "{\"title\":\"公告\",\"abstract\":\"停牌\",\"content\":\"m2\",\"type\":\"1\"}";
        clickPushAfterStart(msg);

        WebView connect = ((tdxWebView) field(tdxPushMsgProcessUtil.getInstance(), "mWebView")).GetWebView();
        String url = shadowOf(connect).getLastLoadedUrl();
        shadowOf(connect).getWebViewClient().onPageFinished(connect, url);
        assertEquals("javascript:setPushMessage('" + Base64.encodeToString(msg.getBytes(), Base64.NO_WRAP) + "')",
                shadowOf(connect).getLastLoadedUrl());

        // the page loads again: the push it already has is not sent a second time
        connect.loadUrl(url);
        shadowOf(connect).getWebViewClient().onPageFinished(connect, url);
        assertFalse(shadowOf(connect).getLastLoadedUrl().startsWith("javascript:setPushMessage("));
    }
}
