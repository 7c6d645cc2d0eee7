/*
 * Starts the whole app through AppStart, taps through to the web page reached from the "我的" tab,
 * then calls the page's "webpage" bridge share(String) with a JSON bean naming two platforms. For
 * each platform label in turn it opens the menu again, taps that label, checks the menu closes and
 * records ShareAction.lastShared, so the platforms shared end up in tap order.
 */
package com.alvezo.dfyy.share;

import static com.alvezo.dfyy.AppStart.idle;
import static com.alvezo.dfyy.AppStart.next;
import static com.alvezo.dfyy.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alvezo.dfyy.AppStart;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.page.web.WebPageActicity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A web page's share (its bridge call) opens the share menu, from which the user shares to two platforms. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebPageShareTest extends UserPageTestBase {
    private final AppStart app = new AppStart();

    /**
     * Closes the app started by the test so the next test can start it again.
     */
    @After
    public void closeApp() throws Exception {
        app.close();
    }

    @Test
    public void webPageSharesItsLinkToTwoPlatforms() throws Exception {
        app.start();
        tap(app.main.getWindow().getDecorView(), "我的");
        tap(app.main.getWindow().getDecorView(), "联系客服");
        // next(app.main) yields the activity started by the last tap, which must be a
        // WebPageActicity.
        WebPageActicity page = next(app.main);
        Object bridge = shadowOf(page.viewHolder.webView).getJavascriptInterface("webpage");
        // The JSON has the same shape as ShareBean: platform keys plus params with type, title,
        // text and a url on the test server.
        String json = "{\"platforms\":[\"df_platm_wechat\",\"df_platm_sina\"],"
                + "\"params\":{\"type\":2,\"title\":\"在线客服\",\"text\":\"有问题找客服\",\"url\":\"" + server.getBaseUrl() + "app/cs.html\"}}";

        List<SHARE_MEDIA> shared = new ArrayList<>();
        for (String platform : new String[] {"微信", "新浪微博"}) {
            // share is called again in each round because tapping a platform closes the menu.
            bridge.getClass().getMethod("share", String.class).invoke(bridge, json);
            // Gives the menu 300 ms to be posted and shown before it is checked.
            idle(300);
            assertTrue(page.shareHelper.itemDialog.isShowing());
            tap(page.shareHelper.itemDialog.getWindow().getDecorView(), platform);
            assertFalse(page.shareHelper.itemDialog.isShowing());
            shared.add(ShareAction.lastShared.platform);
            assertEquals(server.getBaseUrl() + "app/cs.html", ((UMWeb) ShareAction.lastShared.media).url);
        }
        // The loop taps the WeChat label first, so the recorded platforms must be WEIXIN and then
        // SINA.
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA), shared);
    }
}
