package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.GgBkView.UIGgBkChgView;
import com.syvitix.HqggV2.UIHqggViewV2;
import com.syvitix.ViewV2.UIHqTickViewV2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import stubs.broker.BrokerServers;
import stubs.broker.QuoteServer;

/**
 * The first-commit stock detail (opened by the frame item HQGG as the home rows do): its time-sharing tab shows the
 * stock's order book, and its tick list's 更多 row opens the full tick page of that stock, left by back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuoteTicksFromDetailTest extends UserPageTestBase {
    private TdxAndroidActivity mMain;

    @Before
    public void startFrame() {
        QuoteServer.start();
        mMain = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        waitFor(() -> cur() != null);
        TdxUtil.openNativeModuleWithParam("HQGG", "{\"ZQSETCODE\":1,\"ZQCODE\":\"600519\",\"ZQNAME\":\"贵州茅台\"}");
        waitFor(() -> detail() != null && !all(decor(), UITickView.class, new ArrayList<>()).isEmpty());
    }

    @After
    public void tearDown() {
        BrokerServers.quote = null;
    }

    private static UIViewBase cur() {
        return tdxAppFuncs.getInstance().GetViewManage().GetCurView();
    }

    /** The frame's window, laid out at a phone's size. */
    private View decor() {
        View d = mMain.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        return d;
    }

    private static UIHqggViewV2 detail() {
        UIViewBase v = cur();
        if (!(v instanceof UIGgBkChgView) || v.mChildViewList == null) return null;
        return (UIHqggViewV2) v.mChildViewList.stream().filter(c -> c instanceof UIHqggViewV2).findFirst().orElse(null);
    }

    private static <T> ArrayList<T> all(View v, Class<T> type, ArrayList<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    private static boolean hasText(View v, String s) {
        return all(v, TextView.class, new ArrayList<>()).stream().anyMatch(t -> t.isShown() && s.contentEquals(t.getText()));
    }

    private static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static JSONObject server(String name, int num) throws Exception {
        return new JSONObject(BrokerServers.quote.answer(name, new JSONObject().put("code", "600519").put("setcode", 1).put("num", num).toString()));
    }

    @Test
    public void theTimeSharingTabShowsTheStocksFiveLevelBook() throws Exception {
        View book = all(detail().GetShowView(), View.class, new ArrayList<>()).stream()
                .filter(v -> v instanceof UIXxpkView.BookView).findFirst().orElse(null);
        assertNotNull(book);
        UIXxpkView.BookView b = (UIXxpkView.BookView) book;
        waitFor(() -> b.mData != null);
        assertTrue(b.isShown());
        JSONObject quote = server("HQREQ_BSQUEUE", 5);
        assertEquals(5, b.mData.getJSONArray("sellp").length());
        assertEquals(quote.getJSONArray("sellp").toString(), b.mData.getJSONArray("sellp").toString());
        assertEquals(quote.getJSONArray("buyp").toString(), b.mData.getJSONArray("buyp").toString());
    }

    @Test
    public void theTickListsMoreRowOpensTheStocksFullTicksAndBackReturns() throws Exception {
        UITickView list = all(decor(), UITickView.class, new ArrayList<>()).get(0);
        touch(list, 10, list.getHeight() - 5);
        waitFor(() -> cur() instanceof UIHqTickViewV2);
        assertTrue(cur() instanceof UIHqTickViewV2);
        assertTrue(hasText(decor(), "贵州茅台 600519"));
        UITickView ticks = all(cur().GetShowView(), UITickView.class, new ArrayList<>()).get(0);
        waitFor(() -> ticks.mData != null);
        assertEquals(server("HQREQ_TICK", 1000).getJSONArray("ticks").toString(), ticks.mData.getJSONArray("ticks").toString());

        mMain.onBackPressed();
        waitFor(() -> detail() != null);
        assertNotNull(detail());
        assertTrue(hasText(decor(), "贵州茅台\r\n600519"));
    }
}
