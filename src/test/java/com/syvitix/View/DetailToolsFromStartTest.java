/*
 * Starts the app through FromStartTestBase, then either opens the detail of 贵州茅台 via the HQGG
 * module or reaches indexes through the 行情 tab and search. It checks the share panel, index
 * handling, sector list and 更多 tools against answers computed from BrokerServers.quote. last finds
 * the final visible matching label, more opens the bottom bar's popup menu and fires an item's
 * listener, and first returns the first view of a type found by QuoteFrameTestBase.all. Expected
 * values such as bars, sectors and ranks are asked of the same quote server the app reads.
 */
package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvezo.dfyy.page.FromStartTestBase;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.DialogViewV2.V2SearchXsFxtDialog;
import com.syvitix.hqControl.mobileGgBkzsSub;
import com.syvitix.javaControlV3.V3HqggFxtQjtjCtrl;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;

import stubs.broker.BrokerServers;

/**
 * The stock detail's share panel, an index from 行情's index bar and a US index from search, the sectors under the
 * detail and the bottom bar's 更多 tools, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DetailToolsFromStartTest extends FromStartTestBase {
    /**
     * The app's root view from startApp; every search and tap starts here.
     */
    private View frame;

    /** The start, then the detail of 贵州茅台 as the home page opens a stock (HQGG by name). */
    private void openDetail() throws Exception {
        frame = startApp();
        TdxUtil.openNativeModuleWithParam("HQGG", "{\"ZQSETCODE\":1,\"ZQCODE\":\"600519\",\"ZQNAME\":\"贵州茅台\"}");
        // Waits for both the share action and the 日K tab before any test goes on.
        waitFor(() -> find(frame, "分享") != null && find(frame, "日K") != null);
    }

    /** The last visible view showing that text (the bottom bar's, where the page shows it twice). */
    private static View last(View v, String text) {
        // A view counts only if it is shown and its text matches. Later matches overwrite r, so
        // the last one in depth-first order wins.
        View r = v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()) ? v : null;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = last(((ViewGroup) v).getChildAt(i), text);
                if (t != null) r = t;
            }
        return r;
    }

    /** The bottom bar's 更多, then one of its items. */
    private void more(String item) {
        View b = last(frame, "更多");
        while (!b.hasOnClickListeners()) b = (View) b.getParent();
        b.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        Menu m = menu.getMenu();
        for (int i = 0; i < m.size(); i++)
            if (item.contentEquals(m.getItem(i).getTitle())) shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(m.getItem(i));
        // One second lets the chosen tool open.
        idle(1000);
    }

    private static <T> T first(View v, Class<T> type) {
        ArrayList<T> l = QuoteFrameTestBase.all(v, type, new ArrayList<>());
        return l.isEmpty() ? null : l.get(0);
    }

    private static JSONArray dayBars() throws Exception {
        // 120 daily bars of 600519 on market 1, as the quote server answers them. Each bar is an
        // array read by column index.
        return new JSONObject(BrokerServers.quote.answer("HQREQ_FXT", "{\"code\":\"600519\",\"setcode\":1,\"period\":\"day\",\"num\":120}")).getJSONArray("bars");
    }

    @Test
    public void shareSendsTheStockToTheTargetChosenOnItsPanel() throws Exception {
        openDetail();
        tap(frame, "分享");
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        // The four targets are only checked to be on the panel; 新浪微博 is the one tapped.
        for (String target : new String[]{"微信", "朋友圈", "QQ", "QQ空间"}) assertNotNull(target, find(panel.getContentView(), target));
        tap(panel.getContentView(), "新浪微博");
        assertEquals(SHARE_MEDIA.SINA, ShareAction.lastShared.platform);
        // The shared text joins name and code as name(code).
        assertEquals("贵州茅台(600519)", ShareAction.lastShared.text);
    }

    @Test
    public void theShanghaiIndexOfTheIndexBarOpensAsAnIndex() throws Exception {
        frame = startApp();
        tap(frame, "行情");
        waitFor(() -> find(frame, "上证指数") != null);
        tap(frame, "上证指数");
        // The index detail's title puts the name and code on two lines, separated by CRLF.
        opensAsIndex("上证指数\r\n999999");
    }

    /** The detail of the index with this title opens with an index's chart tabs and tools (GGV2_ZS, HQBOTTOMTOOL_ZS): no week K-line, no order. */
    private void opensAsIndex(String title) {
        waitFor(() -> find(frame, title) != null && find(frame, "分享") != null);
        assertNotNull(find(frame, "日K"));
        assertNull(find(frame, "周K"));
        assertNull(find(frame, "买入"));
    }

    @Test
    public void theIndexToolOpensTheStocksIndexBarWhoseIndexOpensAsAnIndex() throws Exception {
        openDetail();
        // the bottom bar's index tool (ToolZsxs) names the Shanghai stock's index; a tap opens the bar of its kind's indexes
        waitFor(() -> find(frame, "上证指数") != null);
        tap(frame, "上证指数");
        // Asks for 399001 on market 0 with column 6. Element 3 of the first row is the text the
        // open bar must show as 深证成指's price.
        String szcz = new JSONObject(BrokerServers.quote.answer("tdxGetCombHq", "{\"StkInfo\":[[0,\"399001\"]],\"ColID\":[6]}"))
                .getJSONArray("StkInfo").getJSONArray(0).getString(3);
        // Waits until the text is present and its parent has height, meaning the bar has opened
        // and been laid out.
        waitFor(() -> find(frame, szcz) != null && ((View) find(frame, szcz).getParent()).getHeight() > 0);
        assertTrue("深证成指's price in the open bar", ((View) find(frame, szcz).getParent()).getHeight() > 0);
        // last takes the latest visible 上证指数 in the tree, and its clickable ancestor is then
        // tapped.
        View info = last(frame, "上证指数");
        while (!info.hasOnClickListeners()) info = (View) info.getParent();
        info.performClick();
        opensAsIndex("上证指数\r\n999999");
    }

    @Test
    public void aUsIndexFoundBySearchOpensAsAnIndex() throws Exception {
        frame = startApp();
        tap(frame, "行情");
        waitFor(() -> find(frame, "上证指数") != null);
        // the top bar's 搜索 (TOOLBAR_FINDBTN)
        tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView().findViewById(3).performClick();
        waitFor(() -> current() instanceof UIXySearchGgView);
        // Typing DJI into the first edit field must yield exactly one result row.
        edits(current().GetShowView()).get(0).setText("DJI");
        ListView list = first(current().GetShowView(), ListView.class);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // performItemClick with a null view and position 0 picks the single result.
        list.performItemClick(null, 0, 0);
        // the US index market (setcode 40) is an index by the framework's rule: its chart tabs, no order tools
        opensAsIndex("道琼斯\r\nDJI");
    }

    @Test
    public void theSectorsUnderTheDetailShowAndATapOpensTheSector() throws Exception {
        openDetail();
        mobileGgBkzsSub sectors = first(frame, mobileGgBkzsSub.class);
        // The sectors of 600519 from the server, as rows whose element 0 is the domain and element
        // 1 the name.
        JSONArray rows = new JSONArray(BrokerServers.quote.answer("HQREQ_STKBLOCK", "{\"code\":\"600519\",\"setcode\":1}"));
        waitFor(() -> sectors.getLayoutParams().height > 0);
        // The frame is measured and laid out at 1080x1920 so the sector view has a real height to
        // touch.
        frame.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 1080, 1920);
        assertTrue(sectors.getHeight() > 0);
        long t = android.os.SystemClock.uptimeMillis();
        // y falls in the middle of the second row. For example, with 5 rows in 100 px, 100 / 5 *
        // 1.5 = 30, which lies inside row 1, spanning 20 to 40.
        float y = sectors.getHeight() / (float) rows.length() * 1.5f;
        // A down and an up at the same point and time make one tap.
        sectors.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        sectors.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        waitFor(() -> current() instanceof UIHqBkzsSubView);
        // The domain and name of row 1 must reach the bundle of the opened sector view.
        assertEquals(rows.getJSONArray(1).getString(0), current().GetBundleData().getString("domain"));
        assertEquals(rows.getJSONArray(1).getString(1), current().GetBundleData().getString("name"));
    }

    @Test
    public void intervalStatisticsAndChipDistributionComeFromTheKLine() throws Exception {
        openDetail();
        more("区间统计");
        waitFor(() -> first(frame, V3HqggFxtQjtjCtrl.class) != null && first(frame, V3HqggFxtQjtjCtrl.class).isShown());
        // mItems is private, so reflection reads the statistic lines the control holds.
        java.lang.reflect.Field f = V3HqggFxtQjtjCtrl.class.getDeclaredField("mItems");
        f.setAccessible(true);
        ArrayList<?> items = (ArrayList<?>) f.get(first(frame, V3HqggFxtQjtjCtrl.class));
        // the bars the K-line shows: its last 60
        JSONArray bars = dayBars();
        double hi = 0;
        // Column 2 of a bar is its high. The expected maximum covers indexes length-60 to
        // length-1, for example 60 to 119 of 120 bars.
        for (int i = bars.length() - 60; i < bars.length(); i++) hi = Math.max(hi, bars.getJSONArray(i).getDouble(2));
        // Column 4 of the last bar is its close, matched as the server's string.
        assertTrue(items.toString(), items.contains("收盘: " + bars.getJSONArray(bars.length() - 1).getString(4)));
        // Locale.US keeps the decimal point a dot in the formatted high.
        assertTrue(items.toString(), items.contains(String.format(java.util.Locale.US, "最高: %.2f", hi)));

        more("筹码分布");
        mobileFxt fxt = first(frame, mobileFxt.class);
        // each bar turns over its volume's share of the capital: the chips held come to 1 - the product of what stayed
        double capital = new JSONObject(BrokerServers.quote.answer("HQREQ_FXT", "{\"code\":\"600519\",\"setcode\":1}")).getDouble("capital"), stayed = 1, held = 0;
        // Column 5 is the volume. For example, with capital 1000 and bars of 100 and 200, stayed =
        // 0.9 * 0.8 = 0.72, so held should come to 0.28.
        for (int i = 0; i < bars.length(); i++) stayed *= 1 - bars.getJSONArray(i).getDouble(5) / capital;
        // The values of CalcCmfb, summed, must equal 1 - stayed within 1e-9.
        for (double c : fxt.CalcCmfb()) held += c;
        assertEquals(1 - stayed, held, 1e-9);
    }

    @Test
    public void similarKLinesListTheOtherStocksBestFirst() throws Exception {
        openDetail();
        more("相似K线");
        waitFor(() -> current() instanceof V2SearchXsFxtDialog && first(frame, ListView.class).getAdapter().getCount() > 0);
        ListView list = first(frame, ListView.class);
        JSONArray stocks = new JSONArray(BrokerServers.quote.answer("HQREQ_RANK", "{\"num\":1000}"));
        // The list must hold every ranked stock except four, so its count is stocks.length() - 4.
        assertEquals(stocks.length() - 3 - 1, list.getAdapter().getCount());
        // prev starts at 101, so the first row passes if its value is at most 101.
        double prev = 101;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String row = (String) list.getAdapter().getItem(i);
            // The similarity is the last space-separated token with its final character dropped; a
            // row ending in " 87.5%" would give 87.5.
            double sim = Double.parseDouble(row.substring(row.lastIndexOf(' ') + 1, row.length() - 1));
            // Values must not rise from row to row, and no row may name 600519.
            assertTrue(row, sim <= prev && !row.contains("600519"));
            prev = sim;
        }
    }

    @Test
    public void groupAddsTheStockToAWatchlistGroupOfTheQuoteServer() throws Exception {
        openDetail();
        more("分组");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        ListView groups = box.getListView();
        assertEquals("自选股", groups.getAdapter().getItem(0));
        // Checks the first group, 自选股, before confirming.
        shadowOf(box).clickOnItem(0);
        assertTrue(groups.isItemChecked(0));
        box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Half a second lets the add reach the quote server.
        idle(500);
        JSONArray stks = new JSONObject(BrokerServers.quote.answer("HQREQ_ZXG_GET", "{\"group\":\"自选股\"}"))
                .getJSONArray("groups").getJSONObject(0).getJSONArray("stks");
        // The stock must be the fourth entry of the group's stks, with its code at index 1.
        assertEquals("600519", stks.getJSONArray(3).getString(1));
    }
}
