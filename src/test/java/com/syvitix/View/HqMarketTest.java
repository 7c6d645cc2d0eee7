/*
 * Opens quote market pages in a TdxAndroidActivity against a stub quote server and checks what
 * their grids and zones show against the server's own answers. The pages covered are the market
 * overview with its zones, sector lists and their tabs, a sector's stocks and their sorting,
 * leading sectors sorted by speed, a ranking opened by a web menu call, and the new-issue calendar
 * built without a view id. Pages open through open(), which calls OpenMainView and then idles
 * once; anything that loads later is awaited with until. Grid contents are read by building each
 * adapter row with getView, not from the rows on screen.
 */
package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxGridCell;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.broker.BrokerServers;
import stubs.broker.QuoteServer;

/** Market overview, sectors, rankings (opened in the main frame by their ids) and the new-issue calendar (no id: built directly). */
@RunWith(RobolectricTestRunner.class)
public class HqMarketTest {
    /**
     * Kept from QuoteServer.start() so tests can ask it for the answers a page should show.
     */
    private QuoteServer mServer;
    private TdxAndroidActivity mActivity;

    @Before
    public void setUp() {
        mServer = QuoteServer.start();
        mActivity = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        // Lets the work the activity posted during setup run before any test opens a page.
        idle();
    }

    @After
    public void tearDown() {
        BrokerServers.quote = null;
    }

    /**
     * Runs the main-looper tasks that fall due within the next 50 ms of looper time. It is a
     * single pass, so work posted after it still needs until.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /**
     * Polls c up to 100 rounds of one idle plus a 10 ms real sleep, and returns false if c never
     * holds.
     */
    private static boolean until(BooleanSupplier c) {
        for (int i = 0; i < 100; i++) {
            idle();
            if (c.getAsBoolean()) return true;
            SystemClock.sleep(10);
        }
        return false;
    }

    /**
     * Passes 2 as OpenMainView's second argument for every page here. It idles once and returns
     * whatever page the view manager then shows, and callers check that page's type.
     */
    private static UIViewBase open(int nId, Bundle b) {
        tdxAppFuncs.getInstance().OpenMainView(nId, 2, b);
        idle();
        return tdxAppFuncs.getInstance().GetViewManage().GetCurView();
    }

    /**
     * Collects every view of that type in pre-order, v included, into out. It returns out so a
     * call can start from a new list inline.
     */
    private static <T extends View> List<T> all(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    /** The first column of the grid's rows, as the grid's cells show it. */
    static List<String> gridNames(View page) {
        // Takes the first ListView in pre-order. When there is none, get(0) throws, and inside
        // until that fails the test at once instead of waiting.
        ListView lv = all(page, ListView.class, new ArrayList<>()).get(0);
        ListAdapter a = lv.getAdapter();
        // Unwraps a header/footer adapter so positions count data rows only.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            // Builds each row fresh with no recycled view, so rows off screen are read too, as the
            // adapter would render them.
            View row = a.getView(i, null, lv);
            // Only cells whose column number is 0 are taken. A row with no such cell adds nothing,
            // so the list can be shorter than the adapter.
            for (tdxGridCell c : all(row, tdxGridCell.class, new ArrayList<>()))
                if (c.GetColNo() == 0) names.add(c.GetText());
        }
        return names;
    }

