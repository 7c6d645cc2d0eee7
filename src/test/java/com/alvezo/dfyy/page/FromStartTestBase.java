package com.alvezo.dfyy.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alvezo.dfyy.AppStart;
import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.login.LoginActivity;
import com.alvezo.dfyy.widget.text.CommonEditText;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxYzmCodeBitmap;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.account.UserSession;
import stubs.broker.MsgServer;
import stubs.broker.QuoteServer;
import stubs.broker.TradeServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does (main frame, start-up page, privacy consent, permission) with
 * the servers' replacements running, and works it by the texts a user sees.
 */
public abstract class FromStartTestBase extends UserPageTestBase {
    public TdxAndroidActivity main;
    private final AppStart app = new AppStart();

    @BeforeClass
    public static void startBrokerServers() {
        QuoteServer.start();
        TradeServer.start();
        MsgServer.start();
    }

    @After
    public void closeFrame() throws Exception {
        // signed out of the app and of trading while the frame still stands
        UserSession.logout();
        if (tdxAppFuncs.IsJyLogin(-1)) {
            new JyFuncManage(main).ProcessJyAction("TM_TCJY", null, null);
        }
        idle(100);
        app.close();
    }

    /** The launcher's start: main frame, start-up page, consent and permission; returns the main frame's window. */
    public View startApp() throws Exception {
        main = app.start();
        return main.getWindow().getDecorView();
    }

    /** Runs the main looper for that long, letting io threads answer. */
    public static void idle(long millis) {
        AppStart.idle(millis);
    }

    public static UIViewBase current() {
        return AppStart.current();
    }

    /** The visible view whose text is exactly {@code text}, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof tdxZdyTextView && text.contentEquals(((tdxZdyTextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the view showing {@code text} (or its nearest clickable parent), as a finger would. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable() && p.performClick()) {
                idle(1000);
                return;
            }
        }
        v.performClick();
        idle(1000);
    }

    public static List<EditText> edits(View v) {
        List<EditText> l = new ArrayList<>();
        if (v instanceof EditText) l.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(edits(((ViewGroup) v).getChildAt(i)));
        }
        return l;
    }

    /** The activity that {@code from} started last, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        T a = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        idle(1000);
        return a;
    }

    /** Signs in on the login page that a tap opened. */
    public void signIn(LoginActivity page) {
        page.regionPresenter.selectRegion(GCODE);
        ((CommonEditText) page.findViewById(R.id.login_mobile_et)).setText(MOBILE);
        ((CommonEditText) page.findViewById(R.id.login_password_et)).setText(PASSWORD);
        ((CheckBox) page.findViewById(R.id.login_agree_terms_cb)).setChecked(true);
        page.findViewById(R.id.login_btn).performClick();
        waitFor(UserSession::isLoggedIn);
        idle(1000);
    }

    /** Fills the trade login box with the trade server's account, its password and the shown code, and logs in. */
    public static void tradeLogin(Dialog box) throws Exception {
        tradeLogin(box, "111111");
    }

    /** The same with that password. */
    public static void tradeLogin(Dialog box, String password) throws Exception {
        java.lang.reflect.Field code = tdxYzmCodeBitmap.class.getDeclaredField("returncode");
        code.setAccessible(true);
        View root = box.getWindow().getDecorView();
        for (EditText e : edits(root)) {
            if (e.getId() == 8194) e.setText("880001234");
            if (e.getId() == 8195) e.setText(password);
            if (e.getId() == 8197) e.setText((String) code.get(tdxYzmCodeBitmap.getInstance()));
        }
        // the title reads the same; the button is the framework's text view
        List<View> buttons = new ArrayList<>();
        collect(root, "交易登录", buttons);
        for (View b : buttons) if (b instanceof tdxZdyTextView) b.performClick();
        idle(3000);
    }

    private static void collect(View v, String text, List<View> out) {
        if (v instanceof tdxZdyTextView && text.contentEquals(((tdxZdyTextView) v).getText())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
        }
    }
}
