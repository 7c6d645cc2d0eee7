/*
 * Logs a user in through UserPageTestBase, has the quote server replacement hold a watchlist for
 * that login's oid, and syncs from the top bar of the watchlist page. The server answer is set
 * only after login, because it is keyed by the user id read from the message service. The local
 * list is first reduced to a single stock, so the result shows the server list replacing it rather
 * than merging with it. Success is checked through the toast, the local codes and a non-empty
 * last-sync time.
 */
package com.syvitix.zxgListViewZSV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvezo.dfyy.page.UserPageTestBase;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.broker.BrokerServers;
import stubs.broker.QuoteServer;

/** A logged-in user syncs the watchlist from the top bar: the local list becomes the quote server's one. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WatchlistSyncTest extends UserPageTestBase {
    /**
     * Returns the first TextView in depth-first order whose text starts with s, or null.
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
     * Joins the codes of the local watchlist with commas in list order.
     */
    private static String codes() {
        JSONArray a = tdxProcessHq.getInstance().GetZxgArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.length(); i++) sb.append(i == 0 ? "" : ",").append(a.optJSONObject(i).optString("code"));
        return sb.toString();
    }

    @Test
    public void syncFromTheTopBarDownloadsTheServersWatchlist() {
        QuoteServer server = QuoteServer.start();
        tdxProcessHq hq = tdxProcessHq.getInstance();
        hq.SetGroupInfo("", "自选股");
        // Empties the local list before adding the one stock that the sync has to replace.
        hq.ReorderZxg(new int[0], 0);
        hq.AddZxg("600519", 1, "贵州茅台");
        TdxAndroidActivity main = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        login();
        // The oid used below exists only once the message service login succeeds, so the test
        // waits for it first.
        waitFor(() -> tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk());
        // the logged-in account's watchlist on the quote server
        server.answer("HQREQ_ZXG_SYNC", "{\"group\":\"自选股\",\"op\":\"set\",\"stks\":[\"1:600036\",\"0:000001\"],\"user\":\""
                + tdxAppFuncs.getInstance().GetMsgServiceManager().GetOid() + "\"}");

        tdxAppFuncs.getInstance().OpenMainView(537329664, 0, null);
        waitFor(() -> tdxAppFuncs.getInstance().GetViewManage().GetCurView() instanceof UIZsHqZxgView);
        text(main.getWindow().getDecorView(), "同步").performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        text(bar.getContentView(), "同步自选").performClick();
        // The sync finishes asynchronously, so the test polls until the success toast appears.
        waitFor(() -> "自选股同步成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("自选股同步成功", ShadowToast.getTextOfLatestToast());
        // The server's order, 600036 then 000001, is kept, and the local 600519 is gone.
        assertEquals("600036,000001", codes());
        assertTrue(!tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime().isEmpty());
        BrokerServers.quote = null;
    }
}
