package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileHqzx;
import com.syvitix.zxgListViewZSV2.UIZsHqZxgView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.broker.BrokerServers;

/**
 * On a 1080x1920 phone from the main frame: 首页 → 资讯 lists the quote server's news under its category tabs and a
 * row opens that item's content; the top bar's 搜索 opens the search page on the watchlist and on the detail; 行情
 * offers 市场, whose overview rows open their pages; the market's new-issue notice opens the calendar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xxhdpi")
public class NewsSearchAndMarketFromStartTest extends QuoteFrameTestBase {
    public NewsSearchAndMarketFromStartTest() {
        super(true); // no tab chosen and an empty watchlist, before the frame starts and after
    }

    /** What the content page holds to show (its title, its text). */
    private static String field(UIViewBase v, String name) {
        try {
            java.lang.reflect.Field f = UIHqZxContView.class.getDeclaredField(name);
            f.setAccessible(true);
            return (String) f.get(v);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            return null;
        }
    }

    @Test
    public void newsRowsOpenTheirContentAndBackReturnsToTheList() throws Exception {
        waitFor(() -> text(decor(), "资讯") != null);
        tap("资讯");
        waitFor(() -> cur() instanceof UIHqZxView && text(decor(), "要闻") != null);
        assertNotNull(text(decor(), "公司"));
        JSONArray news = new JSONObject(BrokerServers.quote.answer("HQREQ_ZXLIST", "{\"type\":0}")).getJSONArray("list");
        mobileHqzx list = first(decor(), mobileHqzx.class);
        float row = 12 * 3 * 3.6f; // a row is 3.6 lines of the list's 12sp text
        for (int i = 0; i < 2; i++) {
            JSONObject item = new JSONObject(BrokerServers.quote.answer("HQREQ_ZXCONT", "{\"id\":\"" + news.getJSONArray(i).getString(0) + "\"}"));
            touch(list, 50, (i + 0.5f) * row);
            waitFor(() -> cur() instanceof UIHqZxContView && item.optString("title").equals(field(cur(), "mszTitle")));
            assertEquals(item.getString("title"), field(cur(), "mszTitle"));
            assertEquals(item.getString("text"), field(cur(), "mszCont"));
            // once its page has loaded, the web view shows the text
            WebView web = ((UIHqZxContView) cur()).webView;
            shadowOf(web).getWebViewClient().onPageFinished(web, "");
            assertEquals("javascript:setZx('cont'," + JSONObject.quote(item.getString("text")) + ")", shadowOf(web).getLastLoadedUrl());
            mMain.onBackPressed();
            waitFor(() -> cur() instanceof UIHqZxView);
            assertTrue(cur() instanceof UIHqZxView);
        }
    }

    /** The top bar's 搜索 (TOOLBAR_FINDBTN), laid out. */
    private View find() {
        decor();
        return tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView().findViewById(3);
    }

    @Test
    public void searchOnTheWatchlistAndOnTheDetailOpensTheSearchPage() {
        tap("行情");
        waitFor(() -> shown() instanceof UIZsHqZxgView && find().getWidth() > 0);
        assertTrue("搜索 shows", find().getWidth() > 0);
        click(find());
        waitFor(() -> cur() instanceof UIXySearchGgView);
        assertNotNull(text(decor(), "个股查询"));
        mMain.onBackPressed();
        waitFor(() -> shown() instanceof UIZsHqZxgView && text(decor(), "上证指数") != null);
        tap("上证指数");
        waitFor(() -> cur() instanceof UIHqScrollView && find().getWidth() > 0);
        assertTrue("搜索 shows", find().getWidth() > 0);
        click(find());
        waitFor(() -> cur() instanceof UIXySearchGgView);
        assertNotNull(text(decor(), "个股查询"));
    }

    private boolean hasText(String prefix) {
        return all(decor(), android.widget.TextView.class, new ArrayList<>()).stream().anyMatch(t -> t.getText().toString().startsWith(prefix));
    }

    private List<mobileHqscZone> zones() {
        return all(decor(), mobileHqscZone.class, new ArrayList<>());
    }

    private void market() {
        tap("行情");
        waitFor(() -> text(decor(), "市场") != null);
        tap("市场");
        waitFor(() -> shown() instanceof UIHqscScrollView && zones().size() == 4 && zones().stream().allMatch(z -> z.mData != null));
    }

    @Test
    public void theMarketTabsOverviewRowsOpenTheirPages() {
        market();
        mobileHqscZone indexes = zones().get(0); // its title and four indexes
        touch(indexes, 10, indexes.getHeight() * 1.5f / 5);
        waitFor(() -> cur() instanceof UIHqScrollView && text(decor(), "上证指数\r\n999999") != null);
        assertNotNull(text(decor(), "上证指数\r\n999999"));
        mMain.onBackPressed();
        waitFor(() -> shown() instanceof UIHqscScrollView && zones().size() == 4);
        int[] at = new int[2]; // the market page, not the watchlist beside it, is on screen
        shown().GetShowView().getLocationOnScreen(at);
        assertEquals(0, at[0]);
        mobileHqscZone sectors = zones().get(1); // its title and six sectors
        touch(sectors, 10, sectors.getHeight() * 1.5f / 7);
        waitFor(() -> cur() instanceof UIHqBkzsSubView);
        assertTrue(cur() instanceof UIHqBkzsSubView);
    }

    @Test
    public void theOverviewsRankingsAndTheirMoreListHoldShanghaiAndShenzhenStocksOnly() {
        market();
        for (mobileHqscZone z : zones().subList(2, 4)) { // 涨幅榜, 跌幅榜
            JSONArray rows = z.mData.optJSONArray("rows");
            assertTrue(rows.length() > 3);
            for (int i = 3; i < rows.length(); i++) assertTrue(rows.optJSONArray(i).optInt(0) <= 1);
        }
        touch(zones().get(2), 10, 5); // its title's 更多
        waitFor(() -> cur() instanceof UIHqBkzsView && !HqMarketTest.gridNames(cur().GetShowView()).isEmpty());
        List<String> names = HqMarketTest.gridNames(cur().GetShowView());
        assertEquals(9, names.size()); // the nine stocks of setcodes 1 and 0
        assertTrue(!names.contains("腾讯控股") && !names.contains("苹果"));
    }

    @Test
    public void theMarketsNewIssueNoticeOpensTheCalendar() {
        market();
        UIViewBase overview = shown().mChildViewList.stream().filter(v -> v instanceof UIHqScView).findFirst().get();
        tdxParam p = new tdxParam(); // the engine's new-issue notice: zone, kind, item
        p.setTdxParam(0, 0, "0");
        p.setTdxParam(1, 3, UIHqXgrlView.HKXG);
        p.setTdxParam(2, 3, "");
        overview.onNotify(0x1000D047, p, 0);
        // the Hong Kong calendar, with the Hong Kong issues
        waitFor(() -> cur() instanceof UIHqXgrlView && hasText("极星医疗"));
        assertTrue(hasText("极星医疗"));
        assertNotNull(text(decor(), "港股新股日历"));
    }
}
