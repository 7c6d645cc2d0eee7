/*
 * Runs the trade side of the app from launch against QuoteServer and TradeServer. Each test starts
 * the main frame, taps 交易, reads the trade home page file the app ships, and taps the page's links
 * by calling its tdx_java bridge object with each anchor's function and parameter. login fills the
 * trade login dialog, order drives an order page and its confirm box until the broker records the
 * order, and back returns to the home page, so tests chain them in that order. The tests compare
 * the broker's account state (orders, holdings, cash, passwords, lock) with what the app's pages
 * show. The chosen tab, the trade lock, the logins and the trade server reference are reset around
 * each test.
 */
package com.alvezo.dfyy.page.trade.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.tdx.DFModuleInterface;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.broker.BrokerServers;
import stubs.broker.QuoteServer;
import stubs.broker.TradeServer;

/**
 * Trading from the start: tap 交易, then the trade home page's links, each making its call through the
 * page's bridge object (tdx_java) as the page's script does, against the trade and API servers' replacements.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TradeHomePageTest extends UserPageTestBase {
    /**
     * This account and password must pass the trade login, and the tests' worked figures start
     * from this account's holdings and cash.
     */
    private static final String ACCOUNT = "880001234";
    private static final String TRADE_PWD = "111111";

    /**
     * Controls the main activity's lifecycle so that closeFrame can pause, stop and destroy it. It
     * stays null when a test never opens the trade home.
     */
    private ActivityController<TdxAndroidActivity> frame;
    private TdxAndroidActivity main;
    private TradeServer trade;
    private TradeHomeWebUIView home;
    /**
     * The trade home page's HTML as read from the app's files; link searches it for anchors.
     */
    private String html;

    @Before
    public void startBroker() {
        QuoteServer.start();
        trade = TradeServer.start();
        // Logins left over from an earlier test would skip the login dialog, so every login
        // account is exited before the test starts.
        tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
    }

    @After
    public void closeFrame() throws Exception {
        // The frame goes first, then the static tab, the trade lock, the logins and the trade
        // server reference, each of which would otherwise carry over into the next test.
        if (frame != null) frame.pause().stop().destroy();
        noTabChosen();
        if (tdxProcessJy.getInstance() != null) tdxProcessJy.getInstance().SetTradeLock(false);
        tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
        BrokerServers.trade = null;
    }

    /** As in a fresh process: no bottom-bar tab chosen yet. */
    private static void noTabChosen() throws Exception {
        // mCurMenuId is a private static field, so it is written by reflection with a null target.
        // The frame configuration's recorded last menu is cleared as well, so neither holds a tab
        // chosen by a previous test.
        java.lang.reflect.Field cur = com.syvitix.toolbar.UIPhoneBottomBarV3.class.getDeclaredField("mCurMenuId");
        cur.setAccessible(true);
        cur.set(null, "");
        com.syvitix.FrameCfg.tdxFrameCfgV3.getInstance().RecordLastMenuId("");
    }

    private static UIViewBase current() {
        return tdxAppFuncs.getInstance().GetViewManage().GetCurView();
    }

    /** Lets the main looper and its clock run a little (bridge calls are posted, answers come back on it). */
    private static void settle() {
        // Ten rounds of 20 ms advance the main looper's clock by 200 ms in all, running posted
        // tasks and delayed tasks that fall due within that time.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Only a TextView with exactly that text and a FrameLayout as its parent's parent counts.
     * Children are searched from last to first, so the last match in drawing order wins.
     */
    private static View tab(View v, String title) {
        if (v instanceof TextView && title.contentEquals(((TextView) v).getText())
                && v.getParent() != null && v.getParent().getParent() instanceof android.widget.FrameLayout) return v;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View r = tab(((ViewGroup) v).getChildAt(i), title);
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Collects the root and all its descendants of that type in depth-first document order. Asking
     * for TextView also returns subclasses such as EditText and Button.
     */
    private static <T extends View> ArrayList<T> find(View root, Class<T> type) {
        ArrayList<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /**
     * Substring match over every TextView, so a query such as 49800.00 also matches a longer text
     * that contains it.
     */
    private static boolean shows(View root, String text) {
        for (TextView t : find(root, TextView.class)) if (t.getText().toString().contains(text)) return true;
        return false;
    }

    private static void tapText(View root, Class<? extends TextView> type, String text) {
        for (TextView t : find(root, type)) {
            // Clicks the first view of that type, in document order, whose text matches exactly.
            // When none matches, the error lists every text under the root, separated by |, to
            // show what the page did display.
            if (text.contentEquals(t.getText())) {
                t.performClick();
                return;
            }
        }
        StringBuilder all = new StringBuilder();
        for (TextView t : find(root, TextView.class)) all.append('|').append(t.getText());
        throw new AssertionError("no " + text + " in " + all);
    }

    /** Starts the app, taps 交易 and reads the trade home page it loads from the app's files. */
    private void openTradeHome() throws Exception {
        noTabChosen();
        // setup creates, starts and resumes the main activity. The looper is then idled so that
        // start-up work has run before the tab is looked for.
        frame = Robolectric.buildActivity(TdxAndroidActivity.class).setup();
        main = frame.get();
        ShadowLooper.idleMainLooper();
        View b = tab(main.getWindow().getDecorView(), "交易");
        assertNotNull(b);
        // performClick returns false when the label itself handles no click, and the click then
        // goes to its parent.
        if (!b.performClick()) ((View) b.getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(current()), current() instanceof TradeHomeWebUIView);
        home = (TradeHomeWebUIView) current();
        // the page is shown (its script is told so) from the app's files in the user data path
        assertEquals("javascript:tdxActivity()", shadowOf(home.webPageHolder.getWebView()).getLastLoadedUrl());
        String url = com.alvezo.dfyy.tdx.TdxUtil.getWebAppUrl("tdx-trade-home/index.html?hosttype=3");
        File page = new File(url.substring("file://".length(), url.indexOf('?')));
        assertTrue(page.getPath(), page.isFile());
        html = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
    }

    /** The link of the page with that text: its bridge function and parameter. */
    private String[] link(String text) {
        // An anchor must have exactly this shape: href #, data-func, a single-quoted JSON
        // data-param, and an optional data-order="1". The text is quoted so that regex
        // metacharacters in it match literally.
        Matcher m = Pattern.compile("<a href=\"#\" data-func=\"([^\"]+)\" data-param='([^']*)'( data-order=\"1\")?>"
                + Pattern.quote(text) + "</a>").matcher(html);
        assertTrue("the page has no link " + text, m.find());
        // Returns the function, the parameter, and "order" when data-order is present or an empty
        // string otherwise; tap uses the third entry to decide whether the code belongs in the
        // call.
        return new String[] {m.group(1), m.group(2), m.group(3) == null ? "" : "order"};
    }

    /** Taps a link of the trade home page (after typing a code into its code box when one is given). */
    private void tap(String text, String code) throws Exception {
        String[] l = link(text);
        JSONObject param = new JSONObject(l[1]);
        // as the page's script adds the code typed into its code box to an order link's call
        if (code != null && !l[2].isEmpty()) param.put("zqdm", code);
        Object bridge = shadowOf(home.webPageHolder.getWebView()).getJavascriptInterface("tdx_java");
        bridge.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class)
                .invoke(bridge, l[0], param.toString(), "tdxAnswer", "tdx-trade-home");
        settle();
    }

    /** The last activity of that class that the app started (the main frame starts its splash as well). */
    private static Intent started(Class<?> page) {
        Intent found = null;
        // Polls for up to ten seconds of wall time. Each round drains the started intents and
        // keeps the last one of the class, then settles so that pending starts can happen.
        for (long end = System.currentTimeMillis() + 10000; found == null && System.currentTimeMillis() < end; ) {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && page.getName().equals(i.getComponent().getClassName())) found = i;
            }
            settle();
        }
        assertNotNull(page.getName(), found);
        return found;
    }

    /** Back to the trade home page (past the page and the notice boxes it opened). */
    private void back() {
        // Presses back at most six times and stops as soon as the home page is current. The
        // assertion fails if the page and its boxes need more presses.
        for (int i = 0; i < 6 && current() != home; i++) {
            main.onBackPressed();
            settle();
        }
        assertTrue(String.valueOf(current()), current() == home);
    }

    /** 交易登录 on the home page and the account, password and picture code typed into the login dialog. */
    private void login(String account, String pwd) throws Exception {
        tap("交易登录", null);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The picture code the dialog expects is read from the private returncode field of the
        // code bitmap singleton and typed like the other fields.
        java.lang.reflect.Field code = com.syvitix.javaControl.tdxYzmCodeBitmap.class.getDeclaredField("returncode");
        code.setAccessible(true);
        for (EditText e : find(root, EditText.class)) {
            // The account, password and picture code fields are told apart only by their view ids.
            if (e.getId() == 8194) e.setText(account);
            if (e.getId() == 8195) e.setText(pwd);
            if (e.getId() == 8197) e.setText((String) code.get(com.syvitix.javaControl.tdxYzmCodeBitmap.getInstance()));
        }
        for (com.syvitix.ZdyTextView.tdxZdyTextView t : find(root, com.syvitix.ZdyTextView.tdxZdyTextView.class)) {
            // Every custom text view labelled 交易登录 in the dialog is clicked. The login completes
            // asynchronously, so the current user info is polled for.
            if ("交易登录".equals(t.getText())) t.performClick();
        }
        waitFor(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null);
        assertNotNull(tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo());
        settle();
    }

    /** An order from a home page link: the code typed on the home page, the quantity (and a price) on the order page, then 确认. */
    private void order(String link, String code, String quotedPrice, String price, long qty, String side) throws Exception {
        // The order count taken before the tap lets the check pick out the order this call adds,
        // at index before, even when earlier orders exist.
        int before = trade.accounts.get(ACCOUNT).orders.size();
        tap(link, code);
        View root = current().GetShowView();
        // Field 10 shows the quoted price once the quote arrives, and waiting for exactly
        // quotedPrice proves the code reached the order page. A given price then replaces it; for
        // example, 180.00 replaces the quoted 190.02 in the US buy.
        waitFor(() -> root.findViewById(10) != null && quotedPrice.equals(((EditText) root.findViewById(10)).getText().toString()));
        assertEquals(quotedPrice, ((EditText) root.findViewById(10)).getText().toString());
        if (price != null) ((EditText) root.findViewById(10)).setText(price);
        ((EditText) root.findViewById(11)).setText(String.valueOf(qty));
        // side is the button text, 买入 or 卖出, looked for among the order page's tdxButton views.
        tapText(root, com.syvitix.javaControl.tdxButton.class, side);
        settle();
        // 确认 on the confirm box the order page opens, in its own window over the order page
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(shown), shown != null && shown.isShowing());
        View box = shown.getWindow().getDecorView();
        // The confirm box must show the code before 确认 is tapped, so a box for a different order
        // fails here.
        assertTrue(shows(box, code));
        tapText(box, TextView.class, "确认");
        settle();
        // The broker records the order asynchronously. Its code and quantity are then compared,
        // and back returns to the home page for the next order.
        waitFor(() -> trade.accounts.get(ACCOUNT).orders.size() == before + 1);
        TradeServer.Order o = trade.accounts.get(ACCOUNT).orders.get(before);
        assertEquals(code, o.code);
        assertEquals(qty, o.qty);
        back();
    }

    @Test
    public void tradeHomePageShipsWithTheAppAndEachLinkNamesACallTheAppAnswers() throws Exception {
        openTradeHome();
        String[] links = {"交易登录", "沪股通买入", "沪股通卖出", "深股通买入", "深股通卖出", "港股买入", "港股卖出", "美股买入", "美股卖出", "当日委托/撤单", "我的持仓",
                "修改交易密码", "锁定交易", "银证转账", "银行余额", "新股中心", "我的申购", "行情产品", "盈亏分享", "重置交易密码", "分享"};
        for (String text : links) {
            String[] l = link(text);
            JSONObject p = new JSONObject(l[1]);
            // Each link's function decides its check. tdxLoginTrade needs nothing. tdxOpenJyFunc
            // needs a FuncID the app knows by name, or an OpID of 0 or 1. tdxOpenNativeModule
            // needs an OpenID the app has an item for. Any other function must be one of four
            // DFModuleInterface functions.
            switch (l[0]) {
                case "tdxLoginTrade":
                    break;
                case "tdxOpenJyFunc":
                    // a trade function by name, or a buy (0) / sell (1) of the code typed on the page
                    assertTrue(text, p.has("FuncID") ? JyFuncManage.GetFuncIdByName(p.getString("FuncID")) != null
                            : p.getInt("OpID") == 0 || p.getInt("OpID") == 1);
                    break;
                case "tdxOpenNativeModule":
                    assertNotNull(text, tdxAppFuncs.getInstance().FindTdxItemInfoByKey(p.getString("OpenID")));
                    break;
                default:
                    assertTrue(text + " " + l[0], l[0].equals(DFModuleInterface.FUNC_QUOTES_CENTER) || l[0].equals(DFModuleInterface.FUNC_TRADE_PROFIT_SHARE)
                            || l[0].equals(DFModuleInterface.FUNC_TRADE_PWD) || l[0].equals(DFModuleInterface.FUNC_SHARE));
            }
        }
        // the page's script hands each link's call to the bridge object the app registers
        assertTrue(html.contains("window.tdx_java.TdxWebCall("));
    }

    @Test
    public void loginFromTheTradeHomePageMakesTheAccountCurrent() throws Exception {
        openTradeHome();
        login(ACCOUNT, TRADE_PWD);
        // The current trade user takes the account and the customer name from the TradeServer, and
        // the server lists the account as logged in.
        assertEquals(ACCOUNT, tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mstrDlzh);
        assertEquals("张三", tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mstrKhmc);
        assertTrue(trade.loggedIn.contains(ACCOUNT));
    }

    @Test
    public void aShareBuysOfTwoStocksAndASaleShowInPositionsAndFunds() throws Exception {
        openTradeHome();
        login(ACCOUNT, TRADE_PWD);
        // Worked figures: 100 × 7.13 = 713 and 100 × 10.28 = 1028 go out, and 200 × 7.13 = 1426
        // comes in. 600000 ends at 900 (1000 + 100 − 200) and 000001 at 100. Cash ends at 100000 −
        // 713 − 1028 + 1426 = 99685.
        order("沪股通买入", "600000", "7.13", null, 100, "买入");
        order("深股通买入", "000001", "10.28", null, 100, "买入");
        order("沪股通卖出", "600000", "7.13", null, 200, "卖出");
        TradeServer.Account a = trade.accounts.get(ACCOUNT);
        assertEquals(900, a.holdings.get("600000").amount);
        assertEquals(100, a.holdings.get("000001").amount);
        assertEquals(100000.0 - 713.0 - 1028.0 + 1426.0, a.cash, 0.001);

        tap("我的持仓", null);
        View positions = current().GetShowView();
        // The positions page fills in after its query returns; each row's text joins the code, the
        // name and 可卖 with the sellable amount.
        waitFor(() -> shows(positions, "000001"));
        assertTrue(shows(positions, "600000  浦发银行  可卖 900"));
        assertTrue(shows(positions, "000001  平安银行  可卖 100"));
    }

    @Test
    public void hkAndUsBuysAndTheWaitingOrderIsCancelledFromTodaysOrders() throws Exception {
        openTradeHome();
        login(ACCOUNT, TRADE_PWD);
        // The HK buy fills at once: 100 × 299.81 = 29981 is paid, and holdings go from 200 to 300.
        // The US buy at 180.00 stays 已报 and takes 10 × 180.00 = 1800 from cash, leaving 100000 −
        // 29981 − 1800 = 68219.
        order("港股买入", "00700", "299.81", null, 100, "买入");
        order("美股买入", "AAPL", "190.02", "180.00", 10, "买入");
        TradeServer.Account a = trade.accounts.get(ACCOUNT);
        assertEquals(300, a.holdings.get("00700").amount);
        assertEquals("已成", a.orders.get(0).state);
        assertEquals("已报", a.orders.get(1).state);
        assertEquals(100000.0 - 29981.0 - 1800.0, a.cash, 0.001);

        tap("当日委托/撤单", null);
        ListView list = find(current().GetShowView(), ListView.class).get(0);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the waiting US order, and the alert's positive button confirms the cancel. The
        // order then turns 已撤 and its 1800 comes back, leaving 70019.
        list.performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已撤".equals(a.orders.get(1).state));
        assertEquals("已撤", a.orders.get(1).state);
        assertEquals(100000.0 - 29981.0, a.cash, 0.001);
        waitFor(() -> list.getAdapter().getItem(1).toString().contains("已撤"));
        assertTrue(list.getAdapter().getItem(1).toString().contains("已撤"));
    }

    @Test
    public void bankTransfersBothWaysRefuseAWrongFundPasswordAndTheBankBalanceShows() throws Exception {
        openTradeHome();
        login(ACCOUNT, TRADE_PWD);
        TradeServer.Account a = trade.accounts.get(ACCOUNT);
        tap("银证转账", null);
        View transfer = current().GetShowView();
        settle();
        ArrayList<EditText> edits = find(transfer, EditText.class);
        ArrayList<android.widget.Button> buttons = find(transfer, android.widget.Button.class);
        // bank to securities (bank password), then securities to bank (fund password)
        edits.get(0).setText("500");
        edits.get(1).setText("123456");
        buttons.get(0).performClick();
        // 500 moves from bank to securities: cash goes from 100000 to 100500 and the bank from
        // 50000 to 49500.
        waitFor(() -> a.cash > 100000.0);
        assertEquals(100500.0, a.cash, 0.001);
        assertEquals(49500.0, a.bankCash, 0.001);
        edits.get(2).setText("300");
        // A fund password of 999999 is refused, so cash stays at 100500. Then 300 moves back with
        // 111111, giving 100200 in cash and 49800 in the bank.
        edits.get(3).setText("999999");
        buttons.get(1).performClick();
        settle();
        assertEquals(100500.0, a.cash, 0.001);
        edits.get(2).setText("300");
        edits.get(3).setText(TRADE_PWD);
        buttons.get(1).performClick();
        waitFor(() -> a.cash < 100500.0);
        assertEquals(100200.0, a.cash, 0.001);
        assertEquals(49800.0, a.bankCash, 0.001);
        back();

        tap("银行余额", null);
        UIViewBase balance = current();
        View root = balance.GetShowView();
        settle();
        // Every field of the balance page gets 123456 before 查询, and the shown balance must be the
        // 49800.00 the transfers left.
        for (EditText e : find(root, EditText.class)) e.setText("123456");
        tapText(root, com.syvitix.javaControl.tdxButton.class, "查询");
        waitFor(() -> shows(root, "49800.00"));
        assertTrue(shows(root, "49800.00"));
    }

    @Test
    public void tradePasswordIsChangedOnThePageAndResetThroughIdentity() throws Exception {
        login();
        openTradeHome();
        login(ACCOUNT, TRADE_PWD);
        tap("修改交易密码", null);
        View root = current().GetShowView();
        ArrayList<EditText> edits = find(root, EditText.class);
        edits.get(0).setText(TRADE_PWD);
        edits.get(1).setText("654321");
        edits.get(2).setText("654321");
        ArrayList<android.widget.Button> buttons = find(root, android.widget.Button.class);
        // The last button on the change page submits, and the broker's account then holds 654321.
        buttons.get(buttons.size() - 1).performClick();
        waitFor(() -> "654321".equals(trade.accounts.get(ACCOUNT).tradePwd));
        assertEquals("654321", trade.accounts.get(ACCOUNT).tradePwd);
        back();

        // forgotten: reset through the owner's identity and an SMS code; the broker's account takes the new password
        tap("重置交易密码", null);
        // The reset link starts the identity check as an activity of its own, so it is built from
        // the started intent rather than taken from the current view.
        com.alvezo.dfyy.page.trade.account.TradeVerifyIdentityActivity verify = Robolectric
                .buildActivity(com.alvezo.dfyy.page.trade.account.TradeVerifyIdentityActivity.class,
                        started(com.alvezo.dfyy.page.trade.account.TradeVerifyIdentityActivity.class)).setup().get();
        verify.regionPresenter.selectRegion("0086");
        ((com.alvezo.dfyy.widget.text.CommonEditText) verify.findViewById(R.id.verify_trade_account_et)).setText(ACCOUNT);
        ((com.alvezo.dfyy.widget.text.CommonEditText) verify.findViewById(R.id.verify_idcard_number_et)).setText("A1234567");
        ((com.alvezo.dfyy.widget.text.CommonEditText) verify.findViewById(R.id.verify_email_et)).setText("demo@example.com");
        ((com.alvezo.dfyy.widget.text.CommonEditText) verify.findViewById(R.id.verify_mobile_et)).setText("13800000000");
        app.ui.captcha.CaptchaPresenterImpl captcha = (app.ui.captcha.CaptchaPresenterImpl) verify.captchaPresenter;
        waitFor(() -> captcha.captchaId != null);
        ((com.alvezo.dfyy.widget.text.CommonEditText) verify.findViewById(R.id.verify_captcha_et)).setText(server.captchaCode(captcha.captchaId));
        verify.findViewById(R.id.verity_next_btn).performClick();
        com.alvezo.dfyy.page.trade.account.pwd.ResetTradePwdActivity reset = Robolectric
                .buildActivity(com.alvezo.dfyy.page.trade.account.pwd.ResetTradePwdActivity.class,
                        started(com.alvezo.dfyy.page.trade.account.pwd.ResetTradePwdActivity.class)).setup().get();
        ((com.alvezo.dfyy.widget.text.CommonEditText) reset.findViewById(R.id.reset_trade_pwd_verify_code_et))
                .setText(server.smsCode("modaccountpwd", "0086", "13800000000"));
        ((com.alvezo.dfyy.widget.text.CommonEditText) reset.findViewById(R.id.reset_trade_pwd_one_et)).setText("abcd1234");
        ((com.alvezo.dfyy.widget.text.CommonEditText) reset.findViewById(R.id.reset_trade_pwd_two_et)).setText("abcd1234");
        reset.findViewById(R.id.reset_trade_pwd_btn).performClick();
        waitFor(() -> "abcd1234".equals(trade.accounts.get(ACCOUNT).tradePwd));
        assertEquals("abcd1234", trade.accounts.get(ACCOUNT).tradePwd);
    }

    @Test
    public void lockedTradeOpensOnlyWithTheTradePassword() throws Exception {
        openTradeHome();
        login(ACCOUNT, TRADE_PWD);
        tap("锁定交易", null);
        // Locking after a trade login takes effect at once, and the box that appears offers 解锁.
        assertTrue(tdxProcessJy.getInstance().IsTradeLock());
        Dialog lock = ShadowDialog.getLatestDialog();
        View root = lock.getWindow().getDecorView();
        assertTrue(shows(root, "解锁"));
        EditText pwd = find(root, EditText.class).get(0);
        pwd.setText("123123");
        tapText(root, TextView.class, "确定");
        assertTrue(tdxProcessJy.getInstance().IsTradeLock());
        // A wrong password keeps the lock and shows the toast 输入的密码有误. The trade password lifts
        // the lock and closes the box.
        assertEquals("输入的密码有误", ShadowToast.getTextOfLatestToast());
        pwd.setText(TRADE_PWD);
        tapText(root, TextView.class, "确定");
        assertFalse(tdxProcessJy.getInstance().IsTradeLock());
        assertFalse(lock.isShowing());
    }

    @Test
    public void accountSafetyUnlocksTheBrokersAccountOfTheTradeLogin() throws Exception {
        login();
        openTradeHome();
        login(ACCOUNT, TRADE_PWD);
        // the broker locks the account (too many wrong passwords elsewhere)
        trade.accounts.get(ACCOUNT).locked = true;

        View me = tab(main.getWindow().getDecorView(), "我的");
        if (!me.performClick()) ((View) me.getParent()).performClick();
        ShadowLooper.idleMainLooper();
        android.support.v7.widget.RecyclerView list = ((com.alvezo.dfyy.page.usercenter.UserCenterUIView) current()).recyclerView;
        // The list is measured and laid out by hand at 480 by 4000 so that the row at position 5
        // exists; findViewByPosition returns null for rows that have not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.getLayoutManager().findViewByPosition(5).findViewById(R.id.setting_menu_item).performClick();
        ShadowLooper.idleMainLooper();
        ((com.alvezo.dfyy.page.setting.SettingUIView) current()).accountSecurityItem.performClick();
        ShadowLooper.idleMainLooper();
        ((com.alvezo.dfyy.page.setting.AccountSafeUIView) current()).tradeUnlockItem.performClick();
        com.alvezo.dfyy.page.trade.account.TradeVerifyIdentityActivity verify = Robolectric
                .buildActivity(com.alvezo.dfyy.page.trade.account.TradeVerifyIdentityActivity.class,
                        started(com.alvezo.dfyy.page.trade.account.TradeVerifyIdentityActivity.class)).setup().get();
        // the account of the trade login is filled in; the owner types the ID card as the card shows it
        assertEquals(ACCOUNT, ((com.alvezo.dfyy.widget.text.CommonEditText) verify.findViewById(R.id.verify_trade_account_et)).getText().toString());
        verify.regionPresenter.selectRegion("0086");
        ((com.alvezo.dfyy.widget.text.CommonEditText) verify.findViewById(R.id.verify_idcard_number_et)).setText("A1234567");
        ((com.alvezo.dfyy.widget.text.CommonEditText) verify.findViewById(R.id.verify_mobile_et)).setText("13800000000");
        app.ui.captcha.CaptchaPresenterImpl captcha = (app.ui.captcha.CaptchaPresenterImpl) verify.captchaPresenter;
        waitFor(() -> captcha.captchaId != null);
        ((com.alvezo.dfyy.widget.text.CommonEditText) verify.findViewById(R.id.verify_captcha_et)).setText(server.captchaCode(captcha.captchaId));
        // The next button starts the unlock page, whose SMS code comes from the server for the
        // unlockaccount purpose with the same region and mobile number.
        verify.findViewById(R.id.verity_next_btn).performClick();
        com.alvezo.dfyy.page.trade.account.unlock.TradeAccountUnlockActivity unlock = Robolectric
                .buildActivity(com.alvezo.dfyy.page.trade.account.unlock.TradeAccountUnlockActivity.class,
                        started(com.alvezo.dfyy.page.trade.account.unlock.TradeAccountUnlockActivity.class)).setup().get();
        ((com.alvezo.dfyy.widget.text.CommonEditText) unlock.findViewById(R.id.reset_trade_pwd_verify_code_et))
                .setText(server.smsCode("unlockaccount", "0086", "13800000000"));
        unlock.findViewById(R.id.reset_trade_pwd_btn).performClick();
        waitFor(() -> !trade.accounts.get(ACCOUNT).locked);
        assertFalse(trade.accounts.get(ACCOUNT).locked);
    }

    /** A view of the shown page, after laying the window out (the home page's cards are rows of a list). */
    private View shown(int id) {
        // Measuring and laying out the decor at 1080 by 1920 creates the list rows, so that views
        // inside the home page's cards can be found by id.
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        View v = current().GetShowView().findViewById(id);
        assertNotNull(v);
        return v;
    }

    /**
     * Reads a private field declared by class c, which may be a superclass of the object's runtime
     * class.
     */
    private static Object field(Object o, Class<?> c, String name) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void tradePagesTheAppsPagesOpenByNameHaveTheirFrameItems() throws Exception {
        login();
        openTradeHome();
        login(ACCOUNT, TRADE_PWD);
        View b = tab(main.getWindow().getDecorView(), "首页");
        if (!b.performClick()) ((View) b.getParent()).performClick();
        settle();
        // the home page's 我的持仓 (GG.ch)
        shown(R.id.home_nav_ll5).performClick();
        settle();
        assertTrue(String.valueOf(current()), current() instanceof com.syvitix.jyViewV2.V2JyMcCxView);
        View positions = current().GetShowView();
        // This account starts with 1000 of 600000 and 200 of 00700, the figures the order tests
        // add to and take from.
        waitFor(() -> shows(positions, "600000  浦发银行  可卖 1000"));
        assertTrue(shows(positions, "00700  腾讯控股  可卖 200"));
        main.onBackPressed();
        settle();
        // the IPO centre's subscription records (GG.wdsq), as its 认购记录 opens them
        com.alvezo.dfyy.tdx.TdxUtil.openNativeModule("GG.wdsq");
        settle();
        assertTrue(String.valueOf(current()), current() instanceof com.syvitix.jyViewV2.V2JyXgsgCxView);
        View records = current().GetShowView();
        waitFor(() -> shows(records, "02599  已申购"));
        assertTrue(shows(records, "02599  已申购"));
        // the IPO centre's grey-market buy and sell (GG.apggbuy / GG.apggsell: the HK order page as 暗盘)
        String grey = new JSONObject().put("ZQCODE", "00700").put("ZQNAME", "腾讯控股").put("ZQSETCODE", 31).toString();
        // Each module key is paired with the view id its page must have. Both keys open the same
        // order page class with the flag TM_APGGWT and with 00700 taken from the parameter.
        String[][] greyItems = {{"GG.apggbuy", "1377107968"}, {"GG.apggsell", "1377173504"}};
        for (String[] item : greyItems) {
            com.alvezo.dfyy.tdx.TdxUtil.openNativeModuleWithParam(item[0], grey);
            settle();
            assertTrue(String.valueOf(current()), current() instanceof com.syvitix.JyViewV3.V2JyGgWtView2);
            assertEquals(Integer.parseInt(item[1]), current().GetViewID());
            assertEquals("00700", current().GetJavaViewInfo(1));
            assertEquals("TM_APGGWT", field(current(), com.syvitix.JyViewV3.V2JyGgWtView2.class, "mViewFlag"));
            main.onBackPressed();
            settle();
        }
        // the forced password change of the trade login (GG.xgmm) and the HK one-page order
        tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(tdxAppFuncs.getInstance().FindTdxItemInfoByKey("GG.xgmm"), new android.os.Bundle());
        settle();
        assertTrue(String.valueOf(current()), current() instanceof com.syvitix.jyViewV2.V2JyXgmmView);
        // The one-page HK order takes its code from the zqdm in the parameter.
        com.alvezo.dfyy.tdx.TdxUtil.openNativeModuleWithParam("GG.ytmr", new JSONObject().put("zqdm", "00700").toString());
        settle();
        assertTrue(String.valueOf(current()), current() instanceof com.syvitix.JyViewV4.V4JyGgOnenessWtView);
        assertEquals(1378353152, current().GetViewID());
    }

}
