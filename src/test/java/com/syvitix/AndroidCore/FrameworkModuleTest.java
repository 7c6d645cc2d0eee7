/*
 * Checks the framework singleton tdxAppFuncs end to end: TdxAndroidActivity is started on
 * Robolectric, framework functions are called through tdxFuncCall with a callback, and the results
 * are read back as JSON or parsed with TdxUtil. The cases cover settings written by app pages, the
 * device mark, trade login through the TradeServer (silent, dialog and page-requested), account
 * enumeration, order pages, keyboard and paste checks, and the quote session. ApiServer starts
 * once for the class, logged-in accounts are cleared before each test and BrokerServers.trade
 * after each, since these are static and would otherwise carry over between tests.
 */
package com.syvitix.AndroidCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alvezo.dfyy.app.BuildConfigBean;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.page.setting.SettingHomePreferencesActicity;
import com.alvezo.dfyy.page.setting.time.TimeIntervalEditActivity;
import com.alvezo.dfyy.page.usercenter.UserCenterUIView;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.widget.text.CommonEditText;
import com.alvezo.dfyy.R;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.DialogViewV2.V2JyLoginDialog;
import com.syvitix.DialogViewV2.V2JyLoginSilence;
import com.syvitix.JyViewV3.V2JyGgWtView2;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import java.util.ArrayList;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.SpUtil;
import softKeyboard.tdxKeyBoardView;
import stubs.api.ApiServer;
import stubs.broker.BrokerServers;
import stubs.broker.QuoteServer;
import stubs.broker.TradeServer;