    @Test
    public void marketOverviewShowsIndexesSectorsAndRisers() throws Exception {
        UIViewBase v = open(789774336, null);
        assertTrue(v instanceof UIHqScView);
        List<mobileHqscZone> zones = all(v.GetShowView(), mobileHqscZone.class, new ArrayList<>());
        // The page is expected to hold exactly four zones: zone 0 with indexes, zone 1 with
        // sectors and zone 2 with risers.
        assertEquals(4, zones.size());
        assertTrue(until(() -> zones.stream().allMatch(z -> z.mData != null)));
        JSONArray idx = zones.get(0).mData.getJSONArray("rows");
        // Entry 3 of the server's quote answer is the row compared with the zone's entry 3. Column
        // 2 holds the name and column 3 the value checked.
        JSONArray sh = new JSONArray(mServer.answer("HQREQ_QUOTE", "{\"code\":\"999999\",\"setcode\":1}")).getJSONArray(3);
        assertEquals("上证指数", idx.getJSONArray(3).getString(2));
        assertEquals(sh.getString(3), idx.getJSONArray(3).getString(3));
        JSONArray blocks = zones.get(1).mData.getJSONArray("rows");
        assertEquals(6, blocks.length());
        // The sector zone must hold six rows, and the first row's column 2 must be no smaller than
        // the last's; only the two ends are compared.
        assertTrue(blocks.getJSONArray(0).getDouble(2) >= blocks.getJSONArray(5).getDouble(2));

        long t = SystemClock.uptimeMillis(); // "更多 >" on the risers zone opens the ranking
        // A down and an up 50 ms apart at (10, 2), a point in the zone's top strip, make one tap
        // there; after one idle the ranking page must be current.
        zones.get(2).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2, 0));
        zones.get(2).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 2, 0));
        idle();
        UIViewBase rank = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
        assertTrue(rank instanceof UIHqBkzsView);
        // The ranking must list more than six names and start with the risers zone's top entry
        // (row 3, column 2), so it is the same list sorted the same way.
        String top = zones.get(2).mData.getJSONArray("rows").getJSONArray(3).getString(2);
        assertTrue(until(() -> gridNames(rank.GetShowView()).size() > 6 && top.equals(gridNames(rank.GetShowView()).get(0))));
    }

    @Test
    public void sectorTabsSwitchTheSectorListAndASectorListsItsStocks() {
        UIViewBase v = open(789184512, null);
        assertTrue(v instanceof UIHqBkzsView);
        // Six sectors are expected under the first tab before any tab is touched.
        assertTrue(until(() -> gridNames(v.GetShowView()).size() == 6));
        assertTrue(gridNames(v.GetShowView()).contains("银行"));

        // Tab buttons are matched by text; contentEquals compares the CharSequence from getText
        // without converting it first.
        for (tdxButton b : all(v.GetShowView(), tdxButton.class, new ArrayList<>()))
            if ("概念板块".contentEquals(b.getText())) b.performClick();
        // After the tab click the list is expected to reload to two other sectors.
        assertTrue(until(() -> gridNames(v.GetShowView()).size() == 2));
        assertTrue(gridNames(v.GetShowView()).containsAll(List.of("人工智能", "AH股")));

        Bundle b = new Bundle();
        b.putString("name", "银行");
        b.putString("domain", "880471");
        // The sub page takes the sector's name and domain code from the bundle and is expected to
        // list three stocks.
        UIViewBase sub = open(543162368, b);
        assertTrue(sub instanceof UIHqBkzsSubView);
        assertTrue(until(() -> gridNames(sub.GetShowView()).size() == 3));
        assertTrue(gridNames(sub.GetShowView()).containsAll(List.of("浦发银行", "招商银行", "平安银行")));
    }

    /** The shown grid cell (row > 0) or header cell (row 0) with that text. */
    private static tdxGridCell cell(View page, String text, boolean header) {
        for (tdxGridCell c : all(page, tdxGridCell.class, new ArrayList<>()))
            if ((c.GetRowNo() == 0) == header && text.equals(c.GetText())) return c;
        return null;
    }

    @Test
    public void tappingASectorListsItsStocksAndAStockOpensItsDetail() throws Exception {
        UIViewBase v = open(789184512, null);
        assertTrue(until(() -> cell(v.GetShowView(), "银行", false) != null));
        // Clicks the data cell itself; one idle is then expected to make the sector's stock page
        // current.
        cell(v.GetShowView(), "银行", false).performClick();
        idle();
        UIViewBase sub = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
        assertTrue(sub instanceof UIHqBkzsSubView);
        assertTrue(until(() -> gridNames(sub.GetShowView()).size() == 3));

        // The list is read after a single idle, without polling, so the sort must take effect
        // within that pass.
        cell(sub.GetShowView(), "最新", true).performClick(); // header: by price, highest first
        idle();
        assertEquals("招商银行", gridNames(sub.GetShowView()).get(0));
        // Waits until the top row's cell is shown before tapping it. The tap is expected to open
        // the scroll detail with code 600036.
        assertTrue(until(() -> cell(sub.GetShowView(), "招商银行", false) != null));
        cell(sub.GetShowView(), "招商银行", false).performClick();
        assertTrue(until(() -> tdxAppFuncs.getInstance().GetViewManage().GetCurView() instanceof UIHqScrollView));
        JSONObject stk = new JSONArray(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetBundleData().getString("scrolldata")).getJSONObject(0);
        assertEquals("600036", stk.getString("ZQCODE"));
    }

    @Test
    public void leadingSectorsSortBySpeedWhenItsHeaderIsTapped() throws Exception {
        Bundle b = new Bundle();
        b.putString("blocktype", "1");
        b.putString("name", "行业领涨");
        // blocktype 1 and the title go in the bundle, and the HQREQ_BLOCKLIST answer for type 1 is
        // fetched here to compare with what the page lists.
        UIViewBase v = open(794427392, b);
        JSONArray server = new JSONArray(mServer.answer("HQREQ_BLOCKLIST", "{\"type\":1}"));
        ListView lv = all(v.GetShowView(), ListView.class, new ArrayList<>()).get(0);
        // Rows showing "--" are not accepted, so the wait ends only when all six names are filled
        // in.
        assertTrue(until(() -> firstCol(lv).size() == 6 && !firstCol(lv).contains("--")));
        // Column 1 of each server row is the name expected in the list's first column.
        assertEquals(server.getJSONArray(0).getString(1), firstCol(lv).get(0));

        List<JSONArray> bySpeed = new ArrayList<>();
        for (int i = 0; i < server.length(); i++) bySpeed.add(server.getJSONArray(i));
        // Sorts descending by column 7, the order the 涨速 header is expected to give. optDouble
        // gives NaN for a missing value, and Double.compare ranks NaN above every number, so such
        // rows would come first.
        bySpeed.sort((x, y) -> Double.compare(y.optDouble(7), x.optDouble(7)));
        // Every shown TextView starting with 涨速 is clicked, so text after the label still matches.
        for (TextView t : all(v.GetShowView(), TextView.class, new ArrayList<>()))
            if (t.getText().toString().startsWith("涨速")) t.performClick();
        assertTrue(until(() -> bySpeed.get(0).optString(1).equals(firstCol(lv).get(0))));
        // Checking rows 0 and 5 ties both ends of the six-row list to the server's order.
        assertEquals(bySpeed.get(5).optString(1), firstCol(lv).get(5));
    }

    /**
     * Reads child 0 of each freshly built row as a TextView. Unlike gridNames it neither unwraps a
     * header adapter nor looks for grid cells, which suits this page's plain rows.
     */
    private static List<String> firstCol(ListView lv) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            l.add(((TextView) ((ViewGroup) lv.getAdapter().getView(i, null, lv)).getChildAt(0)).getText().toString());
        return l;
    }

    @Test
    public void rankingFromTheWebMenuListsStocksByChange() throws Exception {
        // SortType and SortColID are passed through as given; the page is compared below with the
        // server's answer for ZAF descending, 50 rows, domain 10001.
        JSONObject open = new JSONObject().put("Name", "沪深A股").put("Domain", "10001").put("SortType", "1").put("SortColID", 14);
        // The web bridge call names the module HQMG and carries OpenParam as a JSON string inside
        // the JSON argument.
        tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenNativeModule",
                new JSONObject().put("OpenID", "HQMG").put("OpenParam", open.toString()).toString(), null);
        idle();
        UIViewBase v = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
        assertTrue(v instanceof UIHqBkzsView);
        assertEquals(794361856, v.GetViewID());
        JSONArray rank = new JSONArray(mServer.answer("HQREQ_RANK", "{\"col\":\"ZAF\",\"desc\":1,\"num\":50,\"domain\":10001}"));
        // The grid lists three fewer names than the answer has entries, and entry 3 is its first
        // row; for example, an answer of 13 entries shows 10 names.
        assertTrue(until(() -> gridNames(v.GetShowView()).size() == rank.length() - 3));
        assertEquals(rank.getJSONArray(3).getString(2), gridNames(v.GetShowView()).get(0));
    }

    @Test
    public void newIssueCalendarSortsTodaysIssues() {
        // Built directly rather than by id. The empty bundle is set before InitView, which builds
        // the page with the framework's handler, and the page becomes the content view.
        UIHqXgrlView v = new UIHqXgrlView(mActivity);
        v.setBundleData(new Bundle());
        View page = v.InitView(tdxAppFuncs.getInstance().GetHandler(), mActivity);
        mActivity.setContentView(page);
        // Waits until the first entry's text appears before the order of all texts is checked.
        assertTrue(until(() -> texts(page).stream().anyMatch(t -> t.startsWith("华源新材"))));
        List<String> t = texts(page);
        // Section headings alternate with one entry each. The loop requires each text's first
        // occurrence to come strictly after the previous one's; for example, i = 1 needs the first
        // heading found and placed before the first entry. The assertion message names the text
        // that failed.
        String[] order = {"今日申购", "华源新材", "今日公布中签", "德芯科技", "今日新股", "沐泰股份", "即将发行", "广合电气"};
        for (int i = 1; i < order.length; i++)
            assertTrue(order[i], at(t, order[i - 1]) >= 0 && at(t, order[i - 1]) < at(t, order[i]));
        // This name must appear in no shown text.
        assertEquals(-1, at(t, "极星医疗"));
    }

    /**
     * Index of the first text starting with prefix, or -1; matching on a prefix lets a text carry
     * more after the name.
     */
    private static int at(List<String> l, String prefix) {
        for (int i = 0; i < l.size(); i++) if (l.get(i).startsWith(prefix)) return i;
        return -1;
    }

    /**
     * All TextView texts in pre-order, the screen order the section check relies on.
     */
    private static List<String> texts(View v) {
        List<String> l = new ArrayList<>();
        for (TextView tv : all(v, TextView.class, new ArrayList<>())) l.add(tv.getText().toString());
        return l;
    }
}
