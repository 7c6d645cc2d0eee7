/*
 * Builds two quote pages directly in a plain Activity, each given a Handler on the main looper,
 * and drives them as a user would against a stub quote server. Text is typed into the search page
 * and its list is polled with until; the user's choice leaves through mCreatorListener as an
 * action name and a JSON parameter. The multi-day chart test clicks a day count on the setting
 * page, then checks that a newly built chart control takes it up.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.ViewV2.UISetDrFstDayViewV2;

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

/** Quote pages driven as a user would: security search, and the multi-day chart's day setting. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class HqPagesTest {
    private Activity mActivity;
    /**
     * The Handler on the main looper passed to InitView; what is posted to it runs when until
     * idles the looper.
     */
    private Handler mHandler;

    @Before
    public void setUp() {
        QuoteServer.start();
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mHandler = new Handler(Looper.getMainLooper());
    }

    @After
    public void tearDown() {
        BrokerServers.quote = null;
    }

    /**
     * Polls c up to 100 rounds of 50 ms looper time plus a 10 ms real sleep, and returns false if
     * c never holds.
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
     * Depth-first, v first, then children in order; returns the first view of that type or null.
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

    @Test
    public void searchByInitialsListsMatchesAndReturnsTheChosenOne() throws Exception {
        // Filled by the listener with [0] the action and [1] its JSON parameter; it is an array so
        // the lambda can write to it.
        final String[] got = new String[2];
        tdxWebJySearchGgView search = new tdxWebJySearchGgView(mActivity);
        search.mCreatorListener = (szAction, szParam) -> {
            got[0] = szAction;
            got[1] = szParam;
        };
        View v = search.InitView(mHandler, mActivity);
        mActivity.setContentView(v);
        // The typed initials are expected to match two securities, each listed as its code, two
        // spaces and its name.
        find(v, EditText.class).setText("ZSYH");
        ListView list = find(v, ListView.class);
        assertTrue(until(() -> list.getAdapter().getCount() == 2));
        assertEquals("600036  招商银行", list.getAdapter().getItem(0));
        // The click reaches the listener at once, so got is read without idling the looper.
        list.performItemClick(null, 0, 0);
        assertEquals("SelStk", got[0]);
        JSONObject sel = new JSONObject(got[1]);
        assertEquals("600036", sel.getString("code"));
        assertEquals(1, sel.getInt("setcode"));

        // A code fragment gives one match, and clearing the text empties the list rather than
        // listing everything.
        find(v, EditText.class).setText("999");
        assertTrue(until(() -> list.getAdapter().getCount() == 1));
        find(v, EditText.class).setText("");
        assertTrue(until(() -> list.getAdapter().getCount() == 0));
    }

    @Test
    public void choosingThreeDaysWidensTheMultiDayChart() {
        UISetDrFstDayViewV2 set = new UISetDrFstDayViewV2(mActivity);
        LinearLayout page = (LinearLayout) set.InitView(mHandler, mActivity);
        // The page has five children. Child 2 is the three-day choice, and clicking it gives its
        // row a trailing check mark.
        assertEquals(5, page.getChildCount());
        page.getChildAt(2).performClick();
        assertTrue(((TextView) page.getChildAt(2)).getText().toString().endsWith("✓"));

        // A chart control built after the click takes the day count in FixDayNum, so the choice
        // must outlive the setting page. Three days of 241 points each give 723 in all.
        mobileDrFst dr = new mobileDrFst(mActivity);
        dr.InitControl(1, 0, mHandler, mActivity, null);
        dr.FixDayNum();
        assertEquals(241 * 3, dr.GetPointNum());
    }
}
