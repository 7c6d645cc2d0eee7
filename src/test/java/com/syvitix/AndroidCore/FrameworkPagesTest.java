/*
 * Drives the app's main frame under Robolectric from a full start: bottom-bar taps, deep links,
 * and the bridge calls a page's script would make. It then checks the effects on the local API
 * stub and on a trade stub. The API stub starts once for the class and the app's base URL points
 * at it, while each test gets a fresh trade server. Setup and teardown reset process-wide statics
 * (trade lock, logged-in accounts, open-trade flag, keyboard, pending route URI), because all
 * tests share one process. Helpers stack: start() builds the frame on the home tab, tradeLogin()
 * logs in through the dialog, orderPage() and order() place orders, and lastLoaded() polls the web
 * view's last javascript: URL for the page's answers.
 */
package com.syvitix.AndroidCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.app.BuildConfigBean;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.page.RouterActivity;
import com.alvezo.dfyy.page.splash.SplashActivity;
import com.alvezo.dfyy.util.RouterUtil;
import com.alvezo.dfyy.widget.text.CommonEditText;
import com.karics.library.zxing.android.CaptureActivity;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.JyViewV3.UIJymxView;
import com.syvitix.JyViewV3.V2JyAgUnityWtView;
import com.syvitix.View.UIZdyWebView;
import com.syvitix.View.UIZxingWarnIng;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxMsgZx.MsgZxContentScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.share.panel.ShareMenuDialog;
import stubs.api.ApiServer;
import stubs.broker.BrokerServers;
import stubs.broker.TradeServer;

