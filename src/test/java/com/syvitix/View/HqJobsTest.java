/*
 * Drives three quote jobs through the real main activity against a stub quote server: the search
 * dialog started by a function call, the order queue page opened by view id, and the K-line window
 * count setting left with back. setUp starts the server, builds the main activity and registers
 * the three module interfaces once, and tearDown clears the shared server reference. Each test
 * acts on the page the view manager currently shows. It finds widgets by type in the view tree and
 * polls with until while the main looper delivers results.
 */
package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.ViewV2.UIQdViewLevel2;
import com.syvitix.ViewV2.UISetFxtCkViewV2;
import com.syvitix.hqControl.mobileBSQueue;
import com.syvitix.tdxHqggModule.tdxHqggModuleInterface;
import com.syvitix.tdxJyFramingModule.tdxJyFramingModuleInterface;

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

/** Quote jobs in the main frame: search from the home card, the order queue page, the K-line window setting. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class HqJobsTest {
    /**
     * The main activity built in setUp; cur() reads the current page through its root view's view
     * manager.
     */
    private tdxMainActivity mMain;

    @Before
    public void setUp() {
        // Started before the activity is built; later assertions read this same server's answers
        // through BrokerServers.quote.
        QuoteServer.start();
        mMain = Robolectric.buildActivity(tdxMainActivity.class).setup().get();
        module("tdxHqModule", new tdxHqModuleInterface());
        module("tdxHqggModule", new tdxHqggModuleInterface());
        module("tdxJyFramingModule", new tdxJyFramingModuleInterface());
    }

    @After
    public void tearDown() {
        // Drops the server reference so nothing after this test reads its server; the next setUp
        // starts a new one.
        BrokerServers.quote = null;
    }

    /**
     * Adds the interface only when tdxAppFuncs has none by that name. getInstance returns one
     * shared object, so without the check every setUp would add another copy to it.
     */
    private static void module(String name, tdxModuleInterface m) {
        if (tdxAppFuncs.getInstance().FindModuleInterfaceByName(name) == null) tdxAppFuncs.getInstance().AddTDXMoudleInterface(m);
    }

    /**
     * Polls c up to 100 times. Each round advances the paused main looper by 50 ms of its clock,
     * runs what became due, then sleeps 10 ms of real time. It returns false after about 5 s of
     * looper time, and callers assert on that result.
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
     * Depth-first search that checks v itself before its children and tries siblings in child
     * order. It returns the first view of that type, or null when there is none.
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
    public void searchFromTheHomeCardOpensTheChosenStocksDetail() throws Exception {
        // the home page's watchlist card "add" button
        tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenSearchDialog", null, null);
        assertTrue(until(() -> cur() instanceof UIXySearchGgView));
        View page = cur().GetShowView();
        // Typing into the search page's first EditText starts the lookup; the list below is
        // expected to settle at exactly one match.
        find(page, EditText.class).setText("gzmt");
        ListView list = find(page, ListView.class);
        assertTrue(until(() -> list.getAdapter().getCount() == 1));
        // Tapping row 0 is expected to open the stock's scroll detail, whose bundle carries the
        // chosen stock.
        list.performItemClick(null, 0, 0);
        assertTrue(until(() -> cur() instanceof UIHqScrollView));
        // scrolldata is a JSON array string of stocks; entry 0 is the stock the detail shows,
        // checked by code and by setcode 1.
        JSONObject stk = new org.json.JSONArray(cur().GetBundleData().getString("scrolldata")).getJSONObject(0);
        assertEquals("600519", stk.getString("ZQCODE"));
        assertEquals(1, stk.getInt("ZQSETCODE"));
        // The first grid header in the whole window is taken as the detail's title. The pattern
        // lets any run of whitespace, spaces or a line break, separate the name from the code.
        com.syvitix.javaControl.tdxGridHeader title = find(mMain.getWindow().getDecorView(), com.syvitix.javaControl.tdxGridHeader.class);
        assertTrue(until(() -> title.getText().toString().matches("(?s)贵州茅台\\s+600519")));
    }

    @Test
    public void orderQueuePageShowsTheOrdersWaitingAtBidAndAsk1() throws Exception {
        Bundle b = new Bundle();
        b.putString("zqinfo", "{\"ZQCODE\":\"600036\",\"ZQNAME\":\"招商银行\",\"ZQSETCODE\":1}");
        // Opens the order queue page by its view id, with the stock passed as a JSON string under
        // zqinfo.
        tdxAppFuncs.getInstance().OpenMainView(792133632, 0, b);
        assertTrue(until(() -> cur() instanceof UIQdViewLevel2));
        mobileBSQueue q = find(cur().GetShowView(), mobileBSQueue.class);
        // The queue control's mData stays null until its answer arrives, so waiting on it makes
        // the comparison happen after the load.
        assertTrue(until(() -> q.mData != null));
        // Asks the stub server for the same stock directly. Comparing the serialized arrays
        // requires both queues to match in order and values, not only in length.
        JSONObject server = new JSONObject(BrokerServers.quote.answer("HQREQ_BSQUEUE", "{\"code\":\"600036\",\"setcode\":1}"));
        assertEquals(server.getJSONArray("sellq").toString(), q.mData.getJSONArray("sellq").toString());
        assertEquals(server.getJSONArray("buyq").toString(), q.mData.getJSONArray("buyq").toString());
    }

    @Test
    public void kLineWindowCountIsSavedWhenLeavingItsSettingPage() {
        tdxAppFuncs.getInstance().OpenMainView(537329664, 0, null);
        tdxAppFuncs.getInstance().OpenMainView(794296320, 0, null);
        assertTrue(until(() -> cur() instanceof UISetFxtCkViewV2));
        // Types the window count into the page's first EditText; nothing confirms it here, and the
        // value is only expected to be stored when the page is left.
        find(cur().GetShowView(), EditText.class).setText("4");
        mMain.onBackPressed();
        // Waits until the view manager shows a different page before the stored count is read back
        // from tdxProcessHq.
        assertTrue(until(() -> !(cur() instanceof UISetFxtCkViewV2)));
        assertEquals(5, tdxProcessHq.getInstance().GetFxtCkNum());
    }
}
