/*
 * Drives the trade pages from a cold app start. The 交易 tab is tapped, the trade login is triggered
 * through the page's JavaScript bridge and the login dialog is filled in. Then fund pages are
 * opened by their function IDs and their queries and results are checked. Every test first runs
 * tradeHome(), since the queries go out on the trade session. The root view it stores is shared
 * with later taps and layout in the same test.
 */
package com.alvezo.dfyy.page.trade.home;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.FromStartTestBase;
import com.alvezo.dfyy.page.trade.share.TradeProfitShareActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 交易 → trade login on the trade home page, then its fund pages' queries and the profit poster, by the pages' bridge calls. */
@RunWith(RobolectricTestRunner.class)
public class TradeQueriesFromStartTest extends FromStartTestBase {
    private View root;

    /**
     * Order matters: the app must start before 交易 is tapped, and tdxLoginTrade must run before the
     * latest dialog is read, because that call is what shows the login dialog.
     */
    private TradeHomeWebUIView tradeHome() throws Exception {
        root = startApp();
        tap(root, "交易");
        TradeHomeWebUIView home = (TradeHomeWebUIView) current();
        call(home, "tdxLoginTrade", "{\"HostType\":0}");
        tradeLogin(ShadowDialog.getLatestDialog());
        return home;
    }

