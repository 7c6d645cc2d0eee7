/*
 * Checks that tapping the 交易 button in the launched main activity's bottom bar makes a
 * TradeHomeWebUIView the view manager's current view. The stub API server starts once for the
 * class, before any activity is built, and the app's base URL is pointed at it so the page's
 * requests reach that server.
 */
package com.alvezo.dfyy.page.trade.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.app.BuildConfigBean;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.api.ApiServer;

/** The 交易 tab of the main frame: the trade home web page. */
@RunWith(RobolectricTestRunner.class)
public class TradeHomeWebUIViewTest {
    @BeforeClass
    public static void startServer() {
        // Keeps a port already given as a system property and falls back to 18080 otherwise, so
        // the property is set before the server starts.
        System.setProperty("dfyy.api.port", System.getProperty("dfyy.api.port", "18080"));
        // Replaces the app's base URL with the address start() returns, so every request the
        // activity makes goes to the stub server.
        BuildConfigBean.BASE_URL = ApiServer.start();
    }

    /** The bottom-bar button with that title. */
    private static View button(View v, String title) {
        // Depth-first search that checks the view itself, then its children from last to first,
        // returning the first hit. A TextView matches only when its text equals the title and its
        // grandparent is a FrameLayout, which narrows the match to labels nested that way.
        if (v instanceof TextView && title.contentEquals(((TextView) v).getText())
                && v.getParent() != null && v.getParent().getParent() instanceof android.widget.FrameLayout) return v;
        if (v instanceof ViewGroup)
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View r = button(((ViewGroup) v).getChildAt(i), title);
                if (r != null) return r;
            }
        return null;
    }

    @Test
    public void tradeTabShowsTheTradeHomePage() {
        // setup() drives the activity through create, start and resume. Idling the main looper
        // then runs the work posted during start-up, so the bottom bar exists before it is
        // searched.
        TdxAndroidActivity act = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View b = button(act.getWindow().getDecorView(), "交易");
        assertNotNull(b);
        // The match is the title TextView. If it has no click listener, performClick returns false
        // and the click goes to its parent container instead.
        if (!b.performClick()) ((View) b.getParent()).performClick();
        ShadowLooper.idleMainLooper();
        // Read only after the looper has run the click's posted work, since the page switch may
        // not happen inside the click itself.
        UIViewBase cur = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
        assertTrue(String.valueOf(cur), cur instanceof TradeHomeWebUIView);
        assertEquals(-2146762752, cur.GetViewID());
    }
}
