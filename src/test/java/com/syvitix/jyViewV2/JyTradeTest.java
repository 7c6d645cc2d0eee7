/*
 * Exercises the trade pages and dialogs against TradeServer, which is started fresh before each
 * test. The tests check what the pages show or toast, and also what the server's account records
 * afterwards. Most tests log in account 880001234 through the silent login page, wait with until
 * on the main looper, then build a page directly or through UIViewManage, fill its fields and
 * click its buttons. Confirmation boxes are answered with a SendNotify that the tests treat as
 * pressing OK. The assertions imply starting values of 100000 cash, 50000 bank cash and a holding
 * of 200 in 00700.
 */
package com.syvitix.jyViewV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.DialogViewV2.V2JyLoginSilence;
import com.syvitix.JyViewV3.UIJymxView;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import softKeyboard.tdxKeyBoardView;
import stubs.broker.BrokerServers;
import stubs.broker.TradeServer;

/** Trade login, password change, orders, transfers and the soft keyboard against the trade server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class JyTradeTest {
    private TradeServer mServer;
    private Activity mActivity;
    private Handler mHandler;

    @Before
    public void setUp() {
        // A new server per test gives the account its starting cash, holdings and password again,
        // so a lock, an order or a password change from one test doesn't carry over.
        mServer = TradeServer.start();
        // A plain Activity hosts the pages; no main frame is built, and that is why message boxes
        // come as toasts.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mHandler = new Handler(Looper.getMainLooper());
        // Both the context and the main activity on the singleton point at this activity, so pages
        // built later in the test find it.
        com.syvitix.AndroidCore.tdxAppFuncs.getInstance().SetContext(mActivity);
        com.syvitix.AndroidCore.tdxAppFuncs.getInstance().SetMainActivity(mActivity);
        // The pages run here without the main frame (an earlier test class may have left its root view):
        // their message boxes come as toasts.
        com.syvitix.AndroidCore.tdxAppFuncs.getInstance().SetRootView(null);
        tdxJyInfo.initTdxJyInfoMan(mActivity);
        // Logging out every saved account makes GetCurJyUserInfo null until a login succeeds,
        // which is what the until checks after each login rely on.
        tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
        // The frame's trade entry, as the app's frame configuration holds it.
        com.syvitix.FrameCfg.tdxItemInfo trade = new com.syvitix.FrameCfg.tdxItemInfo();
        trade.mstrID = "Trade";
        // Only the ID is set on this item before it is added to the config singleton, once per
        // setUp.
        com.syvitix.FrameCfg.tdxFrameCfgV3.getInstance().AddTdxItemInfo(trade);
    }

    @After
    public void tearDown() {
        // BrokerServers.trade is static, so it is reset after each test rather than left set for
        // later test classes.
        BrokerServers.trade = null;
    }

    /**
     * Polls c up to 200 times, idling the main looper before each check and sleeping 5 ms after a
     * miss, and returns false on timeout instead of failing. Callers wrap it in assertTrue where
     * the wait matters; until(() -> false) serves as a fixed pause that keeps running queued work
     * for all 200 rounds.
     */
    private static boolean until(BooleanSupplier c) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.getAsBoolean()) return true;
            SystemClock.sleep(5);
        }
        return false;
    }

    /** Logs in through the silent login page with the credentials a saved account gives. */
    private V2JyLoginSilence login(String account, String pwd) {
        Bundle b = new Bundle();
        b.putString("yhxxdlzh", account);
        b.putString("yhxxdlmm", pwd);
        // Every test uses login mode 0; callers only call InitView and then wait, so the login is
        // set off from there.
        b.putInt("yhxxdlfs", 0);
        V2JyLoginSilence v = new V2JyLoginSilence(mActivity);
        v.setBundleData(b);
        v.InitView(mHandler, mActivity);
        return v;
    }

    /**
     * Collects root itself and then its descendants depth-first in child order; tests rely on that
     * order when they take get(0), get(1) or the last element.
     */
    private static <T extends View> ArrayList<T> find(View root, Class<T> type) {
        ArrayList<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(find(g.getChildAt(i), type));
        }
        return out;
    }

    @Test
    public void loginWithRightPasswordMakesTheAccountCurrent() {
        login("880001234", "111111");
        assertTrue(until(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null));
        tdxV2JyUserInfo u = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        assertEquals("880001234", u.mstrDlzh);
        assertEquals("张三", u.mstrKhmc);
        // For this account the shareholder info is expected to be the account number with an A in
        // front.
        assertEquals("A880001234", u.mGdInfo.GetGdxx());
    }

    @Test
    public void loginDialogLogsInWithTheTypedAccountPasswordAndCode() throws Exception {
        com.syvitix.DialogViewV2.V2JyLoginDialog dlg = new com.syvitix.DialogViewV2.V2JyLoginDialog(mActivity);
        Bundle b = new Bundle();
        b.putInt("yhxxdlfs", 0);
        dlg.setBundleData(b);
        View root = dlg.InitView(mHandler, mActivity);
        // The code the dialog expects is read by reflection from the private returncode field of
        // the tdxYzmCodeBitmap singleton.
        java.lang.reflect.Field code = com.syvitix.javaControl.tdxYzmCodeBitmap.class.getDeclaredField("returncode");
        code.setAccessible(true);
        // Fields are matched by view id: 8194 gets the account, 8195 the password and 8197 the
        // code; any other EditText is left as it is.
        for (EditText e : find(root, EditText.class)) {
            if (e.getId() == 8194) e.setText("880001234");
            if (e.getId() == 8195) e.setText("111111");
            if (e.getId() == 8197) e.setText((String) code.get(com.syvitix.javaControl.tdxYzmCodeBitmap.getInstance()));
        }
        for (com.syvitix.ZdyTextView.tdxZdyTextView t : find(root, com.syvitix.ZdyTextView.tdxZdyTextView.class)) {
            // The login action is a tdxZdyTextView whose text is 交易登录, and it is clicked directly.
            if ("交易登录".equals(t.getText())) t.performClick();
        }
        assertTrue(until(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null));
        assertEquals("880001234", tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mstrDlzh);
    }

    @Test
    public void closingTheLoginDialogTellsItsCreatorOnce() {
        com.syvitix.DialogViewV2.V2JyLoginDialog dlg = new com.syvitix.DialogViewV2.V2JyLoginDialog(mActivity);
        Bundle b = new Bundle();
        b.putInt("yhxxdlfs", 0);
        dlg.setBundleData(b);
        // InitView isn't called in this test, so the handler is assigned by hand before
        // showDialog.
        dlg.mHandler = mHandler;
        ArrayList<String> told = new ArrayList<>();
        // Each creator callback is recorded as action plus param, so a second notification would
        // show up as a second entry.
        dlg.SetCreatorListener((action, param) -> told.add(action + param));
        dlg.showDialog();
        View root = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (TextView t : find(root, TextView.class)) {
            // The test clicks the parent of the 取消 label, not the label itself.
            if ("取消".contentEquals(t.getText())) ((View) t.getParent()).performClick();
        }
        // A full pause lets any delayed or repeated callback arrive before exactly one is
        // asserted.
        until(() -> false);
        assertEquals(told.toString(), 1, told.size());
        assertTrue(told.get(0), told.get(0).contains("OnTdxTradeLoginQuit"));
    }

    @Test
    public void hkOrderPageBuysAtTheQuotedPriceAndTheHoldingGrows() {
        login("880001234", "111111");
        assertTrue(until(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null));
        com.syvitix.JyViewV3.V2JyGgWtView2 page = new com.syvitix.JyViewV3.V2JyGgWtView2(mActivity);
        // The view type is set by hand because the page is constructed directly rather than
        // through UIViewManage.
        page.mViewType = 1377107968;
        Bundle b = new Bundle();
        // mmflag 0 is used for buys here, and the sell test below uses 1.
        b.putInt("mmflag", 0);
        b.putString("zqdm", "00700");
        page.setBundleData(b);
        View root = page.InitView(mHandler, mActivity);
        // The first EditText holds the price; the page is expected to fill in 299.81 from the
        // quote before the quantity is typed.
        assertTrue(until(() -> find(root, EditText.class).get(0).getText().toString().equals("299.81")));
        // Id 11 is the quantity field, the same id the market loop types into.
        for (EditText e : find(root, EditText.class)) if (e.getId() == 11) e.setText("100");
        for (com.syvitix.javaControl.tdxButton t : find(root, com.syvitix.javaControl.tdxButton.class)) {
            if ("买入".contentEquals(t.getText())) t.performClick();
        }
        assertTrue(until(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().toString().contains("请确认") || ShadowToast.getTextOfLatestToast().toString().contains("买入")));
        // 确定 on the confirmation box
        page.SendNotify(1342177283, 8194, 1L, 0L);
        // The order reaches the server only once the confirmation has been answered.
        assertTrue(until(() -> !mServer.accounts.get("880001234").orders.isEmpty()));
        TradeServer.Order o = mServer.accounts.get("880001234").orders.get(0);
        assertEquals("00700", o.code);
        assertEquals(100, o.qty);
        assertEquals("已成", o.state);
        // Buying 100 on top of the starting 200 gives 300, and cash drops by 100 × 299.81 = 29981.
        assertEquals(300, mServer.accounts.get("880001234").holdings.get("00700").amount);
        assertEquals(100000.0 - 29981.0, mServer.accounts.get("880001234").cash, 0.001);
        // the answer frees the page for the next order
        for (EditText e : find(root, EditText.class)) if (e.getId() == 11) e.setText("100");
        for (com.syvitix.javaControl.tdxButton t : find(root, com.syvitix.javaControl.tdxButton.class)) {
            if ("买入".contentEquals(t.getText())) t.performClick();
        }
        // The pause lets the second buy's confirmation come up before the notify answers it.
        until(() -> false);
        page.SendNotify(1342177283, 8194, 1L, 0L);
        assertTrue(until(() -> mServer.accounts.get("880001234").orders.size() == 2));
        // A second 100 raises the holding to 400, showing that the first answer left the page
        // ready for another order.
        assertEquals(400, mServer.accounts.get("880001234").holdings.get("00700").amount);
    }

    /** Each market's order page registered by the trade module buys one order at the price it quotes. */
    @Test
    public void everyRegisteredMarketOrderPageBuysAtItsQuotedPrice() {
        // Module init is run first so that CreateViewBase can build each view id listed in the
        // table below.
        new com.syvitix.tdxJyFramingModule.tdxJyFramingModuleInterface().tdxModuleInit(
                com.syvitix.AndroidCore.tdxAppFuncs.getInstance(), mActivity);
        // view id, code, quoted price, quantity; the Stock Connect and A-share pages trade northbound (沪股通)
        Object[][] markets = {{1377239040, "600000", "7.13", 100}, {1380122624, "600000", "7.13", 100},
                {1379205120, "BHP", "45.20", 100}, {1379074048, "9434", "185.50", 100}, {1377370112, "AAPL", "190.02", 10},
                {1379991552, "9434", "185.50", 100}, {1379467264, "D05", "35.10", 100}, {1378877440, "2884", "27.50", 1000},
                {1378353152, "00700", "299.81", 100}, {1377107968, "00700", "299.81", 100}};
        // Each row gets a fresh server and login, and all accounts are logged out at the end of
        // the row, so orders.size() == 1 refers only to that row's order.
        for (Object[] m : markets) {
            mServer = TradeServer.start();
            login("880001234", "111111");
            assertTrue(until(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null));
            Bundle b = new Bundle();
            b.putInt("mmflag", 0);
            b.putString("zqdm", (String) m[1]);
            // Only the two northbound rows get the extra sdjy and ggsdjy bundle values.
            if ((int) m[0] == 1377239040 || (int) m[0] == 1380122624) {
                b.putBoolean("sdjy", true);
                b.putString("ggsdjy", "TM_HGTMR");
            }
            com.syvitix.AndroidCore.UIViewBase page = com.syvitix.AndroidCore.UIViewManage.CreateViewBase(mActivity, (int) m[0], b);
            View root = page.InitView(mHandler, mActivity);
            // Id 10 is the price field, and it must show the row's quote string exactly, e.g.
            // 7.13, before the quantity goes into id 11. The row's code is used as the failure
            // message, so a failing market is named.
            assertTrue(m[1] + "", until(() -> root.findViewById(10) != null
                    && m[2].equals(((EditText) root.findViewById(10)).getText().toString())));
            ((EditText) root.findViewById(11)).setText(String.valueOf(m[3]));
            for (com.syvitix.javaControl.tdxButton t : find(root, com.syvitix.javaControl.tdxButton.class)) {
                if ("买入".contentEquals(t.getText())) t.performClick();
            }
            until(() -> false);
            page.SendNotify(1342177283, 8194, 1L, 0L);
            assertTrue(m[0] + "", until(() -> mServer.accounts.get("880001234").orders.size() == 1));
            TradeServer.Order o = mServer.accounts.get("880001234").orders.get(0);
            assertEquals(m[1], o.code);
            // The table holds the quantity as an Integer while the order holds a long, so it is
            // widened before comparing; the price is parsed from the table's string and compared
            // within 0.001.
            assertEquals(((Integer) m[3]).longValue(), o.qty);
            assertEquals(Double.parseDouble((String) m[2]), o.price, 0.001);
            assertEquals("已成", o.state);
            tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
        }
    }

    /** The Japanese order page fills no buyable quantity, so a buy's confirmation warns of none. */
    @Test
    public void japanBuyConfirmationHasNoOverBuyableWarning() {
        // Same setup as one row of the market loop, with the 185.50 quote, but the test stops at
        // the confirmation toast without answering it.
        new com.syvitix.tdxJyFramingModule.tdxJyFramingModuleInterface().tdxModuleInit(
                com.syvitix.AndroidCore.tdxAppFuncs.getInstance(), mActivity);
        login("880001234", "111111");
        assertTrue(until(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null));
        Bundle b = new Bundle();
        b.putInt("mmflag", 0);
        b.putString("zqdm", "9434");
        View root = com.syvitix.AndroidCore.UIViewManage.CreateViewBase(mActivity, 1379074048, b).InitView(mHandler, mActivity);
        assertTrue(until(() -> root.findViewById(10) != null
                && "185.50".equals(((EditText) root.findViewById(10)).getText().toString())));
        ((EditText) root.findViewById(11)).setText("100");
        for (com.syvitix.javaControl.tdxButton t : find(root, com.syvitix.javaControl.tdxButton.class)) {
            if ("买入".contentEquals(t.getText())) t.performClick();
        }
        // The confirmation text must mention the order quantity (委托数量) and must not carry the
        // over-buyable warning (大于最大可买).
        assertTrue(until(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().toString().contains("委托数量")));
        assertTrue(ShadowToast.getTextOfLatestToast().toString(),
                !ShadowToast.getTextOfLatestToast().toString().contains("大于最大可买"));
    }

    @Test
    public void hkSellOfMoreThanTheHoldingIsRefused() {
        login("880001234", "111111");
        assertTrue(until(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null));
        com.syvitix.JyViewV3.V2JyGgWtView2 page = new com.syvitix.JyViewV3.V2JyGgWtView2(mActivity);
        page.mViewType = 1377173504;
        Bundle b = new Bundle();
        b.putInt("mmflag", 1);
        b.putString("zqdm", "00700");
        page.setBundleData(b);
        View root = page.InitView(mHandler, mActivity);
        assertTrue(until(() -> find(root, EditText.class).get(0).getText().toString().equals("299.81")));
        // 1000 is more than the 200 held, so the server is expected to refuse the sell.
        for (EditText e : find(root, EditText.class)) if (e.getId() == 11) e.setText("1000");
        for (com.syvitix.javaControl.tdxButton t : find(root, com.syvitix.javaControl.tdxButton.class)) {
            if ("卖出".contentEquals(t.getText())) t.performClick();
        }
        until(() -> false);
        page.SendNotify(1342177283, 8194, 1L, 0L);
        until(() -> false);
        // The refusal comes back as a toast, the holding stays at 200 and no order is recorded.
        assertEquals("可用股份不足", ShadowToast.getTextOfLatestToast().toString());
        assertEquals(200, mServer.accounts.get("880001234").holdings.get("00700").amount);
        assertTrue(mServer.accounts.get("880001234").orders.isEmpty());
    }

    @Test
    public void bankSecuritiesTransferPageTransfersBothWays() {
        login("880001234", "111111");
        assertTrue(until(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null));
        com.syvitix.jyViewV2.YzzzNew.V2JyYzzzChildView page = new com.syvitix.jyViewV2.YzzzNew.V2JyYzzzChildView(mActivity);
        page.mViewType = 1397293056;
        Bundle b = new Bundle();
        b.putString("DYHYZZZFLAG", "");
        page.setBundleData(b);
        View root = page.InitView(mHandler, mActivity);
        // The page counts as ready once the bank's name shows in its list.
        assertTrue(until(() -> {
            for (TextView t : find(root, TextView.class)) if ("工商银行".contentEquals(t.getText())) return true;
            return false;
        }));
        ArrayList<EditText> edits = find(root, EditText.class);
        // The first tdxButton in tree order is the submit button; the first field takes the amount
        // and the second the bank password.
        com.syvitix.javaControl.tdxButton ok = find(root, com.syvitix.javaControl.tdxButton.class).get(0);
        edits.get(0).setText("500");
        edits.get(1).setText("123456");
        ok.performClick();
        assertTrue(until(() -> mServer.accounts.get("880001234").cash > 100000.0));
        // 500 moved in: cash goes from 100000 to 100500 and the bank from 50000 to 49500.
        assertEquals(100500.0, mServer.accounts.get("880001234").cash, 0.001);
        assertEquals(49500.0, mServer.accounts.get("880001234").bankCash, 0.001);
        // the other way: securities to bank, with the fund password
        root.findViewById(com.syvitix.jyViewV2.YzzzNew.V2JyYzzzChildView.ID_CHANGEZZRFX).performClick();
        // The ID_CHANGEZZRFX click just above switches direction, and the same edits and button
        // are reused afterwards; in this direction the third field takes the fund password.
        edits.get(0).setText("300");
        edits.get(2).setText("111111");
        ok.performClick();
        assertTrue(until(() -> mServer.accounts.get("880001234").cash < 100500.0));
        // 300 moved back: cash goes from 100500 to 100200 and the bank from 49500 to 49800.
        assertEquals(100200.0, mServer.accounts.get("880001234").cash, 0.001);
        assertEquals(49800.0, mServer.accounts.get("880001234").bankCash, 0.001);
    }

    @Test
    public void fundAllotMovesMoneyToTheSecondAccountAndBack() {
        login("880001234", "111111");
        assertTrue(until(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null));
        V2JyZJDBView page = new V2JyZJDBView(mActivity);
        View root = page.InitView(mHandler, mActivity);
        assertTrue(until(() -> {
            // The page counts as ready once the second account number shows; the server's aux
            // holds the money moved to that account.
            for (TextView t : find(root, TextView.class)) if ("88000123401".contentEquals(t.getText())) return true;
            return false;
        }));
        find(root, EditText.class).get(0).setText("2500");
        find(root, com.syvitix.javaControl.tdxButton.class).get(0).performClick();
        assertTrue(until(() -> mServer.accounts.get("880001234").aux > 0));
        // Allotting 2500 leaves 97500 in cash, and the page is then expected to show 97500.00.
        assertEquals(97500.0, mServer.accounts.get("880001234").cash, 0.001);
        assertTrue(until(() -> {
            for (TextView t : find(root, TextView.class)) if ("97500.00".contentEquals(t.getText())) return true;
            return false;
        }));
        // The collect page's first button brings the money back, returning aux to 0 and cash to
        // 100000.
        V2JyZjgjView collect = new V2JyZjgjView(mActivity);
        View root2 = collect.InitView(mHandler, mActivity);
        until(() -> false);
        find(root2, com.syvitix.javaControl.tdxButton.class).get(0).performClick();
        assertTrue(until(() -> mServer.accounts.get("880001234").aux == 0));
        assertEquals(100000.0, mServer.accounts.get("880001234").cash, 0.001);
    }

    @Test
    public void wrongPasswordFailsAndFiveFailuresLockTheAccount() {
        // Each wrong login must raise one more toast before the next attempt; after MAX_FAILS
        // attempts no account is current and the last toast mentions 锁定.
        for (int i = 0; i < TradeServer.MAX_FAILS; i++) {
            login("880001234", "000000");
            final int n = i;
            assertTrue(until(() -> ShadowToast.shownToastCount() > n));
        }
        assertNull(tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo());
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("锁定"));
        // Even the right password then fails: it produces one more toast and still no current
        // account.
        login("880001234", "111111");
        assertTrue(until(() -> ShadowToast.shownToastCount() > TradeServer.MAX_FAILS));
        assertNull(tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo());
    }

    @Test
    public void passwordChangeTakesTheNewPasswordForTheNextLogin() {
        login("880001234", "111111");
        assertTrue(until(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null));
        V2JyXgmmView page = new V2JyXgmmView(mActivity);
        View root = page.InitView(mHandler, mActivity);
        ArrayList<EditText> edits = find(root, EditText.class);
        // The fields are the old password, the new one and its confirmation; the last Button in
        // tree order submits.
        edits.get(0).setText("111111");
        edits.get(1).setText("654321");
        edits.get(2).setText("654321");
        ArrayList<Button> buttons = find(root, Button.class);
        buttons.get(buttons.size() - 1).performClick();
        // The new password is expected on the current user and on the server account alike.
        assertTrue(until(() -> "654321".equals(tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().GetJymm(mActivity))));
        assertEquals("654321", mServer.accounts.get("880001234").tradePwd);
    }

    @Test
    public void passwordChangeRefusesTwoDifferentNewPasswords() {
        login("880001234", "111111");
        assertTrue(until(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null));
        V2JyXgmmView page = new V2JyXgmmView(mActivity);
        View root = page.InitView(mHandler, mActivity);
        ArrayList<EditText> edits = find(root, EditText.class);
        edits.get(0).setText("111111");
        edits.get(1).setText("654321");
        // The confirmation differs in its last digit, so after the pause the server password must
        // still be 111111 and the toast must contain 不一致.
        edits.get(2).setText("654322");
        ArrayList<Button> buttons = find(root, Button.class);
        buttons.get(buttons.size() - 1).performClick();
        until(() -> false);
        assertEquals("111111", mServer.accounts.get("880001234").tradePwd);
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("不一致"));
    }

    @Test
    public void bankTransferMovesMoneyAndAWrongPasswordFails() {
        login("880001234", "111111");
        assertTrue(until(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null));
        V2JyZqZYhView page = new V2JyZqZYhView(mActivity);
        page.mViewType = 1342701568;
        View root = page.InitView(mHandler, mActivity);
        ArrayList<EditText> edits = find(root, EditText.class);
        edits.get(0).setText("1000");
        // 999999 is rejected, so cash must still be 100000 after the pause; the retry with 111111
        // moves 1000 from securities to the bank, leaving 99000 and 51000.
        edits.get(1).setText("999999");
        find(root, Button.class).get(0).performClick();
        until(() -> false);
        assertEquals(100000.0, mServer.accounts.get("880001234").cash, 0.001);
        edits.get(0).setText("1000");
        edits.get(1).setText("111111");
        find(root, Button.class).get(0).performClick();
        assertTrue(until(() -> mServer.accounts.get("880001234").cash < 100000.0));
        assertEquals(99000.0, mServer.accounts.get("880001234").cash, 0.001);
        assertEquals(51000.0, mServer.accounts.get("880001234").bankCash, 0.001);
    }

    @Test
    public void orderListShowsAWaitingOrderThatCanBeCancelled() {
        login("880001234", "111111");
        assertTrue(until(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null));
        V2JyBaseViewCtroller c = new V2JyBaseViewCtroller(mActivity);
        // Places a buy of 100 at 7.00 through the controller directly; cash drops by 7.00 × 100 =
        // 700 while the order waits.
        c.ReqGpwt202("600000", "7.00", "100", 0, 0);
        assertTrue(until(() -> !mServer.accounts.get("880001234").orders.isEmpty()));
        assertEquals(100000.0 - 700.0, mServer.accounts.get("880001234").cash, 0.001);
        UIJymxView page = new UIJymxView(mActivity);
        View root = page.InitView(mHandler, mActivity);
        // The list must show exactly one row before it is read.
        assertTrue(until(() -> find(root, android.widget.ListView.class).get(0).getAdapter().getCount() == 1));
        android.widget.ListView list = find(root, android.widget.ListView.class).get(0);
        assertTrue(list.getAdapter().getItem(0).toString().contains("已报"));
        // Clicking the row is expected to open an alert, and its positive button confirms the
        // cancel.
        list.performItemClick(null, 0, 0);
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(until(() -> "已撤".equals(mServer.accounts.get("880001234").orders.get(0).state)));
        // Cancelling returns the 700, and the list must refresh to show 已撤 for the row.
        assertEquals(100000.0, mServer.accounts.get("880001234").cash, 0.001);
        assertTrue(until(() -> list.getAdapter().getItem(0).toString().contains("已撤")));
    }

    @Test
    public void tradeLockOpensOnlyWithTheTradePassword() {
        login("880001234", "111111");
        assertTrue(until(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null));
        // The lock state lives on the tdxProcessJy singleton, which is initialised with the
        // activity before the lock is set.
        com.syvitix.AndroidCore.tdxProcessJy.InitInstance(mActivity);
        com.syvitix.AndroidCore.tdxProcessJy.getInstance().SetTradeLock(true);
        com.syvitix.DialogViewV2.V2LockJyDialog lock = new com.syvitix.DialogViewV2.V2LockJyDialog(mActivity, tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo());
        lock.showDialog();
        View root = lock.GetShowView();
        EditText mm = find(root, EditText.class).get(0);
        TextView ok = null;
        for (TextView t : find(root, TextView.class)) if ("确定".contentEquals(t.getText())) ok = t;
        // A wrong password keeps the lock and toasts an error; the trade password 111111 then
        // opens it.
        mm.setText("123123");
        ok.performClick();
        assertTrue(com.syvitix.AndroidCore.tdxProcessJy.getInstance().IsTradeLock());
        assertEquals("输入的密码有误", ShadowToast.getTextOfLatestToast().toString());
        mm.setText("111111");
        ok.performClick();
        assertTrue(!com.syvitix.AndroidCore.tdxProcessJy.getInstance().IsTradeLock());
    }

    @Test
    public void bankBalancePageShowsTheBankBalanceForTheBankPassword() {
        login("880001234", "111111");
        assertTrue(until(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null));
        V2JyYhyeView page = new V2JyYhyeView(mActivity);
        page.mViewType = 1396834304;
        View root = page.InitView(mHandler, mActivity);
        until(() -> false);
        // Every field on the page gets 123456, the same bank password the transfer test uses.
        for (EditText e : find(root, EditText.class)) e.setText("123456");
        // OK is triggered through the controller instead of a button click.
        page.mV2JyViewCtroller.onBtnOkClick();
        assertTrue(until(() -> {
            // 50000.00 is the starting bank balance shown with two decimals.
            for (TextView t : find(root, TextView.class)) if ("50000.00".contentEquals(t.getText())) return true;
            return false;
        }));
    }

    @Test
    public void oneTimeCodePageChecksTheCodeWithItsOkButton() {
        login("880001234", "111111");
        assertTrue(until(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null));
        tdxZTMFAYZView page = new tdxZTMFAYZView(mActivity);
        page.mViewType = 1398079488;
        View root = page.InitView(mHandler, mActivity);
        com.syvitix.javaControl.tdxButton ok = null;
        for (com.syvitix.javaControl.tdxButton b : find(root, com.syvitix.javaControl.tdxButton.class)) if ("确定".contentEquals(b.getText())) ok = b;
        assertNotNull("no 确定 on the page", ok);
        // 888888 is the code this test expects the server to accept, answered with the 验证通过 toast.
        find(root, EditText.class).get(0).setText("888888");
        ok.performClick();
        assertTrue(until(() -> ShadowToast.getTextOfLatestToast() != null && "验证通过".contentEquals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Clicks the first tdxButton whose label equals the text, and fails the test when no key has
     * that label.
     */
    private static void press(View keyboard, String label) {
        for (com.syvitix.javaControl.tdxButton b : find(keyboard, com.syvitix.javaControl.tdxButton.class)) {
            if (label.contentEquals(b.getText())) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    @Test
    public void softKeyboardTypesTheKeysPressedAndEnterReachesThePage() {
        EditText edit = new EditText(mActivity);
        mActivity.setContentView(edit);
        final int[] enter = {0};
        // The page only counts enter notifications, so the test can see how many reach it.
        com.syvitix.AndroidCore.UIViewBase page = new com.syvitix.AndroidCore.UIViewBase(mActivity) {
            @Override
            public int onNotify(int id, com.syvitix.AndroidCore.tdxParam p, long l) {
                if (id == tdxKeyBoardView.NOTIFY_ENTER) enter[0]++;
                return 0;
            }
        };
        tdxKeyBoardView kb = new tdxKeyBoardView(mActivity);
        // Numeric mode bound to the edit, so each key pressed types into it.
        kb.Show(edit, page, tdxKeyBoardView.TYPE_NUM);
        View keys = kb.GetKeyBoardView();
        press(keys, "6");
        press(keys, "0");
        press(keys, "1");
        assertEquals("601", edit.getText().toString());
        // The test expects this key code to remove the last character, turning 601 into 60, and
        // the next code to send exactly one enter notify and hide the keyboard.
        kb.OnKey(0xA00003);
        assertEquals("60", edit.getText().toString());
        kb.OnKey(0xA00004);
        assertEquals(1, enter[0]);
        assertTrue(!kb.IsShow());
        // Shown again in TYPE_GUY; the key code below is expected to append 600 to the remaining
        // 60, giving 60600.
        kb.Show(edit, page, tdxKeyBoardView.TYPE_GUY);
        kb.OnKey(0xF00004);
        assertEquals("60600", edit.getText().toString());
    }
}
