/*
 * Drives WebPageActicity in Robolectric by loading a bundled asset page and calling the objects
 * the page registers under the bridge names "tdx_java" and "webpage", the same way page script
 * would. Answers are read from the WebView's shadow, either as the last loaded javascript: URL or
 * as the last evaluated script and its callback. Each test calls open() first, because mPage and
 * mWeb are only set there, and js() depends on mWeb. Quote and sign-in state come from
 * QuoteServer, the base class's login() and UserSession, and BrokerServers.quote is cleared after
 * every test.
 */
package com.alvezo.dfyy.page.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.time.Duration;
import java.util.Arrays;

import app.account.UserSession;
import stubs.broker.BrokerServers;
import stubs.broker.QuoteServer;

/** The app's web page: its scripts reach the framework (tdx_java) and the app (webpage) and get answers. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebPageActicityTest extends UserPageTestBase {
    /**
     * Set by open(); every test that reads it calls open() first.
     */
    private WebPageActicity mPage;
    /**
     * The first WebView found depth-first in the page's decor view; js() looks up the bridge
     * objects through its shadow.
     */
    private WebView mWeb;

    /**
     * BrokerServers.quote is static, so a quote server started by one test would still be set in
     * the next one unless it is cleared here.
     */
    @After
    public void stopQuotes() {
        BrokerServers.quote = null;
    }

    private void open() {
        // The asset URL and the title are the only extras given; setup() then runs the activity
        // through create, start and resume before the view tree is searched.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActicity.class)
                .putExtra(WebPageActicity.EXTRA_URL, "file:///android_asset/fund/index.html")
                .putExtra(WebPageActicity.EXTRA_TITLE, "基金");
        mPage = Robolectric.buildActivity(WebPageActicity.class, intent).setup().get();
        mWeb = find(mPage.getWindow().getDecorView(), WebView.class, null);
        assertNotNull(mWeb);
    }

    /**
     * Finds the object registered under bridge, looks up a public method with one String parameter
     * per argument, calls it, then advances the main looper by 300 ms so posted and delayed
     * replies run before the caller reads the WebView. For example, js("webpage", "isFundVisited",
     * "{\"fundID\":7}") calls isFundVisited(String) and returns its result. A method with any
     * other parameter types is not found.
     */
    private Object js(String bridge, String method, String... args) throws Exception {
        Object o = shadowOf(mWeb).getJavascriptInterface(bridge);
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        // The cast passes args as the whole argument array rather than as one Object element of a
        // varargs call.
        Object ret = o.getClass().getMethod(method, types).invoke(o, (Object[]) args);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return ret;
    }

    /**
     * Depth-first, pre-order search that returns the first match or null. When text is non-null
     * the match casts to TextView, so type must then be a TextView kind.
     */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        return null;
    }

    @Test
    public void quoteRequestOfPageIsAnsweredToItsCallback() throws Exception {
        QuoteServer.start();
        open();
        // The arguments are the function id, the request, the session to send on, the callback
        // name and the caller's id; the answer comes back as a call to onQuote.
        js("tdx_java", "TdxSendData", "tql_quote", "{\"code\":\"600519\"}", "{\"SendSession\":\"HQSession\"}", "onQuote", "fund1");
        String ans = shadowOf(mWeb).getLastLoadedUrl();
        // The callback receives the caller's id, "FuncID:" with the function id, a code of 0, and
        // then the data rows.
        assertTrue(ans, ans.startsWith("javascript:onQuote('fund1','FuncID:tql_quote',0,[[0,"));
        assertTrue(ans, ans.contains("贵州茅台"));
    }

    @Test
    public void pageGetsTheCameraTheAppHoldsOnlyWhenTheUserAllows() throws Exception {
        // The app itself holds the camera permission here, so the test isolates the page's
        // request, which still waits for the user.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        open();
        String[] granted = {null};
        // The request is passed straight to the WebChromeClient; grant() records only the first
        // resource it is given.
        shadowOf(mWeb).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://other.example.org/"); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { granted[0] = resources[0]; }
            public void deny() { }
        });
        // Nothing is granted before the dialog is confirmed.
        assertNull(granted[0]);
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_tv).performClick();
        assertEquals(PermissionRequest.RESOURCE_VIDEO_CAPTURE, granted[0]);
    }

    @Test
    public void pageSetsItsTitle() throws Exception {
        open();
        // TdxWebCall takes the function name, its JSON parameters, a callback name (empty here)
        // and the caller's id.
        js("tdx_java", "TdxWebCall", "tdxSetTopbarTitle", "{\"Title\":\"新股申购\"}", "", "fund2");
        assertNotNull(find(mPage.getWindow().getDecorView(), TextView.class, "新股申购"));
    }

    @Test
    public void backGoesToThePagesBackFunctionElseClosesThePage() throws Exception {
        open();
        js("tdx_java", "TdxWebCall", "tdxRegWebBackFunc", "{\"BackFunc\":\"onBack\"}", "", "fund3");
        // With a back function registered, pressing back first asks the page whether that function
        // exists.
        mPage.onBackPressed();
        assertEquals("javascript:typeof window.onBack", shadowOf(mWeb).getLastEvaluatedJavascript());
        // evaluateJavascript reports results as JSON, so the string is quoted; "function" makes
        // the page call onBack() and stay open.
        shadowOf(mWeb).getLastEvaluatedJavascriptCallback().onReceiveValue("\"function\"");
        assertEquals("javascript:onBack()", shadowOf(mWeb).getLastLoadedUrl());
        assertTrue(!mPage.isFinishing());
        // Answering "undefined" to the same callback closes the page instead.
        shadowOf(mWeb).getLastEvaluatedJavascriptCallback().onReceiveValue("\"undefined\"");
        assertTrue(mPage.isFinishing());
    }

    @Test
    public void fundVisitedByPageIsRemembered() throws Exception {
        open();
        // The bridge answers with a JSON string; 0 before the fund is marked, and 1 after
        // setFundVisited.
        assertEquals("{\"visited\":0}", js("webpage", "isFundVisited", "{\"fundID\":7}"));
        js("webpage", "setFundVisited", "{\"fundID\":7}");
        assertEquals("{\"visited\":1}", js("webpage", "isFundVisited", "{\"fundID\":7}"));
    }

    @Test
    public void signedInPageGetsTokenAndCloses() throws Exception {
        login();
        open();
        assertNotNull(UserSession.getToken());
        // The token is handed to the page as its Gson JSON form.
        assertEquals(new Gson().toJson(UserSession.getToken()), js("webpage", "getUserToken"));
        js("webpage", "close");
        assertTrue(mPage.isFinishing());
    }

    @Test
    public void dataSavedByPageComesBackToItsCallback() throws Exception {
        open();
        js("tdx_java", "TdxWebCall", "DFTdxSaveData", "{\"key\":\"fundTab\",\"data\":\"bond\"}", "", "d1");
        js("tdx_java", "TdxWebCall", "DFTdxGetData", "{\"key\":\"fundTab\"}", "onData", "d2");
        String ans = shadowOf(mWeb).getLastLoadedUrl();
        // The saved value reaches the callback inside a quoted script string, so its inner quotes
        // show up backslash-escaped in the URL.
        assertTrue(ans, ans.startsWith("javascript:onData('d2','DFTdxGetData',0,") && ans.contains("{\\\"data\\\":\\\"bond\\\"}"));
    }

    @Test
    public void pageOpensANewWebPage() throws Exception {
        // Starts the framework's own activity and drains the looper so tdxAppFuncs has a view
        // manager before the page asks it for a new web view.
        Robolectric.buildActivity(TdxAndroidActivity.class).setup();
        ShadowLooper.idleMainLooper();
        open();
        js("tdx_java", "TdxWebCall", "DFTdxOpenNewWebview", "{\"url\":\"https://h5.test/news.html\",\"title\":\"资讯\"}", "", "n1");
        ShadowLooper.idleMainLooper();
        Object cur = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
        assertTrue(String.valueOf(cur), cur instanceof WebPageUIView);
        // startsWith lets the stored url carry more text after the given address.
        assertTrue(((WebPageUIView) cur).url, ((WebPageUIView) cur).url.startsWith("https://h5.test/news.html"));
    }
}
