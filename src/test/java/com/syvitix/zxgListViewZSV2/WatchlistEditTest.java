/*
 * Exercises the watchlist inside the main activity against the quote server replacement. setUp
 * registers the quote module when it is missing, selects the default group and rebuilds the local
 * list as three stocks. Every test therefore starts from the same data, even though tdxProcessHq
 * is reached through getInstance. tearDown restores the default group and drops the server. Tests
 * open the page with OpenMainView, poll with until, and act through view-tree searches and
 * synthetic touches. They cover moving and removing rows in the edit page, switching to a group
 * the server holds, the sync menu when logged out, and opening a stock's detail page.
 */
package com.syvitix.zxgListViewZSV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.View.UIHqZxgEditView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.broker.BrokerServers;
import stubs.broker.QuoteServer;

/** The watchlist page in the main frame: editing it (move, remove, done), choosing a group kept on the quote server, sync. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class WatchlistEditTest {
    /**
     * This is the activity built in setUp, and its root view's manager gives the current page.
     */
    private tdxMainActivity mMain;

    @Before
    public void setUp() {
        QuoteServer.start();
        mMain = Robolectric.buildActivity(tdxMainActivity.class).setup().get();
        // The module is added only when none of that name is registered yet, so a second setUp in
        // the same process does not register another copy.
        if (tdxAppFuncs.getInstance().FindModuleInterfaceByName(tdxHqModuleInterface.MODULE_NAME) == null)
            tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxHqModuleInterface());
        tdxProcessHq hq = tdxProcessHq.getInstance();
        hq.SetGroupInfo("", "自选股");
        // Reordering with an empty index array empties the local list before the three stocks are
        // added, so stocks left by earlier tests do not remain.
        hq.ReorderZxg(new int[0], 0);
        // The second argument is the market code, the same value sent as setcode in quote
        // requests: 0 for 000001 and 300750, 1 for 600519.
        hq.AddZxg("000001", 0, "平安银行");
        hq.AddZxg("600519", 1, "贵州茅台");
        hq.AddZxg("300750", 0, "宁德时代");
    }

    @After
    public void tearDown() {
        // The server-group test switches the current group, so the default group is restored here
        // for the next test.
        tdxProcessHq.getInstance().SetGroupInfo("", "自选股");
        BrokerServers.quote = null;
    }

    /**
     * Advances the main looper 50 ms at a time and sleeps 10 ms between checks, for up to 100
     * rounds. It returns false instead of throwing, so each call site asserts the result itself.
     */
    private static boolean until(BooleanSupplier c) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (c.getAsBoolean()) return true;
            SystemClock.sleep(10);
        }
        return false;
    }

    private UIViewBase cur() {
        return mMain.GetRootView().GetViewManage().GetCurView();
    }

    /**
     * Returns v if it matches, otherwise the first match among its descendants in depth-first
     * child order, or null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /**
     * Matches by prefix, so a label with more text after it still matches. It returns null instead
     * of failing, which lets until poll for a label that has not appeared yet.
     */
    private static TextView text(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(s)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        return null;
    }

    /**
     * Converts the view's centre into the list's own coordinates by subtracting the two screen
     * positions, because dispatchTouchEvent on the list expects that frame. A 100×40 view at
     * screen point (20,300) in a list at (0,200) gives (70,120).
     */
    private static float[] centre(ViewGroup list, View v) {
        int[] l = new int[2], c = new int[2];
        list.getLocationOnScreen(l);
        v.getLocationOnScreen(c);
        return new float[]{c[0] - l[0] + v.getWidth() / 2f, c[1] - l[1] + v.getHeight() / 2f};
    }

    /**
     * Sends only a down at one point and an up at another 80 ms later, with no move events between
     * them. When both points are equal it acts as a tap.
     */
    private static void touch(ViewGroup list, float[] down, float[] up) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, down[0], down[1], 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, up[0], up[1], 0));
    }

    /**
     * Joins the codes of the local watchlist with commas in list order, so a whole list can be
     * compared in one assertion.
     */
    private static String codes() {
        JSONArray a = tdxProcessHq.getInstance().GetZxgArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.length(); i++) sb.append(i == 0 ? "" : ",").append(a.optJSONObject(i).optString("code"));
        return sb.toString();
    }

    @Test
    public void editMovesAndRemovesStocksAndDoneSavesTheWatchlist() {
        tdxAppFuncs.getInstance().OpenMainView(537329664, 0, null);
        assertTrue(until(() -> cur() instanceof UIZsHqZxgView));
        View decor = mMain.getWindow().getDecorView();
        text(decor, "编辑").performClick();
        assertTrue(until(() -> cur() instanceof UIHqZxgEditView));
        DragSortListView list = find(cur().GetShowView(), DragSortListView.class);
        // Rows exist only after layout, so the test waits for all three to be attached before it
        // touches them.
        assertTrue(until(() -> list.getChildCount() == 3));
        // Both ids are looked up by resource name at run time through tdxResourceUtil.
        int handle = tdxResourceUtil.getId(mMain, "drag_handle"), remove = tdxResourceUtil.getId(mMain, "click_remove");
        // drag 平安银行 (last row) to the top, then remove the new last row (贵州茅台)
        touch(list, centre(list, list.getChildAt(2).findViewById(handle)), centre(list, list.getChildAt(0)));
        // A move keeps the adapter count at 3. Waiting for three attached rows as well ensures the
        // drop has settled before the remove tap measures row 2.
        assertTrue(until(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3));
        float[] x = centre(list, list.getChildAt(2).findViewById(remove));
        // Down and up at the same point on the remove control make a tap that deletes that row.
        touch(list, x, x);
        assertTrue(until(() -> list.getAdapter().getCount() == 2));
        // Done saves the edited order into tdxProcessHq, which codes() reads. The rows start as
        // 300750, 600519, 000001 from the top. Moving 000001 to the top and removing the new last
        // row, 600519, leaves 000001,300750.
        text(decor, "完成").performClick();
        assertTrue(until(() -> cur() instanceof UIZsHqZxgView));
        assertEquals("000001,300750", codes());
    }

    @Test
    public void choosingAServerGroupListsItsStocksWithPrices() throws Exception {
        // The server is made to hold a new group with two stocks before the page asks for its
        // groups.
        BrokerServers.quote.answer("HQREQ_ZXG_SYNC", "{\"group\":\"银行股\",\"op\":\"newgroup\",\"stks\":[\"1:600036\",\"1:600000\"]}");
        tdxAppFuncs.getInstance().OpenMainView(537329664, 0, null);
        assertTrue(until(() -> cur() instanceof UIZsHqZxgView));
        ListView lv = find(cur().GetShowView(), ListView.class);
        assertTrue(until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 3 && lv.getChildCount() > 0));
        int n = lv.getAdapter().getCount(); // the three stocks of the local list (and the list's own rows)
        // Tapping the group title opens a popup that lists groups, including the one the server
        // holds.
        text(cur().GetShowView(), "自选股").performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(until(() -> text(pop.getContentView(), "银行股") != null));
        text(pop.getContentView(), "银行股").performClick();
        // The expected price is taken from the server replacement's own answer, at index 3 of
        // element 3, and later compared with the row's xj text, so the test does not rely on fixed
        // prices.
        String szNow = new JSONArray(BrokerServers.quote.answer("HQREQ_QUOTE", "{\"code\":\"600036\",\"setcode\":1}")).optJSONArray(3).optString(3);
        int zqmc = tdxResourceUtil.getId(mMain, "zqmc"), xj = tdxResourceUtil.getId(mMain, "xj");
        assertTrue(until(() -> {
            // The server group has two stocks, one fewer than the three local ones, so the row
            // count must drop by one from n.
            if (lv.getAdapter().getCount() != n - 1) return false;
            for (int i = 0; i < lv.getChildCount(); i++) {
                TextView name = lv.getChildAt(i).findViewById(zqmc), now = lv.getChildAt(i).findViewById(xj);
                if (name != null && "招商银行".contentEquals(name.getText()) && szNow.contentEquals(now.getText())) return true;
            }
            return false;
        }));
        // Switching the shown group changes GROUP_INFO but leaves the local list untouched, so
        // 300750 is still in it.
        assertEquals("银行股", tdxProcessHq.GROUP_INFO.mszName);
        assertTrue(tdxProcessHq.getInstance().IsInZxg("300750", 0));
    }

    @Test
    public void syncFromTheTopBarAsksALoggedOutUserToLogIn() {
        tdxAppFuncs.getInstance().OpenMainView(537329664, 0, null);
        assertTrue(until(() -> cur() instanceof UIZsHqZxgView));
        text(mMain.getWindow().getDecorView(), "同步").performClick();
        assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        text(bar.getContentView(), "同步自选").performClick();
        // Without a login, the sync entry only raises a toast asking the user to log in first.
        assertEquals("请先登录后再同步自选股", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAStockOpensItsDetailPagingThroughTheWatchlist() throws Exception {
        tdxAppFuncs.getInstance().OpenMainView(537329664, 0, null);
        assertTrue(until(() -> cur() instanceof UIZsHqZxgView));
        ListView lv = find(cur().GetShowView(), ListView.class);
        int zqmc = tdxResourceUtil.getId(mMain, "zqmc");
        // The test waits until the named row is bound and then selects it by name, because row
        // order is not assumed here.
        assertTrue(until(() -> lv.getChildCount() > 0 && text(lv, "贵州茅台") != null));
        View row = lv.getChildAt(0);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView name = lv.getChildAt(i).findViewById(zqmc);
            if (name != null && "贵州茅台".contentEquals(name.getText())) row = lv.getChildAt(i);
        }
        // The tap goes to the first view in the row that has a click listener, since the row view
        // itself may not have one.
        clickable(row).performClick();
        assertTrue(until(() -> cur() instanceof com.syvitix.View.UIHqScrollView));
        // The detail page receives the whole watchlist as scrolldata and the tapped index as
        // currow, which lets it page through all three stocks.
        android.os.Bundle b = cur().GetBundleData();
        JSONArray stks = new JSONArray(b.getString("scrolldata"));
        assertEquals(3, stks.length());
        assertEquals("600519", stks.getJSONObject(b.getInt("currow")).getString("ZQCODE"));
    }

    /**
     * Returns v if it has click listeners, otherwise the first such descendant in depth-first
     * order, or null.
     */
    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        return null;
    }
}
