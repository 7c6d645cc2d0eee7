/*
 * Runs either as a plain program through main or as a Robolectric test. The servers' replacements
 * start once before the single test, which drives the app screen by screen through frame calls and
 * activity intents and records each screen with show. show lays the view out at 1080×1920, saves
 * the PNG and prints the visible texts, while tap and idle move the UI on between screens. The
 * exit code and the printed API server line are what a calling process sees.
 */
package com.alvezo.dfyy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.page.login.LoginActivity;
import com.alvezo.dfyy.page.splash.SplashActivity;
import com.alvezo.dfyy.page.web.WebPageActicity;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.util.IntentUtil;
import stubs.api.ApiServer;
import stubs.broker.MsgServer;
import stubs.broker.QuoteServer;
import stubs.broker.TradeServer;

/**
 * The start command: starts the servers' replacements, launches the app from its manifest (TdxApp, then the
 * launcher TdxAndroidActivity: the main frame, which opens SplashActivity over itself), agrees to the privacy
 * terms and the permission, then walks from the main frame to the user centre, settings, login, a web page, a
 * stock's detail, the watchlist with that stock added and the trade login, writing what each screen shows (its texts, and a PNG under
 * target/screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Start {

    /**
     * Entry point for running the walk outside a test runner: failures' stack traces are printed,
     * and the process exits 0 only when every test passed, so a parent process can judge the run
     * by its exit value.
     */
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Start.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** Before the app is created (it reads its API address then): a second start on this machine gets a server of its own. */
    @BeforeClass
    public static void startServers() {
        // Prints the address ApiServer.start returns; a parent process reads this line to learn
        // which server this run uses.
        System.out.println("API server: " + ApiServer.start());
        QuoteServer.start();
        TradeServer.start();
        MsgServer.start();
    }

    @Test
    public void run() throws Exception {
        // The launcher: the main frame, which opens the start-up page over itself.
        TdxAndroidActivity main = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        // Each idle advances the main looper's clock; 500 ms lets the frame start the start-up
        // page, whose intent is then built into a real SplashActivity.
        idle(500);
        Intent splashIntent = shadowOf(main).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        idle(1000);
        show("splash", splash.getWindow().getDecorView());
        // The privacy consent is the latest dialog shown; agreeing to it leads to the permission
        // request read next.
        Dialog consent = ShadowDialog.getLatestDialog();
        show("privacy", consent.getWindow().getDecorView());
        consent.findViewById(R.id.dialog_privacy_agree_tv).performClick();
        idle(100);
        // Answers the start-up page's last permission request with PERMISSION_GRANTED, as a user
        // allowing it would.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        System.out.println("splash finished: " + splash.isFinishing());

        // Three seconds of looper time let the start-up page hand over to the main frame before
        // the frame's first capture.
        idle(3000);
        View frame = main.getWindow().getDecorView();
        show("main", frame);

        // Switches tabs by the bottom-bar title the user sees, then captures the same frame window
        // with the new content.
        tap(frame, "我的");
        show("usercenter", frame);
        // Opens the settings module directly by its id rather than by tapping through the user
        // centre.
        TdxUtil.openNativeModule("DF_ME_SETTING");
        idle(1000);
        show("settings", frame);
        // LoginActivity.start only queues an intent on main; the page is built from that intent so
        // that its window can be captured.
        LoginActivity.start(main);
        show("login", Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get().getWindow().getDecorView());
        // The customer-service call likewise only queues an intent, here for the web page
        // activity, which is built and captured the same way.
        IntentUtil.openCustomerService(main);
        show("webpage", Robolectric.buildActivity(WebPageActicity.class, shadowOf(main).getNextStartedActivity())
                .setup().get().getWindow().getDecorView());

        // Opens the detail view for code 600000 with the name passed; the stock is then added to
        // the watchlist and the frame switches its main view before the next capture.
        tdxProcessHq.getInstance().OpenHqGgView("600000", "浦发银行", 1, "");
        idle(1000);
        show("stockdetail", frame);
        tdxAppFuncs.getInstance().AddZxg("600000", 1);
        tdxAppFuncs.getInstance().OpenMainView(537329664, 0, null);
        idle(1000);
        show("watchlist", frame);
        // The trade login opens as a dialog, so this capture and the typing that follows use the
        // latest dialog's window, not the frame's.
        new JyFuncManage(main).ProcessJyAction("TM_LOGIN", null, null);
        idle(500);
        View login = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        show("tradelogin", login);
        // A wrong password: the login asks for the picture code from then on.
        ((TextView) login.findViewById(8194)).setText("880001234");
        ((TextView) login.findViewById(8195)).setText("000000");
        // Clicks every touchable framework text view reading 交易登录; a plain TextView with the same
        // text is not clicked.
        for (View ok : ((ViewGroup) login).getTouchables()) {
            if (ok instanceof tdxZdyTextView && "交易登录".equals(((tdxZdyTextView) ok).getText())) {
                ok.performClick();
            }
        }
        idle(1000);
        show("tradelogin-code", login);
    }

    /** Taps the bottom-bar button with that title. */
    private static void tap(View v, String title) {
        if (v instanceof TextView && title.contentEquals(((TextView) v).getText())) {
            if (!v.performClick()) {
                ((View) v.getParent()).performClick();
            }
            idle(1000);
        } else if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                tap(((ViewGroup) v).getChildAt(i), title);
            }
        }
    }

    /**
     * Advances the main looper in 100 ms steps without pausing the test thread: 1000 gives ten
     * steps, any value from 1 to 100 gives one step, and 0 gives none.
     */
    private static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void show(String name, View root) throws Exception {
        // The exact 1080×1920 size equals the configured w360dp-h640dp at xxhdpi, three pixels per
        // dp, so the capture matches the screen the test runs on.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // Creating the directory again is harmless when it exists; a repeated name overwrites its
        // earlier PNG.
        new File("target/screens").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + " (target/screens/" + name + ".png):" + texts);
    }

    /**
     * Depth-first in child order, skipping a hidden view together with all its children; each
     * non-empty text goes on its own indented line.
     */
    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("\n  ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
