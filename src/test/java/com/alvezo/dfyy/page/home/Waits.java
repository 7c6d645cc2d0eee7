package com.alvezo.dfyy.page.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvezo.dfyy.app.BuildConfigBean;
import com.alvezo.dfyy.app.DFApp;

import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;

/** Set-up and waits of the home part's tests: API replies arrive on io threads and post to the main looper. */
public class Waits {
    /** Starts the API server (on the app's default port unless one is set) and points the app at it. */
    public static void startApi() {
        System.setProperty("dfyy.api.port", System.getProperty("dfyy.api.port", "18080"));
        BuildConfigBean.BASE_URL = ApiServer.start();
    }

    /** What the main frame sets before the app pages open (they close themselves before it). */
    public static void mainFrameReady() {
        DFApp.mCopyFileFinish = true;
    }

    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
