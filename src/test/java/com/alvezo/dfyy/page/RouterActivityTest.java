/*
 * Tests the deep-link router against the stub API server. Each test sets the static flag
 * DFApp.mMainInitFinish to say whether the main frame has finished starting, then opens a dfyyopen
 * link through RouterActivity. It checks which activity the router starts, which view the frame
 * shows and which link stays pending. The static state is reset after every test, because it
 * outlives a single test.
 */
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
import org.robolectric.shadows.ShadowLooper;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.View.UIZdyWebView;
import com.alvezo.dfyy.page.community.CommunityWebUIView;
import com.alvezo.dfyy.page.web.WebPageUIView;

import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {

    @BeforeClass
    public static void startServer() {
        // Keeps a port given on the command line and falls back to 18080 otherwise; the app's base
        // URL is then pointed at the address the started server reports.
        System.setProperty("dfyy.api.port", System.getProperty("dfyy.api.port", "18080"));
        com.alvezo.dfyy.app.BuildConfigBean.BASE_URL = ApiServer.start();
    }

    @After
    public void reset() {
        // The router reads and writes these statics, so each test starts with the main frame not
        // ready and no pending link.
        DFApp.mMainInitFinish = false;
        RouterUtil.mPendingUri = null;
    }

    @Test
    public void linkBeforeMainFrameIsKeptAndStartsTheApp() {
        // Before the frame is ready, the link is stored as pending, the launcher frame is started
        // instead, and the router finishes itself.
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
        // With the frame ready and no one signed in, the subscription link leads to the login page
        // rather than the subscription.
        DFApp.mMainInitFinish = true;
        Uri uri = Uri.parse("dfyyopen://dl/ipo/subscribe");
        RouterActivity a = Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Last loaded urls of the web views shown in the main frame. */
    private static String urls(View v) {
        // Collects the url of each WebView in the tree, one per line, without looking inside a
        // WebView; a tree with none gives an empty string.
        if (v instanceof WebView) return ((WebView) v).getUrl() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(urls(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    private static Intent route(String link) {
        // Opens the link, runs the main looper so the routing posted there completes, requires the
        // router to have finished, and returns the intent it started, or null when it started
        // none.
        RouterActivity a = Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void webLinksAfterStartOpenTheirPagesInTheMainFrame() {
        TdxAndroidActivity main = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        // Lets the frame's start run; the loop that follows drains every intent it started, so
        // none of them is left queued for the reads below.
        ShadowLooper.idleMainLooper();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        DFApp.mMainInitFinish = true;
        // Each web kind must bring the main frame forward and show its url in its own view type:
        // tdxweb in UIZdyWebView, dfweb in WebPageUIView, sqweb in CommunityWebUIView. The page
        // url is encoded so that its own ':' and '/' stay inside the link's url parameter.
        for (String kind : new String[] {"tdxweb", "dfweb", "sqweb"}) {
            String url = "https://h5.test/" + kind + ".html";
            Intent next = route("dfyyopen://dl/" + kind + "?title=T&url=" + Uri.encode(url));
            assertEquals(kind, TdxAndroidActivity.class.getName(), next.getComponent().getClassName());
            Object cur = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
            // The shown url comes from the view's url field where that view type has one, and
            // otherwise from the web views in the frame's window.
            String shown = cur instanceof WebPageUIView ? ((WebPageUIView) cur).url
                    : cur instanceof CommunityWebUIView ? ((CommunityWebUIView) cur).url : urls(main.getWindow().getDecorView());
            assertEquals(kind, kind.equals("tdxweb") ? UIZdyWebView.class : kind.equals("dfweb") ? WebPageUIView.class : CommunityWebUIView.class, cur.getClass());
            assertTrue(kind + ": " + shown, shown.contains(url));
        }
    }

    @Test
    public void unknownLinkAfterStartOpensNothing() {
        TdxAndroidActivity main = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        Object before = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
        DFApp.mMainInitFinish = true;
        // An unknown path starts no activity, leaves the current view as it was and keeps no
        // pending link.
        assertEquals(null, route("dfyyopen://dl/nosuchpage?url=" + Uri.encode("https://h5.test/x.html")));
        assertEquals(before, tdxAppFuncs.getInstance().GetViewManage().GetCurView());
        assertEquals(null, RouterUtil.mPendingUri);
    }
}
