/*
 * Hosts the stock community tab in a bare activity and drives it through its setter and its
 * JavaScript bridge. SetZqInfo must make the web view load the stock's discussion page, and a
 * height request sent through the bridge must resize the tab's page container, scaled by screen
 * density and never below half the screen height.
 */
package com.alvezo.dfyy.page.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import app.util.DisplayUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The community tab of a stock's detail page: it opens the stock's discussion page and takes the height the page asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CommunityInStockUIViewTest {
    private Activity mActivity;
    private CommunityInStockUIView mTab;
    private WebView mWeb;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mTab = new CommunityInStockUIView(mActivity);
        // InitView builds the tab's views with a main-looper handler; the web view is taken from
        // the page holder only after this.
        mActivity.setContentView(mTab.InitView(new Handler(Looper.getMainLooper()), mActivity));
        mWeb = mTab.webPageHolder.webView;
    }

    private void pageAsksHeight(int webPx) throws Exception {
        // The object registered on the web view as "tdx_java" is called by reflection, as page
        // script would call it, with the action name, a JSON body carrying the height and two
        // further arguments.
        Object bridge = shadowOf(mWeb).getJavascriptInterface("tdx_java");
        bridge.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class)
                .invoke(bridge, "DFTdxChangeWebHeight", "{\"height\":" + webPx + "}", "", "c1");
        // The resize is applied on the main looper, so its clock is run 100 ms before the height
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void stockPageOpensWithTheStocksDiscussion() {
        mTab.SetZqInfo(1, "600519", "贵州茅台");
        String url = shadowOf(mWeb).getLastLoadedUrl();
        // The name arrives percent-encoded as UTF-8; only the end of the URL is checked, so the
        // base address is free to differ.
        assertTrue(url, url.endsWith("advisor-h5/#/business-community/shares-detail?code=600519&name=%E8%B4%B5%E5%B7%9E%E8%8C%85%E5%8F%B0&setcode=1&type=stock"));
    }

    @Test
    public void pageHeightFollowsItsRequestButNotBelowHalfScreen() throws Exception {
        int half = DisplayUtil.getScreenHeight(mActivity) / 2;
        pageAsksHeight(3000);
        // 3000 is scaled by density, for instance to 6000 px at density 2, which is above half the
        // screen and so taken as is.
        assertEquals((int) (3000 * mActivity.getResources().getDisplayMetrics().density), mTab.webPageHolder.getPageContainer().getLayoutParams().height);
        // 10 scaled by density falls below half the screen height, so the floor applies.
        pageAsksHeight(10);
        assertEquals(half, mTab.webPageHolder.getPageContainer().getLayoutParams().height);
    }
}
