/*
 * Drives quote pages of the main frame the base class starts, mostly by tapping what a user would
 * see, then waits for the page the tap leads to and checks it against the quote stub's own answer
 * to the same request. JUnit runs the base's @Before first, so the frame is already up when
 * clearQuoteLogin empties the quote id and the watchlist. The tap, tab and detail helpers differ
 * from the base's: tap searches under any root and idles longer, tab only looks at the bottom bar,
 * and detail also finds the stock page inside a scroll page. The account test adds a second user,
 * logs each in turn and syncs the watchlist through the watchlist tab's popup.
 */
package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.DialogViewV2.V2JyLoginSilence;
import com.syvitix.GgBkView.UIGgBkChgView;
import com.syvitix.HqggV2.UIHqggViewV2;
import com.syvitix.HqggV2.UIPzxxAreaViewV3;
import com.syvitix.JyViewV3.V2JyAgUnityWtView;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.zxgListViewZSV2.UIZsHqZxgView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.account.UserSession;
import stubs.api.ApiServer;
import stubs.broker.BrokerServers;
import stubs.broker.TradeServer;

/**
 * Quote jobs from the main frame: the stock detail (UIHqggViewV2) from a home index row and a
 * watchlist row, its bottom tools, the pages the home opens by name, a sector of the market overview, adding to
 * the watchlist through search with the stock-code keyboard, and one watchlist per account; from a watchlist row:
 * 五日, the watchlist after 删自选 and 返回, 买入 before the trade login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuoteDetailJobsTest extends QuoteFrameTestBase {
    @Before
    public void clearQuoteLogin() {
        // no quote login or watchlist left by an earlier test
        tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId = "";
        // ReorderZxg with an empty order is how both this class and the base empty the watchlist;
        // this class uses the base's default constructor, so the base itself does not do it here.
        tdxProcessHq.getInstance().ReorderZxg(new int[0], 0);
    }

    @Override
    @After
    public void tearDown() throws Exception {
        tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId = "";
        super.tearDown();
        // Tests that start the trade stub leave it in BrokerServers.trade; clearing it after the
        // quote stub keeps it out of the next test.
        BrokerServers.trade = null;
    }

    /** Taps the view showing that text (or the nearest parent that takes taps). */
    private static void tap(View root, String s) {
        // Looks only under the given root, so a popup's content or one list can be searched apart
        // from the frame's window.
        View v = text(root, s);
        assertNotNull(s, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        // Ten rounds of 20 ms of main-looper time, each followed by a 5 ms real sleep, let delayed
        // and posted work run; this is about 200 ms of looper time, more than the base's single
        // idle.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            SystemClock.sleep(5);
        }
    }

    /** The bottom-bar button with that title (the bar is the frame's last row). */
    private void tab(String title) {
        // Collects every TextView of the laid-out window in tree order, so the bottom bar, laid
        // out last, sits at the end.
        ArrayList<TextView> l = all(decor(), TextView.class, new ArrayList<>());
        // Walking from the end picks the bar's label before any same-named page title or row
        // earlier in the tree; with no match an AssertionError names the title.
        for (int i = l.size() - 1; i >= 0; i--) {
            if (title.contentEquals(l.get(i).getText())) {
                click(l.get(i));
                return;
            }
        }
        throw new AssertionError(title);
    }

    /** This class's own: the stock detail shown by the current page (UIGgBkChgView's child), also as a UIHqScrollView's active page. */
    protected static UIHqggViewV2 detail() {
        // Inside a UIHqScrollView several UIGgBkChgView pages may exist; only the one with
        // mViewActivityFlag set is taken as the page on show.
        UIViewBase v = cur();
        if (v instanceof UIHqScrollView) v = v.mChildViewList == null ? null : v.mChildViewList.stream()
                .filter(c -> c instanceof UIGgBkChgView && c.mViewActivityFlag).findFirst().orElse(null);
        // Returns null for any other page or before the page has children, which waitFor
        // conditions rely on while a detail is still opening.
        if (!(v instanceof UIGgBkChgView) || v.mChildViewList == null) return null;
        // Being static with the base's signature, this method hides the base's detail(), so every
        // call inside this class uses this version.
        return (UIHqggViewV2) v.mChildViewList.stream().filter(c -> c instanceof UIHqggViewV2).findFirst().orElse(null);
    }

    /**
     * Joins the local watchlist's codes in GetZxgArray order with commas; two entries 600519 and
     * 000001 give "600519,000001", and an empty list gives an empty string.
     */
    private static String codes() {
        JSONArray a = tdxProcessHq.getInstance().GetZxgArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.length(); i++) sb.append(i == 0 ? "" : ",").append(a.optJSONObject(i).optString("code"));
        return sb.toString();
    }

    @Test
    public void homeIndexRowOpensTheFirstCommitDetailNamedByTheStock() {
        waitFor(() -> text(decor(), "上证指数") != null);
        tap(decor(), "上证指数");
        waitFor(() -> detail() != null && text(decor(), "上证指数\r\n999999") != null);
        assertNotNull(detail());
        // its chart tabs come from the GGV2_ZS item, each made from the view its native name is registered for
        assertTrue(all(detail().GetShowView(), mobileFxt.class, new ArrayList<>()).isEmpty());
        tap(detail().GetShowView(), "日K");
        waitFor(() -> all(detail().GetShowView(), mobileFxt.class, new ArrayList<>()).stream().anyMatch(f -> f.mData != null));
        mobileFxt fxt = all(detail().GetShowView(), mobileFxt.class, new ArrayList<>()).get(0);
        assertEquals(120, fxt.mData.optJSONArray("bars").length());
        // the top bar's back button leads home
        View back = decor().findViewById(4);
        assertTrue(back.getWidth() > 0);
        back.performClick();
        waitFor(() -> text(decor(), "上证指数") != null && detail() == null);
        assertNull(detail());
    }

    @Test
    public void moreOnTheDetailHeaderOpensItsPopup() {
        // Opens the detail by module name, handing setcode, code and name as JSON, without going
        // through the home or the watchlist.
        TdxUtil.openNativeModuleWithParam("HQGG", "{\"ZQSETCODE\":1,\"ZQCODE\":\"600519\",\"ZQNAME\":\"贵州茅台\"}");
        waitFor(() -> detail() != null && !all(decor(), UIPzxxAreaViewV3.PzxxCtrl.class, new ArrayList<>()).isEmpty());
        View header = all(decor(), UIPzxxAreaViewV3.PzxxCtrl.class, new ArrayList<>()).get(0);
        // The point 5 px in from the header's right edge and 5 px down is where this test expects
        // the more control.
        touch(header, header.getWidth() - 5, 5);
        // Waits for the popup's type, not just any popup, since another popup window may already
        // be the latest one.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof com.syvitix.javaControlV2.tdxHpPopWindow);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void moreOnTheHomeWatchlistCardOpensTheWatchlistWhoseRowOpensTheDetail() {
        tdxProcessHq.getInstance().AddZxg("600519", 1, "贵州茅台");
        tdxProcessHq.getInstance().AddZxg("000001", 0, "平安银行");
        // The home card's more button is found by resource id on the activity, not by text.
        mMain.findViewById(R.id.home_title_optional_stock_more_iv).performClick();
        waitFor(() -> shown() instanceof UIZsHqZxgView);
        assertTrue(shown() instanceof UIZsHqZxgView);
        // the watchlist is a tab: the bottom bar stays to leave it
        assertTrue(text(decor(), "首页").isShown());
        ListView lv = all(shown().GetShowView(), ListView.class, new ArrayList<>()).get(0);
        waitFor(() -> text(lv, "平安银行") != null);
        tap(lv, "平安银行");
        waitFor(() -> detail() != null && text(decor(), "平安银行\r\n000001") != null);
        assertNotNull(detail());
        assertNotNull(text(decor(), "平安银行\r\n000001"));
    }

    @Test
    public void swipingTheDetailShowsTheNextStockOfTheWatchlistWithItsTitle() {
        tdxProcessHq.getInstance().AddZxg("600519", 1, "贵州茅台");
        tdxProcessHq.getInstance().AddZxg("000001", 0, "平安银行");
        // The bottom bar ignores a tap on the tab it opened last, so 首页 is tapped first to make
        // the 行情 tap take effect.
        tab("首页");
        tab("行情");
        waitFor(() -> shown() instanceof UIZsHqZxgView && text(decor(), "平安银行") != null);
        tap(decor(), "平安银行");
        waitFor(() -> text(decor(), "平安银行\r\n000001") != null);
        android.support.v4.view.ViewPager pager = all(cur().GetShowView(), android.support.v4.view.ViewPager.class, new ArrayList<>()).get(0);
        // Moves the detail's pager one page on; the test expects the page after 平安银行's to be
        // 贵州茅台's, with its name and code as the title.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        waitFor(() -> text(decor(), "贵州茅台\r\n600519") != null);
        assertNotNull(text(decor(), "贵州茅台\r\n600519"));
    }

    @Test
    public void detailBottomToolsAddAndRemoveTheStockAndOpenTheOrderPages() throws Exception {
        // Logs in to trade silently with a bundle of account, password and login mode, then waits
        // until the trade info holds a current user.
        TradeServer.start();
        tdxJyInfo.initTdxJyInfoMan(mMain);
        Bundle login = new Bundle();
        login.putString("yhxxdlzh", "880001234");
        login.putString("yhxxdlmm", "111111");
        login.putInt("yhxxdlfs", 0);
        V2JyLoginSilence silence = new V2JyLoginSilence(mMain);
        silence.setBundleData(login);
        silence.InitView(new Handler(Looper.getMainLooper()), mMain);
        waitFor(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null);
        assertNotNull("trade login", tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo());

        TdxUtil.openNativeModuleWithParam("HQGG", "{\"ZQSETCODE\":1,\"ZQCODE\":\"600519\",\"ZQNAME\":\"贵州茅台\"}");
        waitFor(() -> detail() != null && text(decor(), "加自选") != null);
        tap(decor(), "加自选");
        // The toast text is checked at once, because tap already idled the looper long enough for
        // the add to finish.
        assertEquals("自选股添加成功.", ShadowToast.getTextOfLatestToast());
        assertEquals("贵州茅台", tdxProcessHq.getInstance().GetZxgArray().getJSONObject(0).getString("name"));
        Thread.sleep(1100); // a second tap, not a double tap
        tap(decor(), "删自选");
        // The second tap on the same button, now labelled 删自选, removes the stock again.
        assertFalse(tdxProcessHq.getInstance().IsInZxg("600519", 1));

        tap(decor(), "买入");
        waitFor(() -> cur() instanceof V2JyAgUnityWtView);
        assertEquals(1380122624, cur().GetViewID());
        assertEquals("600519", cur().GetBundleData().getString("zqdm"));
        assertTrue(decor().findViewById(4).getWidth() > 0); // its back button
        // the order page shows the handed-in stock's book
        JSONObject book = new JSONObject(BrokerServers.quote.answer("HQGGXXPKREQ", "{\"code\":\"600519\"}"));
        // Each book line is the level's label, price and volume joined by two spaces, built from
        // the first level of the stub's answer for 600519.
        waitFor(() -> text(decor(), "卖一  " + book.optJSONArray("sellp").optString(0) + "  " + book.optJSONArray("sellv").optString(0)) != null);
        assertNotNull(text(decor(), "买一  " + book.optJSONArray("buyp").optString(0) + "  " + book.optJSONArray("buyv").optString(0)));
    }

    /** 行情 → the watchlist's row of 贵州茅台 → its detail. */
    private void detailFromTheWatchlist() {
        tdxProcessHq.getInstance().AddZxg("600519", 1, "贵州茅台");
        // As above, 首页 first so the 行情 tap is not ignored as a repeat.
        tab("首页");
        tab("行情");
        waitFor(() -> cur() instanceof UIZsHqZxgView && text(decor(), "贵州茅台") != null);
        tap(decor(), "贵州茅台");
        waitFor(() -> detail() != null && text(decor(), "删自选") != null);
    }

    @Test
    public void fiveDaysTabDrawsTheLastFiveTradingDays() throws Exception {
        detailFromTheWatchlist();
        tap(decor(), "五日");
        // Waiting for more than 241 prices keeps a one-day series, drawn before the five days
        // arrive, from passing the check.
        waitFor(() -> !all(decor(), mobileDrFst.class, new ArrayList<>()).isEmpty()
                && all(decor(), mobileDrFst.class, new ArrayList<>()).get(0).mPrice.length > 241);
        mobileDrFst dr = all(decor(), mobileDrFst.class, new ArrayList<>()).get(0);
        // Five days of 241 minute points each make 1205 prices.
        assertEquals(5 * 241, dr.mPrice.length);
        // the first of them is the minutes of the fifth trading day back, the last today's
        JSONArray bars = new JSONObject(BrokerServers.quote.answer("HQREQ_FXT", "{\"code\":\"600519\",\"setcode\":1,\"num\":5}")).getJSONArray("bars");
        // The five daily bars' first date names the earliest of the five days, whose minute data
        // is asked for by that date.
        JSONObject first = new JSONObject(BrokerServers.quote.answer("HQREQ_FST", "{\"code\":\"600519\",\"setcode\":1,\"date\":\"" + bars.getJSONArray(0).getString(0) + "\"}"));
        JSONObject today = new JSONObject(BrokerServers.quote.answer("HQREQ_FST", "{\"code\":\"600519\",\"setcode\":1}"));
        assertEquals(first.getJSONArray("points").getJSONArray(0).getDouble(1), dr.mPrice[0], 0.001);
        // Index 5 * 241 - 1 = 1204 is the last point of today, which is today's point 240.
        assertEquals(today.getJSONArray("points").getJSONArray(240).getDouble(1), dr.mPrice[5 * 241 - 1], 0.001);
    }

    @Test
    public void dailyKLinesLastBarIsTheHeadersDayAndTheBarBeforeClosesAtItsPreviousClose() throws Exception {
        detailFromTheWatchlist();
        tap(decor(), "日K");
        waitFor(() -> !all(decor(), mobileFxt.class, new ArrayList<>()).isEmpty() && all(decor(), mobileFxt.class, new ArrayList<>()).get(0).mData != null);
        JSONArray bars = all(decor(), mobileFxt.class, new ArrayList<>()).get(0).mData.getJSONArray("bars");
        // The newest bar is the header's day.
        JSONArray day = bars.getJSONArray(bars.length() - 1);
        // the header's row: now, close, open, high, low at 3..7
        JSONArray quote = new JSONArray(BrokerServers.quote.answer("HQREQ_QUOTE", "{\"code\":\"600519\",\"setcode\":1}")).getJSONArray(3);
        // Each pair maps a bar column to a header column: bar 1 is open (5), 2 high (6), 3 low (7)
        // and 4 the current price (3), so the last bar's close is the price now.
        for (int[] k : new int[][]{{1, 5}, {2, 6}, {3, 7}, {4, 3}}) assertEquals(quote.getString(k[1]), day.getString(k[0]));
        // The bar before it must close at the header's previous close, column 4.
        assertEquals(quote.getString(4), bars.getJSONArray(bars.length() - 2).getString(4));
    }

    @Test
    public void stockRemovedOnTheDetailLeavesTheWatchlistOnBack() {
        detailFromTheWatchlist();
        tap(decor(), "删自选");
        decor().findViewById(4).performClick();
        // With the only stock removed, the watchlist shows its empty hint once back is pressed.
        waitFor(() -> cur() instanceof UIZsHqZxgView && text(decor(), "暂无自选,点击添加") != null);
        assertNotNull(text(decor(), "暂无自选,点击添加"));
        assertNull(text(decor(), "贵州茅台"));
    }

    @Test
    public void buyBeforeTradeLoginOpensTheOrderPageOnceLoggedIn() {
        TradeServer.start();
        tdxJyInfo.initTdxJyInfoMan(mMain);
        // Logging out every trade account makes 买入 ask for the trade login dialog instead of
        // opening the order page.
        tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
        detailFromTheWatchlist();
        tap(decor(), "买入");
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        View login = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) login.findViewById(8194)).setText("880001234");
        ((EditText) login.findViewById(8195)).setText("111111");
        // The dialog's login button is found by its label among tdxZdyTextView views, not by id.
        all(login, com.syvitix.ZdyTextView.tdxZdyTextView.class, new ArrayList<>()).stream()
                .filter(t -> "交易登录".equals(t.getText())).findFirst().get().performClick();
        waitFor(() -> cur() instanceof V2JyAgUnityWtView);
        assertTrue(cur() instanceof V2JyAgUnityWtView);
        assertEquals("600519", cur().GetBundleData().getString("zqdm"));
        // one order page: back leads to the detail
        decor().findViewById(4).performClick();
        waitFor(() -> detail() != null);
        assertNotNull(detail());
    }

    @Test
    public void newsAndTheNewIssueCalendarOpenByTheirNames() {
        tap(decor(), "资讯");
        waitFor(() -> cur() instanceof UIHqZxView);
        assertTrue(cur() instanceof UIHqZxView);
        // The HKXG value selects the Hong Kong calendar, which the title then shows.
        TdxUtil.openNativeModuleWithParam("HQXGRL", "{\"xgrl\" : \"HKXG\"}");
        waitFor(() -> cur() instanceof UIHqXgrlView && text(decor(), "港股新股日历") != null);
        assertNotNull(text(decor(), "港股新股日历"));
    }

    @Test
    public void aSectorOfTheMarketOverviewOpensItsMembers() throws Exception {
        TdxUtil.openNativeModule("HQ_SC");
        // Waits for at least two zones and for the second, the sectors, to hold data before
        // measuring it.
        waitFor(() -> cur() != null && all(cur().GetShowView(), mobileHqscZone.class, new ArrayList<>()).size() > 1
                && all(cur().GetShowView(), mobileHqscZone.class, new ArrayList<>()).get(1).mData != null);
        assertTrue(cur() instanceof UIHqscScrollView); // the market's tab strip over its overview pages
        assertNotNull(text(decor(), "沪深"));
        mobileHqscZone sectors = all(cur().GetShowView(), mobileHqscZone.class, new ArrayList<>()).get(1);
        JSONArray first = sectors.mData.getJSONArray("rows").getJSONArray(0);
        // Measures the zone at an exact 480 px width with free height, so its measured height
        // covers every row it draws.
        sectors.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The zone is a title row plus at most six sector rows; with six or more sectors and a
        // height of 700 px a row is 100 px.
        float row = sectors.getMeasuredHeight() / (float) (Math.min(6, sectors.mData.getJSONArray("rows").length()) + 1);
        // 1.5 rows down is the middle of the first sector row, 150 px in that example.
        touch(sectors, 10, row * 1.5f);
        waitFor(() -> cur() instanceof UIHqBkzsSubView);
        assertTrue(cur() instanceof UIHqBkzsSubView);
        // The opened page's bundle carries the first row's column 0 as domain and column 1 as
        // name.
        assertEquals(first.getString(0), cur().GetBundleData().getString("domain"));
        assertEquals(first.getString(1), cur().GetBundleData().getString("name"));
    }

    @Test
    public void emptyWatchlistAddsThroughSearchTypedOnTheStockCodeKeyboard() throws Exception {
        tab("首页"); // the bar ignores a tap on the tab it opened last (in an earlier test)
        tab("行情");
        waitFor(() -> shown() instanceof UIZsHqZxgView && text(decor(), "暂无自选,点击添加") != null);
        // the picture over the hint
        ViewGroup hint = (ViewGroup) text(decor(), "暂无自选,点击添加").getParent();
        // The hint's picture, not the hint text, is what the test taps to open search.
        all(hint, android.widget.ImageView.class, new ArrayList<>()).get(0).performClick();
        waitFor(() -> cur() instanceof UIXySearchGgView);
        EditText edit = all(cur().GetShowView(), EditText.class, new ArrayList<>()).get(0);
        // Touching the edit field brings up the app's stock-code keyboard as a popup window rather
        // than the system keyboard.
        touch(edit, 5, 5);
        PopupWindow kb = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(kb);
        // The keyboard has a key that types 600 at once, so four key presses give the six digits
        // 600519.
        for (String key : new String[] {"600", "5", "1", "9"}) {
            tdxButton b = all(kb.getContentView(), tdxButton.class, new ArrayList<>()).stream()
                    .filter(x -> key.contentEquals(x.getText())).findFirst().get();
            b.performClick();
        }
        assertEquals("600519", edit.getText().toString());
        ListView list = all(cur().GetShowView(), ListView.class, new ArrayList<>()).get(0);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Choosing the only match opens the detail, and the test expects it to have added the
        // stock to the emptied watchlist.
        list.performItemClick(null, 0, 0);
        waitFor(() -> detail() != null);
        JSONObject added = tdxProcessHq.getInstance().GetZxgArray().getJSONObject(0);
        assertEquals("600519", added.getString("code"));
        assertEquals("贵州茅台", added.getString("name"));
    }

    @Test
    public void twoAccountsKeepTwoWatchlists() throws Exception {
        ApiServer.UserRec other = new ApiServer.UserRec();
        other.uid = "20002";
        other.gcode = GCODE;
        other.mobile = "13900002222";
        other.password = PASSWORD;
        other.username = "other";
        // A second user with the same region code and password but another mobile number is added
        // to the API stub.
        server.users.put(other.uid, other);

        login();
        settle();
        tdxProcessHq.getInstance().AddZxg("600519", 1, "贵州茅台");
        sync("上传自选股到云端", () -> "600519".equals(serverCodes()));
        UserSession.logout();
        loginAs(other.mobile);
        settle();
        // The local watchlist is emptied after switching accounts, so the second account uploads
        // only 000001 and not the first account's stock still on the device.
        tdxProcessHq.getInstance().ReorderZxg(new int[0], 0);
        tdxProcessHq.getInstance().AddZxg("000001", 0, "平安银行");
        sync("上传自选股到云端", () -> "000001".equals(serverCodes()));

        UserSession.logout();
        login();
        // Each account logs in again and downloads; getting back only its own code shows the
        // server keeps one watchlist per user.
        sync("下载云端自选股", () -> "600519".equals(codes()));
        assertEquals("600519", codes());
        UserSession.logout();
        loginAs(other.mobile);
        sync("下载云端自选股", () -> "000001".equals(codes()));
        assertEquals("000001", codes());
    }

    /** The quote login that follows the app's login, and the frame's own sync after it, are done. */
    private static void settle() {
        // Waits for the quote login, then gives the main looper two seconds of time so the frame's
        // own sync after login can finish before the test changes the watchlist.
        waitFor(() -> tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> true);
    }

    private TextView syncRow() {
        // Takes the first shown TextView that is the sync row, in either its never-synced or its
        // last-sync-time wording.
        for (TextView t : all(decor(), TextView.class, new ArrayList<>()))
            if (t.isShown() && (t.getText().toString().equals("点击同步自选股") || t.getText().toString().startsWith("上次同步时间"))) return t;
        return null;
    }

    /** The logged-in account's watchlist on the quote server. */
    private static String serverCodes() {
        try {
            // Asks the quote stub for the 自选股 group of the user the message service reports as
            // logged in.
            String ans = BrokerServers.quote.answer("HQREQ_ZXG_GET", new JSONObject().put("group", "自选股")
                    .put("user", tdxAppFuncs.getInstance().GetMsgServiceManager().GetOid()).toString());
            JSONArray groups = new JSONObject(ans).getJSONArray("groups");
            // An account with no groups on the server yields an empty string.
            if (groups.length() == 0) return "";
            JSONArray rows = groups.getJSONObject(0).getJSONArray("stks");
            StringBuilder sb = new StringBuilder();
            // Reads the code from column 1 of each row from index 3 on, joined with commas like
            // codes().
            for (int i = 3; i < rows.length(); i++) sb.append(i == 3 ? "" : ",").append(rows.getJSONArray(i).getString(1));
            return sb.toString();
        } catch (Exception e) {
            // A failure returns the exception text, which never equals a code list, so a sync
            // condition built on it keeps waiting.
            return e.toString();
        }
    }

    /** The watchlist tab's sync row, then one of its choices, until the sync has done its work. */
    private void sync(String choice, java.util.function.BooleanSupplier done) {
        waitFor(() -> tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk());
        tab("首页");
        tab("行情");
        // the list's last row: "点击同步自选股", or the time of the last sync once there was one
        waitFor(() -> shown() instanceof UIZsHqZxgView && syncRow() != null);
        View row = syncRow();
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // The sync row opens a popup of choices; waitFor(() -> true) lets it show before it is
        // read.
        row.performClick();
        waitFor(() -> true);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The choice is tapped with this class's tap on the popup's content, since the popup is
        // outside the frame's window.
        tap(pop.getContentView(), choice);
        waitFor(done);
        // The assertion names the choice, so a timeout shows which sync did not finish.
        assertTrue(choice, done.getAsBoolean());
    }

    private void loginAs(String mobile) {
        com.alvezo.dfyy.page.login.LoginActivity page = Robolectric.buildActivity(com.alvezo.dfyy.page.login.LoginActivity.class).setup().get();
        // The login page needs the region chosen and the terms box checked, or the login button is
        // not expected to go through.
        page.regionPresenter.selectRegion(GCODE);
        ((com.alvezo.dfyy.widget.text.CommonEditText) page.findViewById(R.id.login_mobile_et)).setText(mobile);
        ((com.alvezo.dfyy.widget.text.CommonEditText) page.findViewById(R.id.login_password_et)).setText(PASSWORD);
        ((android.widget.CheckBox) page.findViewById(R.id.login_agree_terms_cb)).setChecked(true);
        page.findViewById(R.id.login_btn).performClick();
        waitFor(UserSession::isLoggedIn);
        assertTrue(UserSession.isLoggedIn());
    }
}
