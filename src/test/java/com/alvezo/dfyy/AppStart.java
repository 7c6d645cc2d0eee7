package com.alvezo.dfyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.page.splash.SplashActivity;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The program's start as the README's start walks it (launcher main frame, start-up page, consent, permission), and
 * what the tests of pages reached from there need: taps by text, the frame's current view, a web address fetched.
 */
public class AppStart {
    public TdxAndroidActivity main;
    public SplashActivity splash;

    /** The launcher and its start-up page up to the consent dialog, which it returns (still open). */
    public Dialog launch() throws Exception {
        // as in a fresh process: no bottom-bar tab chosen yet
        java.lang.reflect.Field cur = com.syvitix.toolbar.UIPhoneBottomBarV3.class.getDeclaredField("mCurMenuId");
        cur.setAccessible(true);
        cur.set(null, "");
        com.syvitix.FrameCfg.tdxFrameCfgV3.getInstance().RecordLastMenuId("");
        main = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        idle(500);
        Intent splashIntent = shadowOf(main).getNextStartedActivity();
        splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        idle(1000);
        return ShadowDialog.getLatestDialog();
    }

    /** Launches, agrees to the terms and the permission and waits for the main frame. */
    public TdxAndroidActivity start() throws Exception {
        launch().findViewById(R.id.dialog_privacy_agree_tv).performClick();
        idle(100);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        idle(3000);
        return main;
    }

    public static UIViewBase current() {
        return tdxAppFuncs.getInstance().GetViewManage().GetCurView();
    }

    /** Runs the main looper for that long, letting the io threads answer. */
    public static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Clicks the visible view with exactly that text, or its nearest clickable parent. */
    public static void tap(View root, String text) {
        // laid out on a phone's screen, as the user sees it
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View v = find(root, text);
        assertNotNull("no view with text " + text, v);
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable() && p.performClick()) {
                break;
            }
        }
        idle(1000);
    }

    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The activity that {@code from} started last, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", i);
        T a = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        idle(500);
        return a;
    }

    /** What a web view gets for that address: asserts status 200 and returns the body. */
    public static String fetch(String address) throws Exception {
        StringBuilder ascii = new StringBuilder();
        for (byte b : address.getBytes(StandardCharsets.UTF_8)) {
            ascii.append(b < 0 || b == ' ' ? String.format("%%%02X", b & 0xFF) : String.valueOf((char) b));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(ascii.toString()).openConnection();
        assertEquals(address, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
