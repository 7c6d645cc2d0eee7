/*
 * Drives the stock detail page through the quote frame: before each test the detail is opened for
 * one stock and the tests wait until its tick list is present. One test checks the order book on
 * the time-sharing tab. The other taps the bottom row of the tick list to reach the full tick page
 * and then goes back. Both tests get their expected data from the broker's quote stub for the same
 * code, market and count, rather than writing it out. The two static helpers keep no state between
 * tests.
 */
package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.ViewV2.UIHqTickViewV2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import stubs.broker.BrokerServers;

/**
 * The stock detail (opened by the frame item HQGG as the home rows do): its time-sharing tab shows the
 * stock's order book, and its tick list's 更多 row opens the full tick page of that stock, left by back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QuoteTicksFromDetailTest extends QuoteFrameTestBase {
    @Before
    public void openDetail() {
        // The JSON param names market 1 and code 600519, the same pair the server helper sends to
        // the stub, so both sides of each comparison describe one stock.
        TdxUtil.openNativeModuleWithParam("HQGG", "{\"ZQSETCODE\":1,\"ZQCODE\":\"600519\",\"ZQNAME\":\"贵州茅台\"}");
        // The test also waits for a UITickView, not only the detail, so the second test can safely
        // take index 0 of the tick-view list.
        waitFor(() -> detail() != null && !all(decor(), UITickView.class, new ArrayList<>()).isEmpty());
    }

    /**
     * True only when some TextView under v is shown and its text equals s exactly; hidden copies
     * of the same text don't count, and contentEquals also accepts spanned text.
     */
    private static boolean hasText(View v, String s) {
        return all(v, TextView.class, new ArrayList<>()).stream().anyMatch(t -> t.isShown() && s.contentEquals(t.getText()));
    }

    /**
     * Builds request JSON with code, setcode and num, passes it to the stub under the given
     * request name and parses the answer; the tests use num 5 for the book and 1000 for the full
     * tick list.
     */
    private static JSONObject server(String name, int num) throws Exception {
        return new JSONObject(BrokerServers.quote.answer(name, new JSONObject().put("code", "600519").put("setcode", 1).put("num", num).toString()));
    }

    @Test
    public void theTimeSharingTabShowsTheStocksFiveLevelBook() throws Exception {
        // Only the detail's shown view is searched, and the first BookView found is kept; null
        // means no book was built under it.
        View book = all(detail().GetShowView(), View.class, new ArrayList<>()).stream()
                .filter(v -> v instanceof UIXxpkView.BookView).findFirst().orElse(null);
        assertNotNull(book);
        UIXxpkView.BookView b = (UIXxpkView.BookView) book;
        // The test waits for mData rather than reading it at once, because a null there would make
        // the JSON reads below throw.
        waitFor(() -> b.mData != null);
        assertTrue(b.isShown());
        JSONObject quote = server("HQREQ_BSQUEUE", 5);
        // Five sell prices confirm that five levels are held; the next two lines compare whole
        // arrays as JSON text, so every level and its order must match the stub's answer.
        assertEquals(5, b.mData.getJSONArray("sellp").length());
        assertEquals(quote.getJSONArray("sellp").toString(), b.mData.getJSONArray("sellp").toString());
        assertEquals(quote.getJSONArray("buyp").toString(), b.mData.getJSONArray("buyp").toString());
    }

    @Test
    public void theTickListsMoreRowOpensTheStocksFullTicksAndBackReturns() throws Exception {
        UITickView list = all(decor(), UITickView.class, new ArrayList<>()).get(0);
        // Touches 10 px in from the left and 5 px above the list's bottom edge, where the more row
        // sits, so the list must already have its laid-out height.
        touch(list, 10, list.getHeight() - 5);
        waitFor(() -> cur() instanceof UIHqTickViewV2);
        assertTrue(cur() instanceof UIHqTickViewV2);
        // The full tick page's title joins the name and code with a space, while the detail's
        // title, checked after back, puts them on two lines with CRLF.
        assertTrue(hasText(decor(), "贵州茅台 600519"));
        UITickView ticks = all(cur().GetShowView(), UITickView.class, new ArrayList<>()).get(0);
        waitFor(() -> ticks.mData != null);
        // The page's ticks match only if they equal the stub's answer for a 1000-tick request on
        // the same stock.
        assertEquals(server("HQREQ_TICK", 1000).getJSONArray("ticks").toString(), ticks.mData.getJSONArray("ticks").toString());

        // Back is expected to leave the tick page and make the detail current again, which the
        // wait and the title check confirm.
        mMain.onBackPressed();
        waitFor(() -> detail() != null);
        assertNotNull(detail());
        assertTrue(hasText(decor(), "贵州茅台\r\n600519"));
    }
}
