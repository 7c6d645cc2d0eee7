/*
 * Exercises the trade home page's links as the gate to trade functions. A link either opens its
 * page at once or first demands the trade login, or the unlock of a locked trade. Before each test
 * a TradeServer is started, the 交易 tab is tapped and the home view is kept. The link helper reads
 * the page file the app ships, finds the anchor by its text and calls the page's bridge object
 * with that anchor's function and parameter. Dialogs are read through the latest one shown, so
 * each step acts on the box the previous step opened.
 */
package com.alvezo.dfyy.page.trade.home;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.alvezo.dfyy.page.FromStartTestBase;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.JyViewV3.UIJymxView;
import com.syvitix.JyViewV3.V2JyAgUnityWtView;
import com.syvitix.jyView.UIJyYzzzScrollView;
import com.syvitix.jyViewV2.V2JyXgmmView;
import com.syvitix.jyViewV2.V2JyXgsgCxView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.broker.TradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 交易 → the trade home page's links from the start: login and unlock before a trade function, re-login, logout. */
@RunWith(RobolectricTestRunner.class)
public class TradeGateFromStartTest extends FromStartTestBase {
    /**
     * Holds the accounts the tests compare with, such as an account's trade password after a
     * change.
     */
    private TradeServer trade;
    private TradeHomeWebUIView home;

    @Before
    public void tradeHome() throws Exception {
        trade = TradeServer.start();
        tap(startApp(), "交易");
        home = (TradeHomeWebUIView) current();
    }

    /** Taps the page's link with that text: the bridge call its script makes, with the code typed for an order. */
    private void link(String text, String code) throws Exception {
        String url = TdxUtil.getWebAppUrl("tdx-trade-home/index.html");
        String html = new String(Files.readAllBytes(Paths.get(url.substring("file://".length()))), StandardCharsets.UTF_8);
        // The anchor is matched by its visible text, and the pattern allows any attributes after
        // data-param. Group 1 is the bridge function and group 2 the single-quoted JSON parameter.
        Matcher m = Pattern.compile("data-func=\"([^\"]+)\" data-param='([^']*)'[^>]*>" + text + "</a>").matcher(html);
        assertTrue("no link " + text, m.find());
        JSONObject param = new JSONObject(m.group(2));
        // Any code given is put in as zqdm, as the page's code box would add it; for example,
        // 600000 for the 沪股通 buy.
        if (code != null) param.put("zqdm", code);
        Object bridge = shadowOf(home.webPageHolder.getWebView()).getJavascriptInterface("tdx_java");
        bridge.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class)
                .invoke(bridge, m.group(1), param.toString(), "tdxAnswer", "tdx-trade-home");
        idle(1000);
    }

    private static View shown() {
        // The latest dialog's decor holds the fields and buttons of the login, lock and notice
        // boxes.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void tradeFunctionBeforeTheLoginAsksForItAndOpensAfterIt() throws Exception {
        link("银证转账", null);
        Dialog login = ShadowDialog.getLatestDialog();
        assertFalse(current() instanceof UIJyYzzzScrollView);
        // 999999 is refused, so neither the login nor the transfer page follows, and the same
        // dialog is then used for the login that opens the page.
        tradeLogin(login, "999999");
        assertFalse(tdxAppFuncs.IsJyLogin(0));
        assertFalse(current() instanceof UIJyYzzzScrollView);
        tradeLogin(login);
        assertTrue(String.valueOf(current()), current() instanceof UIJyYzzzScrollView);
    }

    @Test
    public void tradePageOpenedByNameBeforeTheLoginAsksForItAndOpensOnceAfterIt() throws Exception {
        link("我的申购", null);
        Dialog login = ShadowDialog.getLatestDialog();
        assertFalse(current() instanceof V2JyXgsgCxView);
        tradeLogin(login, "999999");
        assertFalse(current() instanceof V2JyXgsgCxView);
        tradeLogin(login);
        assertTrue(String.valueOf(current()), current() instanceof V2JyXgsgCxView);
        // A single back press returns to the home page, which shows that the page was put on the
        // stack only once after the login.
        main.onBackPressed();
        idle(1000);
        assertSame(home, current());
    }

    @Test
    public void lockNeedsTheLoginAndALockedTradeAsksForTheUnlockBeforeAnOrder() throws Exception {
        link("锁定交易", null);
        // Locking without a trade login only opens the login dialog. The lock takes effect after
        // the login, and the box then offers 解锁.
        assertFalse(tdxProcessJy.getInstance().IsTradeLock());
        tradeLogin(ShadowDialog.getLatestDialog());
        assertTrue(tdxProcessJy.getInstance().IsTradeLock());
        assertTrue(find(shown(), "解锁") != null);
        ShadowDialog.getLatestDialog().dismiss();

        // An order link on a locked trade asks for the unlock before showing the order page.
        // 123123 keeps the lock; 111111 lifts it, and the order page opens.
        link("沪股通买入", "600000");
        assertFalse(current() instanceof V2JyAgUnityWtView);
        EditText pwd = edits(shown()).get(0);
        pwd.setText("123123");
        tap(shown(), "确定");
        assertTrue(tdxProcessJy.getInstance().IsTradeLock());
        pwd.setText("111111");
        tap(shown(), "确定");
        assertFalse(tdxProcessJy.getInstance().IsTradeLock());
        assertTrue(String.valueOf(current()), current() instanceof V2JyAgUnityWtView);
    }

    @Test
    public void changedPasswordLogsOutAndAsksForTheLoginAgain() throws Exception {
        link("修改交易密码", null);
        tradeLogin(ShadowDialog.getLatestDialog());
        View page = current().GetShowView();
        assertTrue(String.valueOf(current()), current() instanceof V2JyXgmmView);
        List<EditText> e = edits(page);
        // two different new passwords: the page's box, whose 确定 keeps the login
        e.get(0).setText("111111");
        e.get(1).setText("654321");
        e.get(2).setText("654322");
        tap(page, "修改");
        tap(shown(), "确定");
        assertTrue(tdxAppFuncs.IsJyLogin(0));
        // With matching new passwords, the broker's account takes 654321. 确定 on the box that
        // follows ends the trade login, and a new login dialog appears that accepts 654321.
        e.get(0).setText("111111");
        e.get(1).setText("654321");
        e.get(2).setText("654321");
        tap(page, "修改");
        assertEquals("654321", trade.accounts.get("880001234").tradePwd);
        Dialog changed = ShadowDialog.getLatestDialog();
        tap(shown(), "确定");
        assertFalse(tdxAppFuncs.IsJyLogin(0));
        assertNotSame(changed, ShadowDialog.getLatestDialog());
        tradeLogin(ShadowDialog.getLatestDialog(), "654321");
        assertTrue(tdxAppFuncs.IsJyLogin(0));
    }

    @Test
    public void logoutLinkEndsTheTradeLogin() throws Exception {
        link("交易登录", null);
        tradeLogin(ShadowDialog.getLatestDialog());
        assertTrue(tdxAppFuncs.IsJyLogin(0));
        link("退出交易", null);
        assertFalse(tdxAppFuncs.IsJyLogin(-1));
        // the trade's functions ask for the login again
        link("当日委托/撤单", null);
        assertFalse(current() instanceof UIJymxView);
        assertTrue(find(shown(), "交易登录") != null);
    }
}
