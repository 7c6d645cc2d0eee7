/*
 * Checks the app's main frame under Robolectric: its start, bottom-bar switching, and opening and
 * leaving a quote page. It also checks a native module opened by name. Core pieces are tested
 * without a frame too: making views by registered ID, dispatching module actions, ini files,
 * result-set parsing and the network receiver. The API stub starts once for the class and the
 * app's base URL points at it. Each frame test builds its own TdxAndroidActivity and idles the
 * main looper, so posted start work runs before the view manager's current view is read.
 */
package com.syvitix.AndroidCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.page.home.HomeUIView;
import com.alvezo.dfyy.page.splash.SplashActivity;
import com.alvezo.dfyy.page.usercenter.UserCenterUIView;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.View.UIHqScrollView;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubs.api.ApiServer;

/** The main frame: start, bottom bar, opening a quote page and going back; and the core's rules. */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {
    /**
     * As in the other frame tests, an outer dfyy.api.port setting wins over 18080.
     */
    @BeforeClass
    public static void startServer() {
        // on the port of the app's default API address, as the app pages' tests use it
        System.setProperty("dfyy.api.port", System.getProperty("dfyy.api.port", "18080"));
        com.alvezo.dfyy.app.BuildConfigBean.BASE_URL = ApiServer.start();
    }

    private static UIViewBase current() {
        return tdxAppFuncs.getInstance().GetViewManage().GetCurView();
    }

    /** The bottom-bar button with that title. */
    private static View button(View v, String title) {
        if (v instanceof TextView && title.contentEquals(((TextView) v).getText())
                && v.getParent() != null && v.getParent().getParent() instanceof android.widget.FrameLayout) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View r = button(((ViewGroup) v).getChildAt(i), title);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static void click(TdxAndroidActivity act, String title) {
        View b = button(act.getWindow().getDecorView(), title);
        assertNotNull(title, b);
        // A label without a click listener returns false, and the click goes to its container.
        if (!b.performClick()) {
            ((View) b.getParent()).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startShowsHomeWithTheSplashOverIt() {
        TdxAndroidActivity act = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // The frame starts on home right away, with the splash requested on top of it.
        assertTrue(current() instanceof HomeUIView);
        // The registered view ID is checked along with the class.
        assertEquals(-2147221504, current().GetViewID());
        Intent next = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        for (String t : new String[] {"首页", "交易", "社区", "我的"}) {
            assertNotNull(t, button(act.getWindow().getDecorView(), t));
        }
    }

    @Test
    public void bottomBarSwitchesPagesAndBackStaysAtHome() {
        TdxAndroidActivity act = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        click(act, "我的");
        assertTrue(current() instanceof UserCenterUIView);
        assertEquals(-2147418112, current().GetViewID());
        click(act, "首页");
        assertTrue(current() instanceof HomeUIView);

        // Back on home neither changes the view nor finishes the frame.
        act.onBackPressed();
        assertTrue(current() instanceof HomeUIView);
        assertFalse(act.isFinishing());
    }

    @Test
    public void stockDetailOpensOverHomeAndBackReturns() {
        TdxAndroidActivity act = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // Opens the quote page directly through the quote process, not through a tap.
        tdxProcessHq.getInstance().OpenHqGgView("600000", "浦发银行", 1, "");
        ShadowLooper.idleMainLooper();
        assertTrue(current() instanceof UIHqScrollView);
        assertEquals(788987904, current().GetViewID());

        // Back closes the quote page and returns to the view beneath it.
        act.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(current() instanceof HomeUIView);
    }

    @Test
    public void ipoCentreOpensByItsFrameName() {
        Robolectric.buildActivity(TdxAndroidActivity.class).setup();
        ShadowLooper.idleMainLooper();

        // The module is opened by its name string alone.
        com.alvezo.dfyy.tdx.TdxUtil.openNativeModule("DF_IPO_CENTER");
        ShadowLooper.idleMainLooper();
        assertTrue(current() instanceof com.alvezo.dfyy.page.ipo.IpoCenterUIView);
    }

    @Test
    public void viewsAreMadeByTheirRegisteredId() {
        Context c = RuntimeEnvironment.getApplication();
        // An ID with no registered view gives null rather than a default view.
        assertNull(UIViewManage.CreateViewBase(c, 12345, null));
        Bundle b = new Bundle();
        // The BeFrom value in the bundle ends up in the view's mstrBeFrom.
        b.putString("BeFrom", "test");
        UIViewBase v = UIViewManage.CreateViewBase(c, -2147221504, b);
        assertTrue(v instanceof HomeUIView);
        assertEquals(-2147221504, v.GetViewID());
        assertEquals("test", v.mstrBeFrom);
    }

    @Test
    public void moduleActionsGoToTheFirstModuleThatTakesThem() {
        tdxAppFuncs funcs = tdxAppFuncs.getInstance();
        final StringBuilder seen = new StringBuilder();
        // A module that records each key=result it is asked about and takes only fwtest.
        tdxModuleInterface m = new com.syvitix.tdxGgJyModule.tdxGgJyModuleInterface() {
            @Override
            public String tdxSetModuleActions(Context context, String szKey, String szResult, Object obj,
                    tdxActionResultListener l) {
                seen.append(szKey).append('=').append(szResult).append(';');
                return "fwtest".equals(szKey) ? "#ProcessED#" : "#NoProcess#";
            }
        };
        // Added to the general module list and registered under a name, so both ways of asking
        // reach it.
        funcs.AddTDXMoudleInterface(m);
        funcs.RegiterModuleInterface("fwTestModule", m);

        // With no module name the action goes to the added modules, and this one takes it.
        assertEquals("#ProcessED#", funcs.SetModuleActions("fwtest", "1", (Object) null));
        // Named dispatch reaches the module, which declines other, so #NoProcess# comes back.
        assertEquals("#NoProcess#", funcs.SetModuleActions("fwTestModule", "other", "2", null));
        // An unknown module name gives #NoProcess#, and the recorder shows the module is never
        // asked.
        assertEquals("#NoProcess#", funcs.SetModuleActions("noSuchModule", "fwtest", "3", null));
        assertEquals("fwtest=1;other=2;", seen.toString());
    }

    @Test
    public void iniFilesKeepValuesBySection() throws Exception {
        // The temp file is deleted so the first Write must create it.
        File f = File.createTempFile("fwcore", ".ini");
        f.delete();
        String p = f.getAbsolutePath();
        // One key in two sections keeps separate values; the second HQGG write replaces 1 with 2.
        assertTrue(tdxIniFile.Write(p, "HQGG", "Style", "1"));
        tdxIniFile.Write(p, "FXT", "Style", "5");
        tdxIniFile.Write(p, "HQGG", "Style", "2");
        assertEquals(2, tdxIniFile.GetInt(p, "HQGG", "Style", 0));
        assertEquals(5, tdxIniFile.GetInt(p, "FXT", "Style", 0));
        // A key missing from its section gives the default passed in.
        assertEquals("x", tdxIniFile.GetString(p, "FXT", "None", "x"));
    }

    @Test
    public void resultSetsAreReadWithTheirFields() {
        // The header's first three items give the error code, message and row count. Next come the
        // field names, their numbers, then one row, so a value reads by name or by F plus its
        // number.
        tdxT2EEReuslt r = tdxJsonJx.ProecessT2EEResult(
                "[[0,\"ok\",1,\"\",0,\"\"],[\"name\",\"risk\"],[1284,1285],[\"A\",\"3\"]]");
        assertEquals(0, r.mErrorCode);
        assertEquals(1, r.mReturnNum);
        assertEquals("3", r.GetReturnItem("risk"));
        assertEquals("A", r.GetReturnItem("F1284"));
        // Text that is not a result set gives null.
        assertNull(tdxJsonJx.ProecessT2EEResult("not a result"));
        // A failing header still yields a result, carrying its message.
        assertEquals("failed", tdxJsonJx.ProecessT2EEResult("[[-1,\"failed\",0,\"\",0,\"\"],[],[]]").mErrorInfo);
    }

    @Test
    public void networkChangeOnADeviceWithoutWifiIsReportedAsMobile() {
        TdxAndroidActivity act = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The privacy flag and phone-state permission are set first, so the receiver runs its
        // network check.
        tdxAppFuncs.getInstance().SetPrivacyPolicyFlag(true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no Wi-Fi network info, the change must be reported as mobile, which the root view
        // shows as "2".
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);

        new tdxReceiver().onReceive(act, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("2", tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(0x10007028));
    }
}