    private static void call(TradeHomeWebUIView home, String func, String param) throws Exception {
        // Takes the object the web view registered under the name tdx_java. It is typed only as
        // Object here, so its method is found and called by reflection.
        Object bridge = shadowOf(home.webPageHolder.getWebView()).getJavascriptInterface("tdx_java");
        // Calls TdxWebCall as the page's script would, with the function name, its JSON argument,
        // tdxAnswer as the callback and the page name. The test then idles so the bridge's posted
        // work can finish.
        bridge.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class)
                .invoke(bridge, func, param, "tdxAnswer", "tdx-trade-home");
        idle(1000);
    }

    @Test
    public void transferQueryListsTheTransfersMade() throws Exception {
        TradeHomeWebUIView home = tradeHome();
        // TM_YZZZ opens the transfer page. Its first two fields take the amount and the password,
        // and its first button submits them.
        call(home, "tdxOpenJyFunc", "{\"FuncID\":\"TM_YZZZ\"}");
        View transfer = current().GetShowView();
        List<EditText> edits = edits(transfer);
        edits.get(0).setText("500");
        edits.get(1).setText("123456");
        all(transfer, Button.class).get(0).performClick();
        idle(1000);

        tap(root, "转账查询");
        WebView web = all(transfer, WebView.class).get(0);
        // The query page must itself request function 914 on the trade session with onTransfers as
        // callback. The test then sends the same request and expects status 0 and a row for the
        // 500 just transferred, formatted as 500.00.
        assertTrue(page(shadowOf(web).getLastLoadedUrl()).contains("TdxSendData(\"914\", \"[]\", JSON.stringify({SendSession: \"JYSession\"}), \"onTransfers\""));
        String answer = send(web, "914", "[]", "onTransfers", "zzcx");
        assertTrue(answer, answer.startsWith("javascript:onTransfers('zzcx','914',0,'"));
        assertTrue(answer, answer.contains("[\"银行转证券\",\"500.00\",\"成功\",\"工商银行\"]"));
    }

    @Test
    public void bankBalanceShowsForTheRightBankPassword() throws Exception {
        TradeHomeWebUIView home = tradeHome();
        call(home, "tdxOpenJyFunc", "{\"FuncID\":\"TM_YHYE\"}");
        View page = current().GetShowView();
        // Lays out the whole frame at 1080×1920 so that isShown and getHeight below reflect the
        // real layout; before layout every height is 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // the bank asks its password: the row to type it in shows
        EditText bankPwd = page.findViewById(8);
        assertTrue(bankPwd.isShown() && bankPwd.getHeight() > 0);

        // A wrong bank password must raise the 银行密码错误 box and leave the balance unshown. After the
        // box is dismissed, the correct password 123456 must show 50000.00.
        bankPwd.setText("654321");
        tap(page, "查询");
        Dialog box = ShadowDialog.getLatestDialog();
        assertNotNull(find(box.getWindow().getDecorView(), "银行密码错误"));
        tap(box.getWindow().getDecorView(), "确定");
        assertNull(find(page, "50000.00"));
        bankPwd.setText("123456");
        tap(page, "查询");
        assertNotNull(find(page, "50000.00"));
    }

    @Test
    public void profitPosterShowsAHeldStocksProfit() throws Exception {
        TradeHomeWebUIView home = tradeHome();
        WebView web = home.webPageHolder.getWebView();
        // The home page's own script must request 1114 on the trade session with onHoldings as
        // callback. The test sends that request itself to get the same rows.
        assertTrue(page(com.alvezo.dfyy.tdx.TdxUtil.getWebAppUrl("tdx-trade-home/index.html?")).contains("TdxSendData(\"1114\", \"[]\", JSON.stringify({SendSession: \"JYSession\"}), \"onHoldings\""));
        String answer = send(web, "1114", "[]", "onHoldings", "tdx-trade-home");
        // Takes the text between the ",0," status marker and the last character as the result set.
        // Element 2 holds the field IDs and element 3 the first row, so fields are looked up by ID
        // through index().
        JSONArray set = new JSONArray(answer.substring(answer.indexOf(",0,") + 3, answer.length() - 1));
        JSONArray ids = set.getJSONArray(2), row = set.getJSONArray(3);
        assertEquals("600000", row.getString(index(ids, 140)));
        // as the page's script makes the poster of the first position: its profit, rate and stock
        double cost = row.getDouble(index(ids, 202)), price = row.getDouble(index(ids, 145));
        // profZdf is (price − cost) / cost × 100 with two decimals. For example, price 9.50 and
        // cost 10.00 give −5.00%. profType 4 and the 600000 code make up the rest of the poster.
        String poster = "{\"url\":\"\",\"qrTips\":\"\",\"prof\":\"" + row.getString(index(ids, 204)) + "\",\"profType\":4,\"profZdf\":\""
                + String.format("%.2f%%", (price - cost) / cost * 100) + "\",\"stock\":{\"name\":\"" + row.getString(index(ids, 141))
                + "\",\"code\":\"600000\",\"xj\":\"" + row.getString(index(ids, 145)) + "\",\"cost\":\"" + row.getString(index(ids, 202))
                + "\",\"type\":\"" + row.getString(index(ids, 100)) + "\"}}";
        // The share screen needs an app sign-in first, so signIn handles the activity started from
        // main before the share activity is taken.
        call(home, "DFTdxTradeProfShare", poster);
        // the poster asks for the app's login first
        signIn(next(main));
        TradeProfitShareActivity share = next(main);
        assertEquals("600000.SH", ((android.widget.TextView) share.findViewById(R.id.trade_profit_share_stock_code_tv)).getText().toString());
        assertEquals("-4.93%", ((android.widget.TextView) share.findViewById(R.id.trade_profit_share_value_tv)).getText().toString());
        share.findViewById(R.id.trade_profit_share_type_amount_ll).performClick();
        // Tapping the amount switch changes the value from the rate to the profit amount.
        assertTrue(((android.widget.TextView) share.findViewById(R.id.trade_profit_share_value_tv)).getText().toString().startsWith("-370.00"));
    }

    /**
     * Linear scan that returns the first position holding the ID. An absent ID throws an
     * AssertionError naming it, so the test fails with a message instead of indexing at −1.
     */
    private static int index(JSONArray ids, int id) throws Exception {
        for (int i = 0; i < ids.length(); i++) if (ids.getInt(i) == id) return i;
        throw new AssertionError("no field " + id);
    }
}
