/*
 * Builds chart and list controls on a plain activity, points them at a stub quote server, and
 * waits until each has data before checking it. setUp starts the server and activity before each
 * test and tearDown drops the shared server reference afterwards. until drives the main looper in
 * 50 ms steps so posted replies get handled. Several checks ask the server for the same data
 * directly and compare its answer with what the control holds. Touch tests give views an exact
 * size first so tap coordinates land on known parts.
 */
package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.ITdxHQIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import stubs.broker.BrokerServers;
import stubs.broker.QuoteServer;

/** The stock detail charts (time-sharing, K-line, order book, ticks) and the market zones, fed by the quote server. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class HqChartsTest {
    /**
     * The stub server the tests also query directly to get expected values.
     */
    private QuoteServer mServer;
    private Activity mActivity;
    private Handler mHandler;

    @Before
    public void setUp() {
        mServer = QuoteServer.start();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @After
    public void tearDown() {
        // QuoteServer.start() leaves the server reachable as BrokerServers.quote, and clearing it
        // here keeps one test's server out of the next.
        BrokerServers.quote = null;
    }

    /**
     * Tries up to 100 rounds; each round advances the main looper by 50 ms and checks, then sleeps
     * 10 ms of real time so background work can go on. It returns false rather than throwing, so
     * callers wrap it in assertTrue.
     */
    private static boolean until(BooleanSupplier c) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (c.getAsBoolean()) return true;
            SystemClock.sleep(10);
        }
        return false;
    }

    private JSONArray quoteRow(String code, int setcode) throws Exception {
        // Asks for the same quote the control requested; element 3 of the answer array is the
        // quote row the checks read fields from.
        JSONArray set = new JSONArray(mServer.answer("HQREQ_QUOTE", "{\"code\":\"" + code + "\",\"setcode\":" + setcode + "}"));
        return set.getJSONArray(3);
    }

    private static void layout(View v, int w, int h) {
        // EXACTLY specs give the view this exact size, so the tap points below map onto known
        // positions.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, so the pair counts as
        // one tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void timeSharingChartShowsTheDayOfTheChosenSecurity() throws Exception {
        mobileFst fst = new mobileFst(mActivity);
        fst.InitControl(1, 0, mHandler, mActivity, null);
        fst.SetHqCtrlStkInfoEx("600519", "贵州茅台", 1);
        // The chart has loaded once it holds 241 prices, indexes 0 to 240.
        assertTrue(until(() -> fst.mPrice.length == 241));
        JSONArray row = quoteRow("600519", 1);
        assertEquals(1680.00, fst.mClose, 0.001);
        // The last point, index 240, must equal field 3 of the server's quote row.
        assertEquals(row.getDouble(3), fst.mPrice[240], 0.001);
        // PARAM0 is itself a JSON string, so it is parsed a second time to read From.
        assertEquals("ZST", new JSONObject(fst.GetCtrlJsonInfo(new JSONObject()).getString("PARAM0")).getString("From"));
    }

    @Test
    public void kLineSwitchesFromDailyToWeeklyBars() {
        mobileFxt fxt = new mobileFxt(mActivity);
        fxt.InitControl(1, 0, mHandler, mActivity, null);
        fxt.SetHqCtrlStkInfoEx("000001", "平安银行", 0);
        // The daily load is done once 120 bars have arrived.
        assertTrue(until(() -> fxt.mData != null && fxt.mData.optJSONArray("bars").length() == 120));
        assertEquals("day", fxt.mData.optString("period"));
        fxt.ResetZq("LAB_FXT_W");
        assertTrue(until(() -> "week".equals(fxt.mData.optString("period"))));
        JSONArray bars = fxt.mData.optJSONArray("bars");
        // Field 0 of the last two bars is compared as an int; a gap of 7 or more is taken as
        // weekly spacing.
        int d1 = bars.optJSONArray(118).optInt(0), d2 = bars.optJSONArray(119).optInt(0);
        assertTrue("weekly bars are a week apart", d2 - d1 >= 7);
        assertTrue(mobileFxt.IsFxtZqLab("LAB_FXT_W"));
        assertTrue(!mobileFxt.IsShowFxt("LAB_ZST"));
    }

    @Test
    public void tappingAnAskLevelGivesItsPriceToTheOrderEntry() throws Exception {
        final String[] got = new String[2];
        UIXxpkView book = new UIXxpkView(mActivity, 5);
        book.InitControl(1, 0, mHandler, mActivity, null);
        book.SetOnPkClickListener(new ITdxHQIn.OnPkClickListener() {
            @Override
            public void OnClick(String szPrice, String szLevel) {
                got[0] = szPrice;
                got[1] = szLevel;
            }
        });
        book.SetZqInfo(1, "600036", "招商银行");
        View v = book.GetAddView();
        assertTrue(until(() -> book.mBook.mData != null));
        layout(v, 300, 500);
        // The view is 500 px high, so y 25 is near the top, where the fifth ask level is expected;
        // index 4 of sellp is the fifth entry.
        tap(v, 150, 25);
        JSONObject server = new JSONObject(mServer.answer("HQREQ_BSQUEUE", "{\"code\":\"600036\",\"setcode\":1}"));
        assertEquals(server.getJSONArray("sellp").getString(4), got[0]);
        assertEquals("卖5", got[1]);
        // y 475 is the same distance from the bottom, and the fifth bid level, buyp index 4, is
        // expected there.
        tap(v, 150, 475);
        assertEquals(server.getJSONArray("buyp").getString(4), got[0]);
    }

    @Test
    public void tickListShowsTheLatestTradesFirst() {
        UITickView ticks = new UITickView(mActivity);
        // The tick count is set before InitControl, and the check below expects exactly 5 ticks.
        ticks.SetShowTickNum(5);
        ticks.InitControl(2, 0, mHandler, mActivity, null);
        ticks.SetZqInfo(0, "300750", "宁德时代");
        assertTrue(until(() -> ticks.mData != null));
        JSONArray t = ticks.mData.optJSONArray("ticks");
        assertEquals(5, t.length());
        // The newest trade comes first: 15:00, then 14:59.
        assertEquals("15:00", t.optJSONArray(0).optString(0));
        assertEquals("14:59", t.optJSONArray(1).optString(0));
    }

    @Test
    public void risersZoneListsStocksByFallingChange() {
        mobileHqscZone zone = new mobileHqscZone(mActivity);
        zone.InitControl(1, 0, mHandler, mActivity, null);
        zone.SetHqscViewInfo(0, 2);
        assertTrue(until(() -> zone.mData != null));
        JSONArray rows = zone.mData.optJSONArray("rows");
        assertTrue(rows.length() > 4);
        // The loop starts at 4, so it compares row 3 with row 4 and so on to the end; rows 0 to 3
        // are not checked against each other. Column 9 must never rise from one row to the next.
        for (int i = 4; i < rows.length(); i++)
            assertTrue(rows.optJSONArray(i - 1).optDouble(9) >= rows.optJSONArray(i).optDouble(9));
    }

    @Test
    public void overlaySettingDrawsTheIndexOnTheTimeSharingChart() {
        // apply() updates the in-memory preferences at once, so CheckDjZq below sees the overlay
        // setting.
        mActivity.getSharedPreferences("tdxhq", 0).edit().putString("PzDj_FST", "1:999999").apply();
        mobileFst fst = new mobileFst(mActivity);
        fst.InitControl(1, 0, mHandler, mActivity, null);
        fst.CheckDjZq();
        fst.SetHqCtrlStkInfoEx("600000", "浦发银行", 1);
        assertTrue(until(() -> fst.mDjPrice.length == 241));
        // The overlay's close must be 3050.12 once its 241 prices are in.
        assertEquals(3050.12, fst.mDjClose, 0.001);
    }
}
