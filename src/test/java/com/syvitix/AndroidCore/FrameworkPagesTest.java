package com.syvitix.AndroidCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowAlertDialog;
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
    private TradeServer mServer;
    private TdxAndroidActivity mMain;

    @BeforeClass
    public static void startServer() {
        // on the port of the app's default API address, as the app pages' tests use it
        System.setProperty("dfyy.api.port", System.getProperty("dfyy.api.port", "18080"));
        BuildConfigBean.BASE_URL = ApiServer.start();
    }

    @Before
    public void setUp() {
        DFApp.mCopyFileFinish = true;
        tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
        JyFuncManage.ResetOpenJyFlag();
        mServer = TradeServer.start();
    }

    @After
    public void tearDown() {
        BrokerServers.trade = null;
        DFApp.mMainInitFinish = false;
        RouterUtil.mPendingUri = null;
    }

    private static void waitFor(BooleanSupplier c) {
        for (int i = 0; i < 400 && !c.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            SystemClock.sleep(5);
        }
        ShadowLooper.idleMainLooper();
    }

    private static <T extends View> ArrayList<T> all(View root, Class<T> type) {
        ArrayList<T> out = new ArrayList<>();
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) out.add(type.cast(root));
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        return out;
    }

    private static View text(View root, String text) {
        for (TextView t : all(root, TextView.class)) if (text.contentEquals(t.getText())) return t;
        return null;
    }

    private static UIViewBase cur() {
        return tdxAppFuncs.getInstance().GetViewManage().GetCurView();
    }

    private void start() {
        mMain = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        while (shadowOf(mMain).getNextStartedActivity() != null) ;
    }

    /** Taps a bottom-bar button of the main frame. */
    private void tab(String title) {
        View b = null;
        for (TextView t : all(mMain.getWindow().getDecorView(), TextView.class))
            if (title.contentEquals(t.getText()) && t.getParent().getParent() instanceof android.widget.FrameLayout) b = t;
        assertNotNull(title, b);
        if (!b.performClick()) ((View) b.getParent()).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The bridge (tdx_java) of the first web view shown in the main frame. */
    private Object bridge() {
        WebView web = all(mMain.getWindow().getDecorView(), WebView.class).get(0);
        return shadowOf(web).getJavascriptInterface("tdx_java");
    }

    /** A call of a page's script to the framework, as the page's bridge gets it. */
    private static void call(Object bridge, String func, String param) throws Exception {
        bridge.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class)
                .invoke(bridge, func, param, "onAns", "page1");
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** The 交易 tab's page logs in through the trade login dialog, as the user types account, password and code. */
    private Object tradeLogin() throws Exception {
        tab("交易");
        Object bridge = bridge();
        call(bridge, "tdxLoginTrade", "{\"HostType\":0}");
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        java.lang.reflect.Field code = com.syvitix.javaControl.tdxYzmCodeBitmap.class.getDeclaredField("returncode");
        code.setAccessible(true);
        for (EditText e : all(root, EditText.class)) {
            if (e.getId() == 8194) e.setText("880001234");
            if (e.getId() == 8195) e.setText("111111");
            if (e.getId() == 8197) e.setText((String) code.get(com.syvitix.javaControl.tdxYzmCodeBitmap.getInstance()));
        }
        for (com.syvitix.ZdyTextView.tdxZdyTextView t : all(root, com.syvitix.ZdyTextView.tdxZdyTextView.class))
            if ("交易登录".equals(t.getText())) t.performClick();
        waitFor(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null);
        assertNotNull(tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo());
        return bridge;
    }

    /** The order page the trade page opens for a security (OpID 0 buy, 1 sell), once it shows the quoted price. */
    private static UIViewBase orderPage(Object bridge, String code, int setcode, int op) throws Exception {
        call(bridge, "tdxOpenJyFunc", "{\"OpID\":" + op + ",\"zqdm\":\"" + code + "\",\"setcode\":" + setcode + "}");
        UIViewBase page = cur();
        assertTrue(String.valueOf(page), page instanceof V2JyAgUnityWtView);
        waitFor(() -> ((EditText) page.GetShowView().findViewById(10)).getText().length() > 0);
        return page;
    }

    /** Types price and quantity, taps the order button and 确认 on the confirm box, then goes back to the trade tab. */
    private void order(UIViewBase page, String price, String qty, String button) {
        ((EditText) page.GetShowView().findViewById(10)).setText(price);
        ((EditText) page.GetShowView().findViewById(11)).setText(qty);
        for (tdxButton b : all(page.GetShowView(), tdxButton.class)) if (button.contentEquals(b.getText())) b.performClick();
        ShadowLooper.idleMainLooper();
        // the confirm box is the framework's message box page
        assertTrue(String.valueOf(cur()), cur() instanceof com.syvitix.DialogView.MsgDialog);
        for (TextView t : all(cur().GetShowView(), TextView.class)) {
            if ("确认".contentEquals(t.getText())) {
                t.performClick();
                break;
            }
        }
        ShadowLooper.idleMainLooper();
        // back past the order's answer box and the order page
        for (int i = 0; i < 4 && !(cur() instanceof com.alvezo.dfyy.page.trade.home.TradeHomeWebUIView); i++) {
            mMain.onBackPressed();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void ordersConfirmedOnTheirBoxesReachTheTradeServerAndOneIsCancelled() throws Exception {
        start();
        Object bridge = tradeLogin();
        TradeServer.Account acc = mServer.accounts.get("880001234");
        order(orderPage(bridge, "600000", 1, 0), "7.13", "100", "买入");
        waitFor(() -> acc.orders.size() == 1);
        order(orderPage(bridge, "000001", 0, 0), "10.00", "100", "买入");
        waitFor(() -> acc.orders.size() == 2);
        order(orderPage(bridge, "600000", 1, 1), "7.13", "200", "卖出");
        waitFor(() -> acc.orders.size() == 3);
        // the first buy and the sell are filled at the last price, the lower buy waits and holds its money
        assertEquals("已成 已报 已成", acc.orders.get(0).state + " " + acc.orders.get(1).state + " " + acc.orders.get(2).state);
        assertEquals(900, acc.holdings.get("600000").amount);
        assertEquals(100000.0 - 713 - 1000 + 1426, acc.cash, 0.001);

        call(bridge, "tdxOpenJyFunc", "{\"FuncID\":\"TM_JYMX\"}");
        assertTrue(cur() instanceof UIJymxView);
        ListView list = all(cur().GetShowView(), ListView.class).get(0);
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertTrue(list.getAdapter().getItem(1).toString(), list.getAdapter().getItem(1).toString().contains("平安银行"));
        list.performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已撤".equals(acc.orders.get(1).state));
        assertEquals("已撤", acc.orders.get(1).state);
        assertEquals(100000.0 - 713 + 1426, acc.cash, 0.001);
        waitFor(() -> list.getAdapter().getItem(1).toString().contains("已撤"));
        assertTrue(list.getAdapter().getItem(1).toString().contains("已撤"));
    }
}
