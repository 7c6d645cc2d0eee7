/*
 * Reaches the settings pages the way a user does: it starts the main frame, taps the 我的 bottom-bar
 * button, lays out the user-centre list and clicks row 5. It then checks the policy pages, WeChat
 * bind and unbind on account safety, and the test-build environment switch. The framework keeps
 * the current view and the chosen tab in static state. The @After method destroys the frame,
 * clears the tab, and restores the BuildConfigBean fields that the environment test changes.
 */
package com.alvezo.dfyy.page.setting;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.app.BuildConfigBean;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.page.usercenter.UserCenterUIView;
import com.alvezo.dfyy.page.web.WebPageUIView;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.account.AppInitHelper;
import app.account.UserSession;
import app.util.IntentUtil;
import app.util.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings pages, reached from the main frame's user centre as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingPagesTest extends UserPageTestBase {
    /**
     * Set by openSettings; the environment test reads started activities from it.
     */
    private TdxAndroidActivity main;
    /**
     * Kept so that restoreEnv can take the frame through pause, stop and destroy after each test.
     */
    private org.robolectric.android.controller.ActivityController<TdxAndroidActivity> frame;

    @After
    public void restoreEnv() throws Exception {
        if (frame != null) frame.pause().stop().destroy();
        noTabChosen();
        BuildConfigBean.ENV_DEBUG = false;
        BuildConfigBean.ENV_TYPE = "app";
        BuildConfigBean.BASE_URL = server.getBaseUrl();
    }

    /**
     * The framework's view manager holds the page on screen; the settings pages are views within
     * the frame, not separate activities.
     */
    private static UIViewBase current() {
        return tdxAppFuncs.getInstance().GetViewManage().GetCurView();
    }

    /**
     * Depth-first search that matches only TextViews whose grandparent is a FrameLayout. Children
     * are visited last to first, so a later sibling wins over an earlier one with the same text.
     * Returns null when nothing matches.
     */
    private static View find(View v, String text) {
        // a bottom-bar button's title
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())
                && v.getParent() != null && v.getParent().getParent() instanceof android.widget.FrameLayout) return v;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** As in a fresh process: no bottom-bar tab chosen yet. */
    private static void noTabChosen() throws Exception {
        // mCurMenuId is a static field, read by reflection. Clearing it, together with the frame
        // config's last menu id, makes the next frame start as if no tab had been chosen.
        java.lang.reflect.Field cur = com.syvitix.toolbar.UIPhoneBottomBarV3.class.getDeclaredField("mCurMenuId");
        cur.setAccessible(true);
        cur.set(null, "");
        com.syvitix.FrameCfg.tdxFrameCfgV3.getInstance().RecordLastMenuId("");
    }

    /** Starts the main frame, taps "我的" and then the settings row. */
    private SettingUIView openSettings() throws Exception {
        noTabChosen();
        frame = Robolectric.buildActivity(TdxAndroidActivity.class).setup();
        main = frame.get();
        // Runs the work the frame posted during setup, so the bottom bar exists before the search.
        ShadowLooper.idleMainLooper();
        View me = find(main.getWindow().getDecorView(), "我的");
        assertNotNull(me);
        // performClick returns false when the label has no click listener; the click is then sent
        // to its parent button.
        if (!me.performClick()) ((View) me.getParent()).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = ((UserCenterUIView) current()).recyclerView;
        // A 4000 px height lays out every row, so position 5 exists as a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Row 5 of the user-centre list is the settings row.
        list.getLayoutManager().findViewByPosition(5).findViewById(R.id.setting_menu_item).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(current()), current() instanceof SettingUIView);
        return (SettingUIView) current();
    }

    @Test
    public void policyPageOpensThePrivacyPolicy() throws Exception {
        SettingUIView settings = openSettings();
        settings.policyItem.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(current() instanceof PolicyUIView);

        ((PolicyUIView) current()).privacyPolicyItem.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(current()), current() instanceof WebPageUIView);
        assertEquals(IntentUtil.getPrivacyProtocolUrl(), ((WebPageUIView) current()).url);
    }

    @Test
    public void accountSafetyBindsAndUnbindsWeixin() throws Exception {
        // Strips any WeChat binding from every server user, so the page starts in the unbound
        // state.
        server.users.values().forEach(u -> u.bind.remove("weixin"));
        login();
        SettingUIView settings = openSettings();
        assertEquals(View.VISIBLE, settings.accountSecurityItem.getVisibility());
        settings.accountSecurityItem.performClick();
        ShadowLooper.idleMainLooper();
        AccountSafeUIView safe = (AccountSafeUIView) current();
        assertEquals(MOBILE, safe.modifyMobileItem.getDescTv().getText().toString());
        // While unbound, the row offers the bind action.
        assertEquals(main.getString(R.string.action_bind), safe.weixinBindTv.getText().toString());

        // the WeChat sign-in answers and the account is bound on the server
        safe.weixinBindTv.performClick();
        // Binding finishes asynchronously; weixinBound flips once the server has answered.
        waitFor(() -> safe.weixinBound);
        assertTrue(server.findUser(GCODE, MOBILE).bind.containsKey("weixin"));
        assertEquals(main.getString(R.string.action_unbind), safe.weixinBindTv.getText().toString());

        safe.weixinBindTv.performClick();
        // Unbinding asks for confirmation first; only confirming sends the request.
        safe.dialog.findViewById(R.id.common_dialog_confirm_tv).performClick();
        waitFor(() -> !safe.weixinBound);
        assertFalse(server.findUser(GCODE, MOBILE).bind.containsKey("weixin"));
        // The local session drops the platform as well as the server.
        assertFalse(UserSession.hasThirdPlatform("weixin"));
    }

    @Test
    public void testBuildSwitchesTheEnvironmentAndRestarts() throws Exception {
        // a test build starts on a test environment
        AppInitHelper.applyEnv("testapp2");
        BuildConfigBean.BASE_URL = server.getBaseUrl();
        login();
        SettingUIView settings = openSettings();
        assertEquals("testapp2", settings.envTypeItem.getDescTv().getText().toString());

        settings.envTypeItem.performClick();
        RecyclerView envs = settings.envTypeDialog.findViewById(R.id.env_type_rv);
        envs.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        envs.layout(0, 0, 480, 1000);
        // Picks the row at position 2 of the environment list, which the assertions below expect
        // to be testapp4.
        envs.getLayoutManager().findViewByPosition(2).findViewById(R.id.env_type_content_item).performClick();
        settings.envTypeDialog.findViewById(R.id.env_type_confirm_tv).performClick();
        // Advances the main looper 300 ms so that delayed work after confirming can run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertEquals("testapp4", SpUtil.getString2("dfyy_client_info", "env_type", ""));
        // Switching environments logs the user out.
        assertFalse(UserSession.isLoggedIn());
        Intent restart = shadowOf(main).getNextStartedActivity();
        // Other activities may have been started first, so they are skipped until the main frame's
        // restart intent is found.
        while (restart != null && !TdxAndroidActivity.class.getName().equals(restart.getComponent().getClassName())) {
            restart = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(restart);
        // the next start reads the saved environment
        AppInitHelper.applyEnv("testapp2");
        assertEquals("testapp4", BuildConfigBean.ENV_TYPE);
    }
}
