/*
 * Exercises the tdx_java script bridge of tdxWebView against a started quote server. The js helper
 * fetches the bridge object Robolectric recorded for the web view and calls the named method by
 * reflection with all-String arguments. It then advances the main looper by 300 ms and returns the
 * last URL loaded, which is the javascript: callback the page would receive. Answers take the form
 * callback('pageId','func',code,payload). The tests cover quote data, Base64 payloads, watchlist
 * rows, notifications between pages and a missing-session error.
 */
package com.syvitix.Control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.syvitix.AndroidCore.tdxAppFuncs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import stubs.broker.BrokerServers;
import stubs.broker.QuoteServer;

/** A framework web page's script calls (tdx_java) reach the engine or the framework and answer its callback. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class tdxWebViewTest {
    private Activity mActivity;
    private tdxWebView mPage;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app-wide tdxAppFuncs singleton is pointed at this activity, as both context and main
        // activity, before the page is built.
        tdxAppFuncs.getInstance().SetContext(mActivity);
        tdxAppFuncs.getInstance().SetMainActivity(mActivity);
        // Starts the quote server from stubs.broker. tearDown clears BrokerServers.quote so the
        // next test begins without it.
        QuoteServer.start();
        // Each test gets a fresh page, with null and zeros filling the remaining constructor
        // arguments.
        mPage = new tdxWebView(new Handler(Looper.getMainLooper()), mActivity, null, 0L, 0);
    }

    @After
    public void tearDown() {
        BrokerServers.quote = null;
    }

    /** Runs a script call of the page and returns the script the page was answered with. */
    private String js(String method, String... args) throws Exception {
        return js(mPage, method, args);
    }

    private static String js(tdxWebView page, String method, String... args) throws Exception {
        Object bridge = shadowOf(page.GetWebView()).getJavascriptInterface("tdx_java");
        Class<?>[] types = new Class<?>[args.length];
        // Every bridge method is looked up with one String parameter per argument, so a method
        // with other parameter types cannot be reached this way.
        Arrays.fill(types, String.class);
        bridge.getClass().getMethod(method, types).invoke(bridge, (Object[]) args);
        // 300 ms of simulated time lets posted replies and short delays run. A reply scheduled
        // later would be missed, and the previous URL would be returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return shadowOf(page.GetWebView()).getLastLoadedUrl();
    }

    @Test
    public void quoteQueryAnswersPageCallback() throws Exception {
        String ans = js("TdxSendData", "tql_quote", "{\"code\":\"600519\"}", "{\"SendSession\":\"HQSession\"}", "onQuote", "page1");
        // Code 0 and a payload starting with [[0, mark a successful quote answer, whose rows carry
        // the code and the name.
        assertTrue(ans, ans.startsWith("javascript:onQuote('page1','tql_quote',0,'[[0,"));
        assertTrue(ans, ans.contains("\"600519\",\"贵州茅台\""));
    }

    @Test
    public void base64PageGetsItsAnswerEncoded() throws Exception {
        // Unlike page1, the page id p_Base64 gets its payload Base64-encoded inside the quotes.
        String ans = js("TdxSendData", "tql_quote", "{\"code\":\"600519\"}", "{\"SendSession\":\"HQSession\"}", "onQuote", "p_Base64");
        String head = "javascript:onQuote('p_Base64','tql_quote',0,'";
        assertTrue(ans, ans.startsWith(head));
        // Cuts off the head and the closing quote and parenthesis (2 characters), then decodes the
        // rest as UTF-8.
        String data = new String(android.util.Base64.decode(ans.substring(head.length(), ans.length() - 2), 0), "UTF-8");
        assertTrue(data, data.startsWith("[[0,") && data.contains("贵州茅台"));
    }

    @Test
    public void watchlistCallAnswersItsRows() throws Exception {
        // Adds 600519 on market 1 so the watchlist has a known row. The answer is a header row of
        // column names, then rows such as [1,"600519",""].
        tdxAppFuncs.getInstance().AddZxg("600519", 1);
        String ans = js("TdxWebCall", "tdxGetZxgList", "", "onZxg", "page2");
        // Unlike the quote answers, this payload is not wrapped in single quotes.
        assertTrue(ans, ans.startsWith("javascript:onZxg('page2','tdxGetZxgList',0,[[0,\"\","));
        assertTrue(ans, ans.contains("[\"ZQSETCODE\",\"ZQCODE\",\"ZQNAME\"]"));
        assertTrue(ans, ans.contains("[1,\"600519\",\"\"]"));
    }

    @Test
    public void notificationOfOnePageReachesTheRegisteredPage() throws Exception {
        tdxWebView other = new tdxWebView(new Handler(Looper.getMainLooper()), mActivity, null, 0L, 0);
        String reg = js("TdxWebCall", "tdxRegNotification", "{\"NotificationName\":\"zxgChanged\",\"OperCallBack\":\"onZxgChanged\"}", "onReg", "p4");
        assertTrue(reg, reg.startsWith("javascript:onReg('p4','tdxRegNotification',0,"));
        // The post goes through the other page, yet the notification's callback is expected on
        // mPage, which registered for zxgChanged.
        String post = js(other, "TdxWebCall", "tdxPostNotificationName", "{\"NotificationName\":\"zxgChanged\",\"Code\":\"it's\"}", "onPost", "p5");
        assertTrue(post, post.contains("发送消息成功"));
        // The posted JSON reaches the callback escaped for a single-quoted script string: every
        // double quote, and the apostrophe in it's, gets a backslash.
        assertEquals("javascript:onZxgChanged('{\\\"NotificationName\\\":\\\"zxgChanged\\\",\\\"Code\\\":\\\"it\\'s\\\"}')",
                shadowOf(mPage.GetWebView()).getLastLoadedUrl());
    }

    @Test
    public void sendWithoutSessionAnswersParamError() throws Exception {
        String ans = js("TdxSendData", "tql_quote", "{}", "{}", "onQuote", "page3");
        // Empty JSON in both arguments yields code -999999 and a message saying that SendSession
        // is empty.
        assertEquals("javascript:onQuote('page3','tql_quote',-999999,'SendSession参数为空')", ans);
    }
}