/**
 * The framework's pages from the app's start: orders through their confirm boxes, the pages' keyboards, closing,
 * titles and the top bar of framework web pages, sharing, downloads, the trade's idle lock and scanned codes.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkPagesTest {
    /**
     * Trade stub started anew in setUp for each test; tests read its accounts to see orders, cash
     * and holdings change.
     */
    private TradeServer mServer;
    /**
     * Frame activity built by start() or by the share test; most helpers search its decor view for
     * bars, web views and boxes.
     */
    private TdxAndroidActivity mMain;

    /**
     * Runs once before any activity is built, so every API request the app makes goes to the stub.
     */
    @BeforeClass
    public static void startServer() {
        // on the port of the app's default API address, as the app pages' tests use it
        System.setProperty("dfyy.api.port", System.getProperty("dfyy.api.port", "18080"));
        // An outer dfyy.api.port setting is kept; only when none is given does 18080 apply.
        BuildConfigBean.BASE_URL = ApiServer.start();
    }

    @Before
    public void setUp() {
        DFApp.mCopyFileFinish = true;
        // a lock of an earlier test's trade in this process
        if (tdxProcessJy.getInstance() != null) tdxProcessJy.getInstance().SetTradeLock(false);
        // Logs out the trade accounts an earlier test left, so tradeLogin()'s wait for a current
        // user cannot pass at once on a stale one.
        tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
        JyFuncManage.ResetOpenJyFlag();
        // A new server for each test, so account balances, holdings and order lists start from the
        // stub's initial state.
        mServer = TradeServer.start();
    }

    /**
     * Undoes what the tests set on process-wide statics, so the next test starts without them.
     */
    @After
    public void tearDown() {
        // the frame's keyboard is kept by the process: it must not hold this test's window
        if (tdxAppFuncs.getInstance().GetTdxKeyBoard() != null) tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        // Drops the broker's reference to this test's trade server; setUp starts a fresh one.
        BrokerServers.trade = null;
        // link() sets this flag to true, so it is set back here.
        DFApp.mMainInitFinish = false;
        // A routed URI left unconsumed would otherwise be acted on by the next test's frame.
        RouterUtil.mPendingUri = null;
    }

    /**
     * Polls up to 400 rounds, each advancing the main looper by 10 ms and sleeping so background
     * threads progress. If the condition never holds it returns silently and the caller's
     * assertion reports the failure. next() passes a condition that never holds, so it waits the
     * full 400 rounds.
     */
    private static void waitFor(BooleanSupplier c) {
        for (int i = 0; i < 400 && !c.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            SystemClock.sleep(5);
        }
        // A last idle runs whatever the final round posted.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first, pre-order list of the visible views of a type. A view that is not VISIBLE is
     * skipped with its whole subtree, so views under a hidden group are never returned.
     */
    private static <T extends View> ArrayList<T> all(View root, Class<T> type) {
        ArrayList<T> out = new ArrayList<>();
        // Only the exact VISIBLE state counts: INVISIBLE and GONE are both left out.
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) out.add(type.cast(root));
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        return out;
    }

    /**
     * Returns the first match in all()'s pre-order, so an earlier view in the tree wins over a
     * later one with the same text, or null if there is none. contentEquals compares the
     * characters even when the text is a spanned CharSequence.
     */
    private static View text(View root, String text) {
        for (TextView t : all(root, TextView.class)) if (text.contentEquals(t.getText())) return t;
        return null;
    }

    /**
     * The view manager's current view, which tests compare before and after each navigation.
     */
    private static UIViewBase cur() {
        return tdxAppFuncs.getInstance().GetViewManage().GetCurView();
    }

    private void start() {
        // setup() takes the activity through create, start and resume.
        mMain = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        // Runs the frame's posted start work. The loop after it pops each activity the frame asked
        // to start, such as the splash, so later getNextStartedActivity reads see only what the
        // test itself caused.
        ShadowLooper.idleMainLooper();
        while (shadowOf(mMain).getNextStartedActivity() != null) ;
        // the bottom bar keeps the tab of an earlier test's frame in this process as its current one
        tab("首页");
    }

    /** Taps a bottom-bar button of the main frame. */
    private void tab(String title) {
        // Keeps the last visible match whose grandparent is a FrameLayout, which separates
        // bottom-bar labels from the same text elsewhere on the page.
        View b = null;
        for (TextView t : all(mMain.getWindow().getDecorView(), TextView.class))
            if (title.contentEquals(t.getText()) && t.getParent().getParent() instanceof android.widget.FrameLayout) b = t;
        // Fails with the title as message when no such label is shown.
        assertNotNull(title, b);
        // performClick returns false when the label has no click listener, and then the click goes
        // to its container instead.
        if (!b.performClick()) ((View) b.getParent()).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The bridge (tdx_java) of the first web view shown in the main frame. */
    private Object bridge() {
        // The first web view in pre-order; the assertion message names the current view when none
        // is shown.
        ArrayList<WebView> webs = all(mMain.getWindow().getDecorView(), WebView.class);
        assertFalse(String.valueOf(cur()), webs.isEmpty());
        // The object the page registered under the name tdx_java, taken from Robolectric's shadow
        // of the web view.
        return shadowOf(webs.get(0)).getJavascriptInterface("tdx_java");
    }

    /** A call of a page's script to the framework, as the page's bridge gets it. */
    private static void call(Object bridge, String func, String param) throws Exception {
        // TdxWebCall is looked up by reflection because the bridge's class is not compiled against
        // here. The third and fourth arguments come back in the answers, as the download tests'
        // check for javascript:onAns('page1',... shows.
        java.lang.reflect.Method m = bridge.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class);
        m.setAccessible(true);
        m.invoke(bridge, func, param, "onAns", "page1");
        // Fifty milliseconds of looper time let the handler's posted work, and the page's answer,
        // run.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** A deep link opened after the start, as the system hands it to the app. */
    private static void link(String uri) {
        // Set as after a finished start, before the router activity handles the VIEW intent;
        // tearDown sets it back to false.
        DFApp.mMainInitFinish = true;
        Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
        ShadowLooper.idleMainLooper();
    }

    private static View topBar() {
        // The shown view of the frame's top bar; tests find its back (ID 4) and message (ID 6)
        // buttons in it.
        return tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView();
    }

    /** A finger's tap on a view (down and up). */
    private static void touch(View v) {
        // Down and up share one time and sit at (5,5) inside the view. Dispatching touch events,
        // not performClick, lets code that listens for touches run, such as an edit box bringing
        // up the frame's keyboard.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Presses a key of the keyboard shown (laid out as on the screen, its lists fill their rows). */
    private static void press(View keyboard, String label) {
        // Lists only create their row views once measured and laid out. Without a fixed 1080×800
        // pass, text() would find no keys in them.
        keyboard.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        keyboard.layout(0, 0, 1080, 800);
        View key = text(keyboard, label);
        // An AssertionError naming the missing key, rather than a NullPointerException.
        if (key == null) throw new AssertionError("no key " + label);
        key.performClick();
    }

    /** Taps a text as a finger would: on it, or on the row it sits in. */
    private static void tap(View root, String label) {
        // Climbs from the label to its first clickable ancestor, as a row that handles the tap
        // around a plain text would.
        View v = text(root, label);
        assertNotNull(label, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The activity that one started last, created and shown. */
    private static Activity next(Activity from) throws Exception {
        // The next recorded start of that activity; a NullPointerException follows if it started
        // nothing.
        Intent i = shadowOf(from).getNextStartedActivity();
        // Builds whatever class the intent names, with that intent, so the activity sees the same
        // extras it was started with.
        Activity a = (Activity) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
                .setup().get();
        // A fixed wait of the whole 400 polling rounds, letting the new activity load what it
        // needs.
        waitFor(() -> false);
        return a;
    }

    /** The 交易 tab's page logs in through the trade login dialog, as the user types account, password and code. */
    private Object tradeLogin() throws Exception {
        tab("交易");
        Object bridge = bridge();
        // The page's login call opens the trade login dialog, which is read as the latest dialog.
        call(bridge, "tdxLoginTrade", "{\"HostType\":0}");
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The code the verification picture expects is read from its private returncode field, so
        // the typed code always matches the one generated.
        java.lang.reflect.Field code = com.syvitix.javaControl.tdxYzmCodeBitmap.class.getDeclaredField("returncode");
        code.setAccessible(true);
        // Fields are matched by their view IDs; the account and password are those of the stub
        // account 880001234 that the tests read back.
        for (EditText e : all(root, EditText.class)) {
            if (e.getId() == 8194) e.setText("880001234");
            if (e.getId() == 8195) e.setText("111111");
            if (e.getId() == 8197) e.setText((String) code.get(com.syvitix.javaControl.tdxYzmCodeBitmap.getInstance()));
        }
        for (com.syvitix.ZdyTextView.tdxZdyTextView t : all(root, com.syvitix.ZdyTextView.tdxZdyTextView.class))
            if ("交易登录".equals(t.getText())) t.performClick();
        // Login finishes asynchronously against the trade stub; the assertion after the wait
        // reports a login that never completed.
        waitFor(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null);
        assertNotNull(tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo());
        return bridge;
    }

    /** The order page the trade page opens for a security (OpID 0 buy, 1 sell), once it shows the quoted price. */
    private static UIViewBase orderPage(Object bridge, String code, int setcode, int op) throws Exception {
        // The JSON is built by concatenation, so codes must contain no quote characters.
        call(bridge, "tdxOpenJyFunc", "{\"OpID\":" + op + ",\"zqdm\":\"" + code + "\",\"setcode\":" + setcode + "}");
        UIViewBase page = cur();
        assertTrue(String.valueOf(page), page instanceof V2JyAgUnityWtView);
        // Field 10 is the price box that order() types into. Waiting until the page has filled it
        // from the quote ensures the quote has arrived before the test types its own price.
        waitFor(() -> ((EditText) page.GetShowView().findViewById(10)).getText().length() > 0);
        return page;
    }

    /** Taps a button of the box shown: a dialog over the frame, or a box in the frame itself. */
    private void answerBox(String button) {
        // Prefers a showing dialog; only when it has no such button is the frame's own window
        // searched, for boxes drawn inside the frame.
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? text(d.getWindow().getDecorView(), button) : null;
        if (v == null) v = text(mMain.getWindow().getDecorView(), button);
        assertNotNull(button, v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types price and quantity, taps the order button and 确认 on the confirm box, then goes back to the trade tab. */
    private void order(UIViewBase page, String price, String qty, String button) {
        ((EditText) page.GetShowView().findViewById(10)).setText(price);
        ((EditText) page.GetShowView().findViewById(11)).setText(qty);
        // Taps every visible tdxButton with that exact text; then the confirm box is answered.
        for (tdxButton b : all(page.GetShowView(), tdxButton.class)) if (button.contentEquals(b.getText())) b.performClick();
        answerBox("确认");
        // Back closes the order page, so the next orderPage() call starts again from the trade
        // tab.
        mMain.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ordersConfirmedOnTheirBoxesReachTheTradeServerAndOneIsCancelled() throws Exception {
        start();
        Object bridge = tradeLogin();
        TradeServer.Account acc = mServer.accounts.get("880001234");
        // Baselines taken after login, so the later assertions count only this test's three
        // orders.
        double cash = acc.cash;
        long held = acc.holdings.get("600000").amount;
        // Buy 100 of 600000 at 7.13: 713 of cash.
        order(orderPage(bridge, "600000", 1, 0), "7.13", "100", "买入");
        waitFor(() -> acc.orders.size() == 1);
        // Buy 100 of 000001 at 10.00: 1000 held while the order waits.
        order(orderPage(bridge, "000001", 0, 0), "10.00", "100", "买入");
        waitFor(() -> acc.orders.size() == 2);
        // Sell 200 of 600000 at 7.13: 1426 back once filled.
        order(orderPage(bridge, "600000", 1, 1), "7.13", "200", "卖出");
        waitFor(() -> acc.orders.size() == 3);
        // the first buy and the sell are filled at the last price, the lower buy waits and holds its money
        assertEquals("已成 已报 已成", acc.orders.get(0).state + " " + acc.orders.get(1).state + " " + acc.orders.get(2).state);
        // Holdings of 600000 move by +100 then −200, so the net change is −100.
        assertEquals(held + 100 - 200, acc.holdings.get("600000").amount);
        // Cash moves by 7.13×100, 10.00×100 and 7.13×200: −713 −1000 +1426, a net +(-287).
        assertEquals(cash - 713 - 1000 + 1426, acc.cash, 0.001);

        // Opens the order list the trade page knows as TM_JYMX.
        call(bridge, "tdxOpenJyFunc", "{\"FuncID\":\"TM_JYMX\"}");
        assertTrue(cur() instanceof UIJymxView);
        ListView list = all(cur().GetShowView(), ListView.class).get(0);
        // The list fills asynchronously; waiting for all three rows keeps item 1 on the second
        // order.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(list.getAdapter().getItem(1).toString(), list.getAdapter().getItem(1).toString().contains("平安银行"));
        // Item 1 is the waiting 000001 buy, which the assertion above checks by its name.
        list.performItemClick(null, 1, 1);
        answerBox("撤单");
        waitFor(() -> "已撤".equals(acc.orders.get(1).state));
        assertEquals("已撤", acc.orders.get(1).state);
        // Cancelling frees the 1000 the waiting buy held, leaving −713 +1426 from the start.
        assertEquals(cash - 713 + 1426, acc.cash, 0.001);
        // The list row is refreshed separately from the account, so the test waits for it too.
        waitFor(() -> list.getAdapter().getItem(1).toString().contains("已撤"));
        assertTrue(list.getAdapter().getItem(1).toString().contains("已撤"));
    }

    @Test
    public void quantityBoxBringsUpTheQuantityKeyboardWhosePositionKeysFillIt() throws Exception {
        start();
        UIViewBase page = orderPage(tradeLogin(), "600000", 1, 0);
        // 全仓: as many as the cash buys at 7.13, in lots of 100
        String fullPosition = String.valueOf((long) (mServer.accounts.get("880001234").cash / 7.13) / 100 * 100);
        // The page shows that figure before any typing, so the later 全仓 result can be compared
        // with the same string.
        waitFor(() -> text(page.GetShowView(), fullPosition) != null);
        EditText qty = page.GetShowView().findViewById(11);
        // A touch, not a click, brings up the frame's keyboard for this box.
        touch(qty);
        // The keyboard is the frame's process-wide one, which tearDown hides.
        View keys = tdxAppFuncs.getInstance().GetTdxKeyBoard().GetKeyBoardView().GetKeyBoardView();
        press(keys, "2");
        press(keys, "0");
        press(keys, "0");
        // Each digit key appends to the box: 2, 0, 0 gives 200.
        assertEquals("200", qty.getText().toString());
        // The position key replaces the typed 200 with the computed full amount.
        press(keys, "全仓");
        assertEquals(fullPosition, qty.getText().toString());
    }

    @Test
    public void frameworkWebPageAnswersItsOwnCallsAndClosesBackToThePageBefore() throws Exception {
        start();
        UIViewBase home = cur();
        // The link's url parameter is encoded so its own :// and / survive inside the query.
        link("dfyyopen://dl/tdxweb?title=T&url=" + Uri.encode("https://h5.test/close.html"));
        assertTrue(cur() instanceof UIZdyWebView);
        Object bridge = bridge();
        // tdxBjzb is handled by the framework page itself, which stays the current view.
        call(bridge, "tdxBjzb", "{}");
        assertTrue(cur() instanceof UIZdyWebView);
        // Closing returns to exactly the view that was current before the link, not just a view of
        // the same class.
        call(bridge, "tdxCloseView", "");
        assertEquals(home, cur());
    }

    @Test
    public void frameworkWebPageOpenedByNameIsTitledByIt() {
        start();
        // Encoding keeps the Chinese title intact through the URI; the top bar must then show it
        // unchanged.
        link("dfyyopen://dl/tdxweb?title=" + Uri.encode("新股日历") + "&url=" + Uri.encode("https://h5.test/ipo.html"));
        assertTrue(cur() instanceof UIZdyWebView);
        assertNotNull(text(topBar(), "新股日历"));
    }

    @Test
    public void topBarOfFrameworkPagesGoesBackAndItsMessageButtonOpensTheMessageCentre() throws Exception {
        start();
        UIViewBase home = cur();
        link("dfyyopen://dl/tdxweb?title=T&url=" + Uri.encode("https://h5.test/back.html"));
        View back = topBar().findViewById(4);
        // A positive layout width shows this top bar type lays the back button out, rather than
        // collapsing it to zero width.
        assertTrue(back.getLayoutParams().width > 0);
        back.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(home, cur());

        // the trade password page (top bar type 8: back and messages), after the trade login it asks for
        call(tradeLogin(), "tdxOpenJyFunc", "{\"FuncID\":\"TM_XGMM\"}");
        // Read again from the top bar, which now belongs to the password page.
        View msg = topBar().findViewById(6);
        assertTrue(msg.getLayoutParams().width > 0);
        msg.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(cur()), cur() instanceof MsgZxContentScrollView);
        // The current view's registered ID is checked as well as its class.
        assertEquals(548405248, cur().GetViewID());
    }

    @Test
    public void shareFromTheTradeTabShowsTheShareMenuOnTheMainFrame() throws Exception {
        // the start with the splash over the frame: privacy consent (the share service waits for it) and permission
        ActivityController<TdxAndroidActivity> frame = Robolectric.buildActivity(TdxAndroidActivity.class).setup();
        mMain = frame.get();
        ShadowLooper.idleMainLooper();
        // The splash is built from the very intent the frame started.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(mMain).getNextStartedActivity()).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Agrees on the privacy dialog the splash shows, which the wait above lets appear.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_privacy_agree_tv).performClick();
        ShadowLooper.idleMainLooper();
        // Answers the splash's last permission request with a grant, as the user would.
        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Once the splash finishes it is taken through pause, stop and destroy, leaving the frame
        // as the running activity.
        waitFor(() -> splash.get().isFinishing());
        splash.pause().stop().destroy();
        // Selects home first, as start() does, since the bottom bar keeps an earlier test's tab.
        tab("首页");

        tab("交易");
        call(bridge(), "DFTdxShare", "{\"params\":{\"type\":1,\"title\":\"盈亏\",\"url\":\"https://h5.test/s.html\"}}");
        // The menu must be a ShareMenuDialog that is showing.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(menu), menu instanceof ShareMenuDialog);
        assertTrue(menu.isShowing());
        // The dialog's context may be wrapped; the loop unwraps ContextWrapper layers until an
        // Activity appears, which must be the frame and not the splash.
        android.content.Context shownOn = menu.getContext();
        while (!(shownOn instanceof Activity)) shownOn = ((android.content.ContextWrapper) shownOn).getBaseContext();
        assertEquals(mMain, shownOn);
    }

    /** From the trade tab's page, downloads {@code url} and returns the page's answer once the download has finished. */
    private String finishedDownloadAnswer(String url) throws Exception {
        // The download is asked for from the trade tab's page, whose web view receives the
        // answers.
        start();
        tab("交易");
        WebView web = all(mMain.getWindow().getDecorView(), WebView.class).get(0);
        call(bridge(), "tdxDownloadHelper", "{\"Url\":\"" + url + "\"}");
        // state 1 in an answer marks the finished download.
        assertTrue(lastLoaded(web).test("\"state\":1"));
        // The answer is JSON inside a JavaScript string. Removing every backslash turns \" into "
        // and \/ into /, so plain substrings such as the URL match.
        return shadowOf(web).getLastLoadedUrl().replace("\\", "");
    }

    @Test
    public void downloadAskedByTheTradePageSavesTheServedFileAndAnswersThePage() throws Exception {
        // A file the API stub serves; its body contains the requested path.
        String url = BuildConfigBean.BASE_URL + "files/news/7.pdf";
        String answer = finishedDownloadAnswer(url);
        assertTrue(answer, answer.startsWith("javascript:onAns('page1','tdxDownloadHelper'"));
        assertTrue(answer, answer.contains(url));
        // The download is saved under the URL's last path segment in the frame's temporary folder.
        File file = new File(tdxAppFuncs.getInstance().GetSdcardTmpPath() + "/7.pdf");
        assertTrue(new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8").contains("files/news/7.pdf"));
    }

    @Test
    public void downloadOfAFileWithoutExtensionAnswersThePage() throws Exception {
        String answer = finishedDownloadAnswer(BuildConfigBean.BASE_URL + "files/news/readme");
        // With no extension, the whole last segment is reported as the filename.
        assertTrue(answer, answer.contains("\"filename\":\"readme\""));
    }

    @Test
    public void twoDownloadsOfThePageBothFinishWhenOneEndsFirst() throws Exception {
        // a long file whose body the server holds back until the short one has finished
        byte[] body = new byte[100000];
        java.util.concurrent.CountDownLatch go = new java.util.concurrent.CountDownLatch(1);
        // Port 0 lets the system choose a free local port, read back below for the URL.
        com.sun.net.httpserver.HttpServer held = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        held.createContext("/files/long.mp4", ex -> {
            // The declared length is the full 100000, so the app knows the size while the body is
            // held back.
            ex.sendResponseHeaders(200, body.length);
            try (java.io.OutputStream os = ex.getResponseBody()) {
                // The first 1000 bytes are sent and flushed, then the handler waits up to 20 s for
                // the latch before sending the rest.
                os.write(body, 0, 1000);
                os.flush();
                go.await(20, TimeUnit.SECONDS);
                os.write(body, 1000, body.length - 1000);
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
        });
        held.start();
        String longUrl = "http://127.0.0.1:" + held.getAddress().getPort() + "/files/long.mp4";
        String shortUrl = BuildConfigBean.BASE_URL + "files/news/8.pdf";
        try {
            start();
            tab("交易");
            WebView web = all(mMain.getWindow().getDecorView(), WebView.class).get(0);
            java.util.function.Predicate<String> last = lastLoaded(web);
            // Registers the page for progress notifications; these come back through its
            // onProgress callback.
            call(bridge(), "tdxRegNotification", "{\"NotificationName\":\"tdxDownLoadInfoProgress\",\"OperCallBack\":\"onProgress\"}");
            call(bridge(), "tdxDownloadHelper", "{\"Url\":\"" + longUrl + "\"}");
            // The page is told the long file's full size while only its first 1000 bytes have
            // arrived.
            assertTrue(last.test("\"url\":\"" + longUrl + "\",\"filesize\":100000,"));
            call(bridge(), "tdxDownloadHelper", "{\"Url\":\"" + shortUrl + "\"}");
            assertTrue(last.test("\"url\":\"" + shortUrl + "\",\"filesize\""));
            // The short download finishes while the long one is still held.
            assertTrue(last.test("\"state\":1"));
            // the long one goes on (its next progress comes after half a second) and ends
            Thread.sleep(600);
            // Releases the rest of the long file's body.
            go.countDown();
            assertTrue(last.test("\"downloadsize\":100000,"));
            assertTrue(last.test("\"state\":1"));
            // Asks for both URLs' progress at once; the answer comes through the registered
            // onProgress callback.
            call(bridge(), "tdxDownloadHelperProgress", "{\"URL\":[\"" + longUrl + "\",\"" + shortUrl + "\"]}");
            String progress = shadowOf(web).getLastLoadedUrl().replace("\\", "");
            assertTrue(progress, progress.startsWith("javascript:onProgress("));
            // The long file reports all 100000 bytes and the short one state 1, checked in the
            // same answer.
            assertTrue(progress, progress.contains("\"downloadsize\":100000,") && progress.contains("/files/long.mp4"));
            assertTrue(progress, progress.contains("\"state\":1,\"url\":\"" + shortUrl));
            // The saved file has the full 100000 bytes, with none lost when the other download
            // ended first.
            assertEquals(body.length, new File(tdxAppFuncs.getInstance().GetSdcardTmpPath() + "/long.mp4").length());
            assertTrue(new File(tdxAppFuncs.getInstance().GetSdcardTmpPath() + "/8.pdf").length() > 0);
        } finally {
            // Releases the handler if the test failed early, so its thread is not left waiting
            // before the server stops.
            go.countDown();
            held.stop(0);
        }
    }

    /** Waits until the web page's last loaded URL contains a text (answers whether it came). */
    private static java.util.function.Predicate<String> lastLoaded(WebView web) {
        // Polls up to 1000 rounds, each advancing the looper 10 ms and sleeping for real so the
        // download threads run. Each round checks only the latest loaded URL, after backslashes
        // are removed as in finishedDownloadAnswer. It returns false if interrupted.
        return t -> {
            for (int i = 0; i < 1000 && !String.valueOf(shadowOf(web).getLastLoadedUrl()).replace("\\", "").contains(t); i++) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                SystemClock.sleep(10);
                try { Thread.sleep(10); } catch (InterruptedException e) { return false; }
            }
            return String.valueOf(shadowOf(web).getLastLoadedUrl()).replace("\\", "").contains(t);
        };
    }

    @Test
    public void aDownloadThatBreaksOffKeepsItsOwnProgressInItsNotification() throws Exception {
        // a file whose body breaks off at half once a second download of the page has ended
        java.util.concurrent.CountDownLatch go = new java.util.concurrent.CountDownLatch(1);
        com.sun.net.httpserver.HttpServer held = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // The declared length is 100000, but the response goes out chunked.
        held.createContext("/files/half.mp4", ex -> {
            ex.getResponseHeaders().add("Content-Length", "100000");
            // A length argument of 0 makes the JDK server send the body in chunks, so the stream
            // can end before the declared size.
            ex.sendResponseHeaders(200, 0);
            try {
                // Sends 50000 bytes at once, then after a second one byte more, giving the 50001
                // the test waits for.
                ex.getResponseBody().write(new byte[50000]);
                ex.getResponseBody().flush();
                Thread.sleep(1000);
                ex.getResponseBody().write(0);
                ex.getResponseBody().flush();
                go.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            // Throwing aborts the exchange mid-body, so the download breaks off at 50001 of 100000
            // bytes.
            throw new java.io.IOException("broken off");
        });
        held.start();
        try {
            start();
            tab("交易");
            WebView web = all(mMain.getWindow().getDecorView(), WebView.class).get(0);
            java.util.function.Predicate<String> last = lastLoaded(web);
            call(bridge(), "tdxDownloadHelper", "{\"Url\":\"http://127.0.0.1:" + held.getAddress().getPort() + "/files/half.mp4\"}");
            // 50001 arrives only after the handler's one-second pause, so this answer is for the
            // half file.
            assertTrue(shadowOf(web).getLastLoadedUrl(), last.test("\"downloadsize\":50001,"));
            // Takes the notification ID from the half file's answer; the greedy .* keeps the last
            // notifyid in the text.
            String notifyId = shadowOf(web).getLastLoadedUrl().replace("\\", "").replaceAll(".*\"notifyid\":(\\d+).*", "$1");
            // A second download, which finishes while the first is still held.
            call(bridge(), "tdxDownloadHelper", "{\"Url\":\"" + BuildConfigBean.BASE_URL + "files/news/9.pdf\"}");
            assertTrue(last.test("/files/news/9.pdf\",\"filesize\""));
            assertTrue(last.test("\"state\":1"));
            go.countDown();
            // After the latch is released the first download fails, and the page is sent state 3.
            assertTrue(last.test("\"state\":3"));

            // The broken download's notification, looked up by the ID taken before the second
            // download.
            android.app.Notification n = shadowOf((android.app.NotificationManager) mMain.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                    .getNotification(Integer.parseInt(notifyId));
            // The remote view is applied into a throwaway FrameLayout so its texts can be read.
            View shown = n.contentView.apply(mMain, new android.widget.FrameLayout(mMain));
            // 50001 of 100000 bytes is 50.001%, shown as 50%, with no progress taken from the
            // other download.
            assertEquals("50%", ((TextView) shown.findViewById(R.id.download_tv_progress)).getText().toString());
        } finally {
            go.countDown();
            held.stop(0);
        }
    }

    @Test
    public void aMenuPageItemShowsTheTitleItWasAddedWith() {
        start();
        // The item view is built directly against the frame's current view; only its text is
        // checked.
        View item = new com.syvitix.javaControl.tdxMenuPage(mMain, cur()).addMenuItem("银证转账", 1, "jy_yzzz", 0, 0, 0);
        assertEquals("银证转账", ((TextView) item.findViewById(com.syvitix.ControlUtil.R.id.ItemText)).getText().toString());
    }

    @Test
    public void tradeLocksAfterTheIdleTimeSetInTheSettings() throws Exception {
        start();
        tradeLogin();
        // 我的 → 设置 → 时间间隔 → 交易锁定时间: 1 minute
        tab("我的");
        tap(mMain.getWindow().getDecorView(), "设置");
        tap(mMain.getWindow().getDecorView(), "时间间隔");
        // The activity the 时间间隔 row started, with each later screen read the same way.
        Activity times = next(mMain);
        tap(times.getWindow().getDecorView(), "交易锁定时间");
        Activity edit = next(times);
        ((CommonEditText) edit.findViewById(R.id.setting_time_et)).setText("1");
        edit.findViewById(R.id.setting_time_confirm_btn).performClick();
        ShadowLooper.idleMainLooper();
        // A touch on the frame after saving, before the idle time is measured.
        touch(mMain.getWindow().getDecorView());

        // Fifty-nine seconds of looper time: still under the 60-second limit, so not locked yet.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertFalse(tdxProcessJy.getInstance().IsTradeLock());
        // Two seconds more bring it to 61, past the limit, so the trade is locked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(tdxProcessJy.getInstance().IsTradeLock());
    }

    @Test
    public void scannedCodesOpenWhatTheyAre() throws Exception {
        start();
        tab("交易");
        // A web address, a code with the frame's PC login prefix, and a Wi-Fi string; each must
        // open the page at the same index below.
        String[] codes = {"https://h5.test/qr.html", tdxMainActivity.PCLOGIN_CODE + "5A3F", "WIFI:S:home;T:WPA;;"};
        Class<?>[] pages = {UIZdyWebView.class, com.syvitix.View.UIZxingPcLogin.class, UIZxingWarnIng.class};
        for (int i = 0; i < codes.length; i++) {
            call(bridge(), "StartScan", "");
            // StartScan starts the capture activity for a result, which the test answers itself.
            ShadowActivity.IntentForResult scan = shadowOf(mMain).getNextStartedActivityForResult();
            assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
            // The decoded text is passed back under the capture activity's own extra key, as a
            // real scan returns it.
            shadowOf(mMain).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.DECODED_CONTENT_KEY, codes[i]));
            ShadowLooper.idleMainLooper();
            assertEquals(codes[i], pages[i], cur().getClass());
            // Only the web address is checked for being loaded in the opened web view.
            if (i == 0) assertTrue(all(cur().GetShowView(), WebView.class).get(0).getUrl().startsWith(codes[0]));
            // Back closes the opened page, so the next scan starts from the trade tab again.
            mMain.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
    }
}
