/*
 * Builds the stock detail page on a plain activity, with the app context set and a RootView built
 * first, and checks it against the stub quote server. It reads the header's figures, switches to
 * the daily K-line by clicking the tab text, then taps the sector control and checks the code the
 * page's listener receives. Views are found by searching the tree depth first. until gives
 * asynchronous loads time to land before each check.
 */
package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.tdxAppFuncs;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubs.broker.BrokerServers;
import stubs.broker.QuoteServer;

/** The stock detail page: header figures, chart tabs, and a tap on one of its sectors. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class HqDetailTest {
    private Activity mActivity;

    @Before
    public void setUp() {
        QuoteServer.start();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        tdxAppFuncs.getInstance().SetContext(mActivity);
        // The RootView is built only for what its constructor does; the instance is not kept.
        new RootView(mActivity);
    }

    @After
    public void tearDown() {
        BrokerServers.quote = null;
    }

    /**
     * Same polling as HqChartsTest: at most 100 rounds of 50 ms looper time plus a 10 ms real
     * sleep, and false on timeout.
     */
    private static boolean until(BooleanSupplier c) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (c.getAsBoolean()) return true;
            SystemClock.sleep(10);
        }
        return false;
    }

    private static void texts(View v, ArrayList<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Returns the first TextView in pre-order whose text matches exactly, or null, in which case
     * performClick on it fails.
     */
    private static TextView tab(View root, String title) {
        ArrayList<TextView> all = new ArrayList<>();
        texts(root, all);
        for (TextView t : all) if (title.contentEquals(t.getText())) return t;
        return null;
    }

    @Test
    public void detailPageShowsTheSecurityAndSwitchesToTheKLine() throws Exception {
        UIHqGgView page = new UIHqGgView(mActivity);
        // The security is given before InitView builds the page from it.
        page.SetScrollInfo("{\"ZQCODE\":\"601318\",\"ZQNAME\":\"中国平安\",\"ZQSETCODE\":1}");
        View root = page.InitView(new Handler(Looper.getMainLooper()), mActivity);
        mActivity.setContentView(root);
        assertEquals("中国平安 601318", page.mPhoneTobBarTxt);

        final String[] sel = new String[1];
        // The listener keeps only the code of the clicked sector.
        page.SetClickBkggStkInfo((nSetcode, szCode, szName) -> sel[0] = szCode);
        JSONArray row = new JSONArray(BrokerServers.quote.answer("HQREQ_QUOTE", "{\"code\":\"601318\",\"setcode\":1}")).getJSONArray(3);
        UIPzxxAreaViewV3Access header = new UIPzxxAreaViewV3Access(root);
        assertTrue(until(() -> header.ctrl() != null && header.ctrl().mData != null));
        // Row 3, column 3 of the header's data must equal field 3 of the server's quote row.
        assertEquals(row.getString(3), header.ctrl().mData.optJSONArray("rows").optJSONArray(3).optString(3));

        tab(root, "日K").performClick();
        mobileFxt fxt = find(root, mobileFxt.class);
        assertEquals(View.VISIBLE, fxt.getVisibility());
        assertTrue(until(() -> fxt.mData != null && fxt.mData.optJSONArray("bars").length() == 120));

        com.syvitix.hqControl.mobileGgBkzsSub bk = find(root, com.syvitix.hqControl.mobileGgBkzsSub.class);
        assertTrue(until(() -> bk.mData != null));
        // The sector control is laid out by hand so the tap at x 10, y 5 falls inside it.
        bk.layout(0, 0, 480, 300);
        long t = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent; that alone must select the sector.
        bk.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, 5, 0));
        assertEquals("880482", sel[0]);
    }

    /**
     * Returns the first match in depth-first order, the root included, or null when there is none.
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

    /** The page's header control. */
    private static class UIPzxxAreaViewV3Access {
        private final View mRoot;

        UIPzxxAreaViewV3Access(View root) {
            mRoot = root;
        }

        com.syvitix.HqggV2.UIPzxxAreaViewV3.PzxxCtrl ctrl() {
            return find(mRoot, com.syvitix.HqggV2.UIPzxxAreaViewV3.PzxxCtrl.class);
        }
    }
}
