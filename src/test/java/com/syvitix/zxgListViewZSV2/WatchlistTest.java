/*
 * Builds the watchlist page by hand inside a plain Activity instead of the main frame. setUp
 * starts the quote server replacement, points tdxAppFuncs at the activity and creates a RootView.
 * The test then calls InitView and sets the result as the activity's content. It waits for rows
 * showing prices from the server, sends a removal notification straight to OnViewNotify, and
 * checks both the list and tdxProcessHq.
 */
package com.syvitix.zxgListViewZSV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxProcessHq;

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

/** The watchlist page: it lists the watchlist with prices from the quote server, and a removal takes a row away. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class WatchlistTest {
    private Activity mActivity;

    @Before
    public void setUp() {
        QuoteServer.start();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        tdxAppFuncs.getInstance().SetContext(mActivity);
        // The new RootView is not stored; the test depends only on its construction against this
        // activity.
        new RootView(mActivity);
    }

    @After
    public void tearDown() {
        BrokerServers.quote = null;
    }

    /**
     * Advances the main looper 50 ms at a time, for up to 100 rounds, and returns false instead of
     * throwing if the condition never holds.
     */
    private static boolean until(BooleanSupplier c) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (c.getAsBoolean()) return true;
            SystemClock.sleep(10);
        }
        return false;
    }

    /**
     * Returns the first ListView in depth-first order, or null.
     */
    private static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        return null;
    }

    @Test
    public void watchlistShowsItsStocksAndDeleteRemovesOne() throws Exception {
        tdxProcessHq hq = tdxProcessHq.getInstance();
        hq.AddZxg("000001", 0, "平安银行");
        hq.AddZxg("600519", 1, "贵州茅台");
        UIZsHqZxgView page = new UIZsHqZxgView(mActivity);
        View v = page.InitView(new Handler(Looper.getMainLooper()), mActivity);
        mActivity.setContentView(v);
        ListView lv = list(v);
        // The check asks for at least two rows: the two stocks, plus any rows the list adds of its
        // own.
        assertTrue(until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 2));
        // n is the count before the removal, and the removal must lower it by exactly one.
        int n = lv.getAdapter().getCount();
        // The expected price is the server's own answer at index 3 of element 3, so the check does
        // not depend on fixed prices.
        String szNow = new org.json.JSONArray(stubs.broker.BrokerServers.quote.answer("HQREQ_QUOTE", "{\"code\":\"600519\",\"setcode\":1}")).optJSONArray(3).optString(3);
        assertTrue(until(() -> {
            for (int i = 0; i < lv.getChildCount(); i++) {
                TextView name = lv.getChildAt(i).findViewById(tdxResourceUtil.getId(mActivity, "zqmc"));
                TextView now = lv.getChildAt(i).findViewById(tdxResourceUtil.getId(mActivity, "xj"));
                if (name != null && "贵州茅台".contentEquals(name.getText()) && szNow.contentEquals(now.getText())) return true;
            }
            return false;
        }));

        tdxParam p = new tdxParam();
        p.setTdxParam(0, 0, "0");
        p.setTdxParam(1, 3, "600519");
        // With these parameters, notification 6 removes 600519: the adapter loses one row and
        // IsInZxg turns false for market 1, while 000001 on market 0 stays.
        page.OnViewNotify(6, p);
        assertTrue(until(() -> lv.getAdapter().getCount() == n - 1));
        assertTrue(!hq.IsInZxg("600519", 1));
        assertTrue(hq.IsInZxg("000001", 0));
    }
}
