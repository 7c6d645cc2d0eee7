package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.HqggV2.UIHqggViewV2;
import com.syvitix.HqggV2.UIPzxxAreaViewV3;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stubs.broker.BrokerServers;
import stubs.broker.QuoteServer;

/**
 * 更多 on the stock detail's header: its popup page (tdx_hqgg_more/ggpk.html, shipped with the app)
 * asks for the stock's quote fields (initPkData) and gets those the header holds; a tap below closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HqggMorePopupTest extends QuoteFrameTestBase {
    /** The frame without waiting for its first page. */
    @Override
    @Before
    public void startFrame() throws Exception {
        // as in a fresh process: no popup (static, one for all details) left open by an earlier test's frame
        Field shared = UIHqggViewV2.class.getDeclaredField("mPzMoreByWeb");
        shared.setAccessible(true);
        shared.set(null, null);
        QuoteServer.start();
        mMain = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
    }

    /** This class's own: a touch, then what it set off on the main looper. */
    protected static void touch(View v, float x, float y) {
        QuoteFrameTestBase.touch(v, x, y);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void moreShowsThePageWithTheStocksQuoteFieldsAndClosesOnATapBelow() throws Exception {
        TdxUtil.openNativeModuleWithParam("HQGG", "{\"ZQSETCODE\":1,\"ZQCODE\":\"600519\",\"ZQNAME\":\"贵州茅台\"}");
        waitFor(() -> first(mMain.getWindow().getDecorView(), UIPzxxAreaViewV3.PzxxCtrl.class) != null
                && first(mMain.getWindow().getDecorView(), UIPzxxAreaViewV3.PzxxCtrl.class).HasData());
        View header = first(mMain.getWindow().getDecorView(), UIPzxxAreaViewV3.PzxxCtrl.class);
        touch(header, header.getWidth() - 5, 5);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertTrue(new File(tdxAndroidCore.GetUserPath(), "webApp/app/tdx_hqgg_more/ggpk.html").isFile());

        // the page, once loaded, asks for the data through the bridge
        WebView web = first(pop.getContentView(), WebView.class);
        Object bridge = shadowOf(web).getJavascriptInterface("tdx_java");
        Method call = bridge.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "tdxSubModuleViewMsg", "{\"msgType\":\"initPkData\"}", "tdxAnswer", "ggpk");
        ShadowLooper.idleMainLooper();
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:setHqggPopData('"));
        JSONArray data = new JSONObject(js.substring("javascript:setHqggPopData('".length(), js.length() - 2)).getJSONArray("data");
        JSONArray quote = new JSONArray(BrokerServers.quote.answer("HQREQ_QUOTE",
                "{\"stks\":[{\"setcode\":1,\"code\":\"600519\"}]}"));
        int col = 0;
        while (!"AMOUNT".equals(quote.getJSONArray(1).getString(col))) col++;
        String amount = quote.getJSONArray(3).getString(col);
        assertEquals("成交额", data.getJSONObject(8).getString("name"));
        assertEquals(amount, data.getJSONObject(8).getString("value"));

        // the grey area under the page
        touch(((ViewGroup) pop.getContentView()).getChildAt(1), 5, 5);
        assertFalse(pop.isShowing());
    }
}
