/*
 * Covers settings the framework stores. The home preference is chosen on its own page and decides
 * which view a new main frame opens. Time intervals are edited on a separate page and read back by
 * the list page. startMain clears the chosen tab and starts a new frame each time, and the @After
 * method destroys every frame started. A choice made in one frame is therefore checked by starting
 * another.
 */
package com.alvezo.dfyy.page.setting;

import android.content.Intent;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.page.setting.time.TimeIntervalEditActivity;
import com.alvezo.dfyy.page.setting.time.TimeIntervalSettingActivity;
import com.alvezo.dfyy.page.usercenter.UserCenterUIView;
import com.alvezo.dfyy.widget.text.CommonEditText;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxFrameCfgV3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings kept by the framework (tdxGetXTSet / tdxSetXTSet): home preference and time intervals. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SystemSettingsTest extends UserPageTestBase {

    /**
     * The page on screen in the main frame, as held by the framework's view manager.
     */
    private static UIViewBase current() {
        return tdxAppFuncs.getInstance().GetViewManage().GetCurView();
    }

    /** A fresh start of the main frame (no tab chosen yet in this process). */
    private final java.util.List<org.robolectric.android.controller.ActivityController<TdxAndroidActivity>> frames = new java.util.ArrayList<>();

    /**
     * Destroys every frame started during the test, in the order started.
     */
    @org.junit.After
    public void closeFrames() {
        for (org.robolectric.android.controller.ActivityController<TdxAndroidActivity> f : frames) f.pause().stop().destroy();
    }

    private TdxAndroidActivity startMain() throws Exception {
        // Clears the static chosen tab by reflection and records an empty last menu id, so the new
        // frame opens the home preference's page and not the last tab used.
        java.lang.reflect.Field cur = com.syvitix.toolbar.UIPhoneBottomBarV3.class.getDeclaredField("mCurMenuId");
        cur.setAccessible(true);
        cur.set(null, "");
        tdxFrameCfgV3.getInstance().RecordLastMenuId("");
        org.robolectric.android.controller.ActivityController<TdxAndroidActivity> f = Robolectric.buildActivity(TdxAndroidActivity.class).setup();
        frames.add(f);
        TdxAndroidActivity main = f.get();
        // Runs the frame's posted start-up work before the caller reads the current view.
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void chosenHomePageIsWhereTheAppStarts() throws Exception {
        startMain();
        SettingHomePreferencesActicity page = Robolectric.buildActivity(SettingHomePreferencesActicity.class).setup().get();
        // Six options: the five tabs and then the system default at index 5, which is selected at
        // first.
        waitFor(() -> page.itemViews.size() == 6);
        // the five tabs, then the system default (chosen)
        assertEquals("我的", page.optionNames.get(3));
        assertEquals(5, page.selectedIndex);

        // Choosing 我的 takes effect on click alone; no confirm step is needed.
        page.itemViews.get(3).performClick();
        assertEquals(3, page.selectedIndex);

        startMain();
        // A new frame now opens on the user centre.
        assertTrue(String.valueOf(current()), current() instanceof UserCenterUIView);
        // the settings page lists the choice, and the up-down colour in use
        android.support.v7.widget.RecyclerView rows = ((UserCenterUIView) current()).recyclerView;
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        // Row 5 of the user-centre list opens the settings; the 4000 px layout makes it exist.
        rows.getLayoutManager().findViewByPosition(5).findViewById(R.id.setting_menu_item).performClick();
        ShadowLooper.idleMainLooper();
        SettingUIView settings = (SettingUIView) current();
        // The row descriptions load asynchronously.
        waitFor(() -> "我的".equals(settings.homePreferencesItem.getDescTv().getText().toString()));
        assertEquals("我的", settings.homePreferencesItem.getDescTv().getText().toString());
        assertEquals("红涨绿跌", settings.upDownColorItem.getDescTv().getText().toString());
        // the setting reads back as chosen
        SettingHomePreferencesActicity again = Robolectric.buildActivity(SettingHomePreferencesActicity.class).setup().get();
        waitFor(() -> again.itemViews.size() == 6);
        assertEquals(3, again.selectedIndex);

        // back to the system default: home first
        again.itemViews.get(5).performClick();
        startMain();
        assertEquals(-2147221504, current().GetViewID());
    }

    @Test
    public void editedRefreshIntervalIsSavedAndListed() {
        // The controller is kept so that the list can later be paused and resumed.
        ActivityController<TimeIntervalSettingActivity> c = Robolectric.buildActivity(TimeIntervalSettingActivity.class).setup();
        TimeIntervalSettingActivity list = c.get();
        // Both descriptions load asynchronously; the test waits for both before clicking.
        waitFor(() -> list.hqFreshDesc != null && list.tradeLockDesc != null);

        list.hqFreshItem.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TimeIntervalEditActivity.class.getName(), next.getComponent().getClassName());
        // The edit page receives the current value as its starting text.
        assertEquals(list.hqFreshDesc, next.getStringExtra(TimeIntervalEditActivity.EXTRA_TIME_VALUE_KEY));
        TimeIntervalEditActivity edit = Robolectric.buildActivity(TimeIntervalEditActivity.class, next).setup().get();
        ((CommonEditText) edit.findViewById(R.id.setting_time_et)).setText("8");
        edit.findViewById(R.id.setting_time_confirm_btn).performClick();
        // Confirming saves the value and closes the edit page.
        waitFor(edit::isFinishing);
        assertTrue(edit.isFinishing());

        // back on the list it is read again
        c.pause().resume();
        waitFor(() -> "8".equals(list.hqFreshDesc));
        assertEquals("8", list.hqFreshDesc);
        assertEquals("8", list.hqFreshItem.getDescTv().getText().toString());
    }
}