/** The framework's own module and start: settings, trade login and orders, accounts, keyboards, sessions. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkModuleTest {
    @BeforeClass
    public static void startServer() {
        // on the port of the app's default API address, as the app pages' tests use it
        System.setProperty("dfyy.api.port", System.getProperty("dfyy.api.port", "18080"));
        // The property keeps any value passed in and falls back to 18080; BASE_URL then points at
        // the started server for every test in the class.
        BuildConfigBean.BASE_URL = ApiServer.start();
    }

    @Before
    public void setUp() {
        DFApp.mCopyFileFinish = true;
        // Logs out any accounts a previous test signed in, so tdxEnumTradeAcc starts from an empty
        // list.
        tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
    }

    @After
    public void tearDown() {
        // Drops any trade server a test started, since the field is static.
        BrokerServers.trade = null;
    }

    /**
     * setup() creates, starts and resumes the activity, and draining the looper lets the work it
     * posts during start finish before the caller reads the framework.
     */
    private static TdxAndroidActivity startFrame() {
        TdxAndroidActivity act = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return act;
    }

    /** The answer of a framework function as a page gets it. */
    private static String call(String func, String param) {
        // The one-element array lets the lambda store the result. The answer is only seen if the
        // callback runs by the time the looper is drained once, otherwise null is returned.
        final String[] ans = {null};
        tdxAppFuncs.getInstance().tdxFuncCall("test", func, param, (id, name, code, result) -> ans[0] = result);
        ShadowLooper.idleMainLooper();
        return ans[0];
    }

    /**
     * Polls at most 300 times, draining the looper and sleeping 5 ms each round, about 1.5 s in
     * all, for replies that arrive from other threads. It returns quietly on timeout, so callers
     * assert afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier c) {
        for (int i = 0; i < 300 && !c.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            android.os.SystemClock.sleep(5);
        }
    }

    @Test
    public void startSavesTheDeviceMarkTheTradeServerBinds() {
        startFrame();
        // Reports the main module's init as finished before the mark info is asked for.
        tdxAppFuncs.getInstance().SetModuleActions("dfModule", "DFMainInitFinish", "", null);
        String info = TdxUtil.parseResultValue(call("tdxGetTradeMarkInfo", null));
        // The answer is semicolon separated; field 0 must be "Android" and field 11 must be
        // non-empty and equal to the value saved under "trade_mark_info".
        String[] f = info.split(";");
        assertEquals("Android", f[0]);
        assertFalse(f[11].isEmpty());
        assertEquals(f[11], SpUtil.getString2("dfyy_client_info", "trade_mark_info", ""));
    }

    @Test
    public void refreshTimeSavedOnItsPageIsReadBackAndReachesTheFrame() {
        // Opens the edit page for the quote refresh time with 5 as the current value; the test
        // types 8 and confirms.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TimeIntervalEditActivity.class)
                .putExtra(TimeIntervalEditActivity.EXTRA_TIME_TYPE_KEY, TimeIntervalEditActivity.TYPE_HQ_FRESH)
                .putExtra(TimeIntervalEditActivity.EXTRA_TIME_VALUE_KEY, "5");
        TimeIntervalEditActivity page = Robolectric.buildActivity(TimeIntervalEditActivity.class, in).setup().get();
        ((CommonEditText) page.findViewById(R.id.setting_time_et)).setText("8");
        page.findViewById(R.id.setting_time_confirm_btn).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(page.isFinishing());
        // After confirming, the framework's setting reads back as 8, and once the frame starts,
        // the root view reports the same 8 under that info id.
        assertEquals("8", TdxUtil.parseResultValue(call("tdxGetXTSet", "{\"SetType\":\"#GetHqRefreshTime#\"}")));
        startFrame();
        assertEquals("8", tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(16593));
    }

    @Test
    public void homePreferenceChosenOnItsPageOpensThatTabAtStart() throws Exception {
        SettingHomePreferencesActicity page = Robolectric.buildActivity(SettingHomePreferencesActicity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Option 3 is "我的"; clicking its item saves CurNo 3, and the next start opens
        // UserCenterUIView.
        assertEquals("我的", page.optionNames.get(3));
        page.itemViews.get(3).performClick();
        ShadowLooper.idleMainLooper();

        JSONObject set = new JSONObject(TdxUtil.parseResultValue(call("tdxGetXTSet", "{\"SetType\":\"#GetFrameMenuName#\"}")));
        assertEquals(3, set.getInt("CurNo"));
        startFrame();
        assertTrue(tdxAppFuncs.getInstance().GetViewManage().GetCurView() instanceof UserCenterUIView);
    }

    @Test
    public void unknownSettingIsRefused() throws Exception {
        // The answer is an array of arrays, and an unknown SetType gives -1 as the first value.
        JSONArray ans = new JSONArray(call("tdxSetXTSet", "{\"SetType\":\"#NoSuch#\",\"SetValue\":1}"));
        assertEquals(-1, ans.getJSONArray(0).getInt(0));
    }

    @Test
    public void tradeAccountsAreEnumeratedAfterTheTradeLogin() throws Exception {
        TradeServer.start();
        TdxAndroidActivity act = startFrame();
        // setUp logged everyone out, so the list is empty before the login.
        assertEquals("[]", call("tdxEnumTradeAcc", null));
        Bundle b = new Bundle();
        b.putString("yhxxdlzh", "880001234");
        b.putString("yhxxdlmm", "111111");
        b.putInt("yhxxdlfs", 0);
        V2JyLoginSilence v = new V2JyLoginSilence(act);
        v.setBundleData(b);
        // InitView with a main-looper handler starts the silent login using the bundle's values.
        v.InitView(new Handler(Looper.getMainLooper()), act);
        // The login answers from another thread, so the test waits until a current account is set.
        waitFor(() -> tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null);

        String ans = call("tdxEnumTradeAcc", null);
        assertEquals(tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mstrTdxId, TdxUtil.parseKhh(ans));
        // Each entry is itself a JSON string, and ZJZH and ZJZHPARAM are JSON array strings inside
        // it, so each is parsed twice; the first ZJZH value must equal ACCOUNT in the first param.
        JSONObject acc = new JSONObject(new JSONArray(ans).getString(0));
        String zjzh = new JSONArray(acc.getString("ZJZH")).getString(0);
        assertFalse(zjzh.isEmpty());
        JSONObject param = new JSONObject(new JSONArray(acc.getString("ZJZHPARAM")).getString(0));
        assertEquals(zjzh, param.getString("ACCOUNT"));
        assertTrue(param.has("XYJYFLAG"));
    }

    @Test
    public void tradeLoginOpensAsADialogOverTheFrame() {
        TradeServer.start();
        TdxAndroidActivity act = startFrame();
        assertTrue(tdxAppFuncs.getInstance().GetViewManage().GetTopBar() instanceof UIPhoneTopBarV2);
        UIViewBase before = tdxAppFuncs.getInstance().GetViewManage().GetCurView();

        // ProcessJyAction returns 1 here; the login is shown as a Dialog while the current
        // framework view stays the same.
        assertEquals(1, new JyFuncManage(act).ProcessJyAction("TM_LOGIN", null, null));
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        assertFalse(find(d.getWindow().getDecorView(), com.syvitix.ZdyTextView.tdxZdyTextView.class).isEmpty());
        assertEquals(before, tdxAppFuncs.getInstance().GetViewManage().GetCurView());
    }

    /**
     * Collects every matching view in pre-order, the root included, unlike WebPageActicityTest's
     * find, which stops at the first match.
     */
    private static <T extends android.view.View> ArrayList<T> find(android.view.View root, Class<T> type) {
        ArrayList<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(find(g.getChildAt(i), type));
        }
        return out;
    }

    @Test
    public void tradeLoginAskedOfTheFrameworkAnswersWithTheAccount() throws Exception {
        TradeServer.start();
        startFrame();
        final String[] ans = {null};
        // The page asks for the trade login and gets its answer through the callback, once the
        // login in the dialog succeeds.
        tdxAppFuncs.getInstance().tdxFuncCall("page1", "tdxLoginTrade", "{\"HostType\":0}", (id, name, code, result) -> ans[0] = result);
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        android.view.View root = d.getWindow().getDecorView();
        // The code to type is read from the private returncode field of the tdxYzmCodeBitmap
        // instance through reflection.
        java.lang.reflect.Field code = com.syvitix.javaControl.tdxYzmCodeBitmap.class.getDeclaredField("returncode");
        code.setAccessible(true);
        for (android.widget.EditText e : find(root, android.widget.EditText.class)) {
            // The three fields are picked by id and given the same login values used in the silent
            // login, plus the code read above.
            if (e.getId() == 8194) e.setText("880001234");
            if (e.getId() == 8195) e.setText("111111");
            if (e.getId() == 8197) e.setText((String) code.get(com.syvitix.javaControl.tdxYzmCodeBitmap.getInstance()));
        }
        for (com.syvitix.ZdyTextView.tdxZdyTextView t : find(root, com.syvitix.ZdyTextView.tdxZdyTextView.class)) {
            // Clicks every text view labelled "交易登录", which submits the dialog.
            if ("交易登录".equals(t.getText())) t.performClick();
        }
        waitFor(() -> ans[0] != null);
        assertNotNull(ans[0]);
        // The answer's KHH must match the newly logged-in account, and the dialog must have
        // closed.
        assertEquals(tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mstrTdxId, new JSONObject(ans[0]).getString("KHH"));
        assertFalse(d.isShowing());
    }

    @Test
    public void buyOfAHongKongStockOpensTheHongKongOrderPage() {
        TradeServer.start();
        TdxAndroidActivity act = startFrame();
        Bundle b = new Bundle();
        b.putString("zqdm", "00700");
        // TM_GGMR with code 00700 in the bundle must open V2JyGgWtView2 as the current view with
        // the view id checked below.
        new JyFuncManage(act).ProcessJyAction("TM_GGMR", null, b);
        ShadowLooper.idleMainLooper();
        UIViewBase cur = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
        assertTrue(cur instanceof V2JyGgWtView2);
        assertEquals(1377107968, cur.GetViewID());
    }

    @Test
    public void priceFieldShowsTheAppsPriceKeyboard() {
        TdxAndroidActivity act = startFrame();
        UIViewBase page = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
        tdxEditText edit = new tdxEditText(act, page, tdxAppFuncs.getInstance().GetHandler());
        edit.SetTdxType(tdxEditText.TDXTYPE_NUMBER);
        ((android.view.ViewGroup) page.GetShowView()).addView(edit);
        ShadowLooper.idleMainLooper();

        tdxSoftKeyBoardManage kb = tdxAppFuncs.getInstance().GetTdxKeyBoard();
        kb.ShowKeyBoard(edit, page.GetShowView());
        assertTrue(kb.IsKeyBoardShow());
        assertTrue(kb.GetKeyBoardView().IsShow());
        // A key on the app's keyboard view is written into the field, so '5' gives the text "5".
        kb.GetKeyBoardView().OnKey('5');
        assertEquals("5", edit.getText().toString());
        kb.HideKey();
        assertFalse(kb.GetKeyBoardView().IsShow());
    }

    @Test
    public void priceFieldChecksAPricePastedIntoIt() {
        TdxAndroidActivity act = startFrame();
        UIViewBase page = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
        tdxEditText edit = new tdxEditText(act, page, tdxAppFuncs.getInstance().GetHandler());
        edit.SetTdxType(tdxEditText.TDXTYPE_NUMBER);
        android.content.ClipboardManager cb = (android.content.ClipboardManager) act.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Pasting is checked against the price rule: "12.345", with three decimals, leaves the
        // field empty, while "12.34" is kept.
        cb.setPrimaryClip(android.content.ClipData.newPlainText("", "12.345"));
        edit.onTextContextMenuItem(android.R.id.paste);
        assertEquals("", edit.getText().toString());
        cb.setPrimaryClip(android.content.ClipData.newPlainText("", "12.34"));
        edit.onTextContextMenuItem(android.R.id.paste);
        assertEquals("12.34", edit.getText().toString());
    }

    @Test
    public void quoteSessionConnectsAtStart() {
        QuoteServer.start();
        final ArrayList<String> seen = new ArrayList<>();
        // Records "SessionName=nErrFlag" for each connection event; at start the quote session
        // must be reported with flag 0.
        Observer o = (obs, arg) -> seen.add(((Bundle) arg).getString("SessionName") + "=" + ((Bundle) arg).getString("nErrFlag"));
        tdxAppFuncs.getInstance().GetServiceConnObservable().addObserver(o);
        try {
            startFrame();
            ShadowLooper.idleMainLooper();
            assertTrue(seen.toString(), seen.contains(tdxMainActivity.HQ_SESSION + "=0"));
        } finally {
            // The observable belongs to the singleton, so the observer is removed even when the
            // assertion fails, so that it doesn't outlive the test.
            tdxAppFuncs.getInstance().GetServiceConnObservable().deleteObserver(o);
        }
    }
}
