package com.alvezo.dfyy.page;

import android.widget.CheckBox;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.app.BuildConfigBean;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.page.login.LoginActivity;
import com.alvezo.dfyy.widget.text.CommonEditText;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.account.UserSession;
import stubs.api.ApiServer;

import static org.junit.Assert.assertTrue;

/**
 * Starts the API server replacement, points the app at it and offers the waits and the login a
 * user would go through.
 */
public abstract class UserPageTestBase {
    public static final String GCODE = "0086";
    public static final String MOBILE = "13900001111";
    public static final String PASSWORD = "pass1234";

    public ApiServer server;

    /** Before the app starts: on the port of the app's default API address unless one is set. */
    @BeforeClass
    public static void startServer() {
        System.setProperty("dfyy.api.port", System.getProperty("dfyy.api.port", "18080"));
        BuildConfigBean.BASE_URL = ApiServer.start();
    }

    @Before
    public void seedUser() {
        // the start-up file copy has finished (pages close themselves before that)
        DFApp.mCopyFileFinish = true;
        server = ApiServer.get();
        // codes issued to earlier tests must not stand in for the ones this test asks for
        server.smsCodes.clear();
        if (server.findUser(GCODE, MOBILE) == null) {
            ApiServer.UserRec u = new ApiServer.UserRec();
            u.uid = "20001";
            u.gcode = GCODE;
            u.mobile = MOBILE;
            u.password = PASSWORD;
            u.username = "tester";
            server.users.put(u.uid, u);
        }
        ApiServer.UserRec user = server.findUser(GCODE, MOBILE);
        user.password = PASSWORD;
        user.username = "tester";
        user.bind.clear();
        // as in a fresh process: no quote account signed in by an earlier test's login, which logging out would try to quit
        com.syvitix.AndroidCore.tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId = "";
        UserSession.logout();
    }

    /** Runs the main looper until the condition holds (network answers come back on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // lets the main looper's clock run as well, for delayed steps
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Logs in through the login page as a user would. */
    public void login() {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        page.regionPresenter.selectRegion(GCODE);
        ((CommonEditText) page.findViewById(R.id.login_mobile_et)).setText(MOBILE);
        ((CommonEditText) page.findViewById(R.id.login_password_et)).setText(PASSWORD);
        ((CheckBox) page.findViewById(R.id.login_agree_terms_cb)).setChecked(true);
        page.findViewById(R.id.login_btn).performClick();
        waitFor(UserSession::isLoggedIn);
        assertTrue(UserSession.isLoggedIn());
    }
}
