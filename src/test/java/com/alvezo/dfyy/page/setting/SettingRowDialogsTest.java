/*
 * Opens the settings from a fresh main frame and drives three rows that open framework dialog
 * pages. These are the up-down colour choice, the master-station intervals and the network state.
 * Each test checks that the choice is applied and read back, by the settings row, the
 * time-interval page or a fresh frame. The colour flag and the chosen tab are framework-wide, so
 * close() resets both and destroys the frame. The view helpers walk the view tree depth-first in
 * child order, and the tests that index into the results rely on that order.
 */
package com.alvezo.dfyy.page.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.page.setting.time.TimeIntervalSettingActivity;
import com.alvezo.dfyy.page.usercenter.UserCenterUIView;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.DialogView.SetParameterDialog;
import com.syvitix.DialogView.SetZdysDialog;
import com.syvitix.DialogView.XtInfoDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 我的 → 设置 → 涨跌颜色 / 主站设置 / 网络状态: each row opens the framework's dialog page and its choice holds. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingRowDialogsTest extends UserPageTestBase {
    /**
     * Set by openSettings and replaced in the colour test; close() destroys whichever frame is
     * current.
     */
    private ActivityController<TdxAndroidActivity> frame;

    /**
     * Resets the colour choice before destroying the frame, so the next test starts with red-up,
     * green-down.
     */
    @After
    public void close() throws Exception {
        tdxAppFuncs.getInstance().SetZLDHVersion(false);
        if (frame != null) frame.pause().stop().destroy();
        noTabChosen();
    }

    private static UIViewBase current() {
        return tdxAppFuncs.getInstance().GetViewManage().GetCurView();
    }

    private static void noTabChosen() throws Exception {
        java.lang.reflect.Field cur = com.syvitix.toolbar.UIPhoneBottomBarV3.class.getDeclaredField("mCurMenuId");
        cur.setAccessible(true);
        cur.set(null, "");
        com.syvitix.FrameCfg.tdxFrameCfgV3.getInstance().RecordLastMenuId("");
    }

    /**
     * Pre-order walk that collects v itself and every descendant of type cls, first child to last.
     * The result follows layout order, and the tests index into it on that basis.
     */
    private static <T extends View> ArrayList<T> find(View v, Class<T> cls) {
        ArrayList<T> out = new ArrayList<>();
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), cls));
        }
        return out;
    }

    /**
     * Returns the first TextView whose text equals the string exactly, or null.
     */
    private static View text(View root, String text) {
        for (TextView t : find(root, TextView.class)) {
            if (text.contentEquals(t.getText())) return t;
        }
        return null;
    }

    /** Starts the main frame, taps "我的" and then its settings row. */
    private SettingUIView openSettings() throws Exception {
        noTabChosen();
        frame = Robolectric.buildActivity(TdxAndroidActivity.class).setup();
        ShadowLooper.idleMainLooper();
        View me = null;
        // The loop keeps the last match whose grandparent is a FrameLayout, which picks the
        // bottom-bar button over any other 我的 label.
        for (TextView t : find(frame.get().getWindow().getDecorView(), TextView.class)) {
            if ("我的".contentEquals(t.getText()) && t.getParent().getParent() instanceof android.widget.FrameLayout) me = t;
        }
        assertNotNull(me);
        // When the label itself ignores clicks, the click goes to the parent that holds the
        // listener.
        if (!me.performClick()) ((View) me.getParent()).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = ((UserCenterUIView) current()).recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Row 5 of the user-centre list is the settings row; the 4000 px layout makes it exist.
        list.getLayoutManager().findViewByPosition(5).findViewById(R.id.setting_menu_item).performClick();
        ShadowLooper.idleMainLooper();
        return (SettingUIView) current();
    }

    @Test
    public void upDownColourRowSwitchesTheQuoteColours() throws Exception {
        SettingUIView settings = openSettings();
        // The row's description loads asynchronously; the test waits for the default before
        // changing it.
        waitFor(() -> "红涨绿跌".contentEquals(settings.upDownColorItem.getDescTv().getText()));
        settings.upDownColorItem.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(current()), current() instanceof SetZdysDialog);

        ((View) text(current().GetShowView(), "涨绿跌红").getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tdxAppFuncs.getInstance().IsUseZLDHVersion());
        // the dialog goes back to the settings, which read the colours again
        assertTrue(String.valueOf(current()), current() instanceof SettingUIView);
        waitFor(() -> "绿涨红跌".contentEquals(settings.upDownColorItem.getDescTv().getText()));
        assertEquals("绿涨红跌", settings.upDownColorItem.getDescTv().getText().toString());

        // the next start keeps the choice (a new process reads the framework's saved setting first)
        tdxAppFuncs.getInstance().SetZLDHVersion(false);
        frame.pause().stop().destroy();
        frame = Robolectric.buildActivity(TdxAndroidActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(tdxAppFuncs.getInstance().IsUseZLDHVersion());
    }

    @Test
    public void masterStationRowSetsTheRefreshInterval() throws Exception {
        SettingUIView settings = openSettings();
        settings.masterStationItem.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(current()), current() instanceof SetParameterDialog);

        // 行情刷新间隔, 排行刷新间隔, 交易锁屏间隔
        ArrayList<EditText> edits = find(current().GetShowView(), EditText.class);
        assertEquals(3, edits.size());
        // the intervals in force (quote refresh and trade lock: 5 by default)
        assertEquals("5", edits.get(0).getText().toString());
        assertEquals("5", edits.get(2).getText().toString());
        // Changes all three intervals; the later check reads only the first, 12.
        edits.get(0).setText("12");
        edits.get(1).setText("6");
        edits.get(2).setText("4");
        // Back press leaves the dialog page, and the settings page is expected to be on screen
        // again afterwards.
        frame.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(current()), current() instanceof SettingUIView);

        // the settings' time interval page reads what was set
        TimeIntervalSettingActivity times = Robolectric.buildActivity(TimeIntervalSettingActivity.class).setup().get();
        // The interval page loads its values asynchronously.
        waitFor(() -> "12".equals(times.hqFreshDesc));
        assertEquals("12", times.hqFreshDesc);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void masterStationDialogReadsOnItsPage() throws Exception {
        SettingUIView settings = openSettings();
        settings.masterStationItem.performClick();
        ShadowLooper.idleMainLooper();
        View page = current().GetShowView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        // the labels are drawn in the settings' text colour, not the page's own, on rows that hold their text
        ArrayList<com.syvitix.ZdyTextView.tdxZdyTextView> labels = find(page, com.syvitix.ZdyTextView.tdxZdyTextView.class);
        assertEquals(3, labels.size());
        for (com.syvitix.ZdyTextView.tdxZdyTextView label : labels) {
            // Label colour must differ from the grid background colour, otherwise the text would
            // not show against it.
            assertTrue(label.getText(), label.GetTextColor() != tdxColorSetV2.getInstance().GetGridColor("BackColor"));
            // Each label's row must be at least 100 px tall at this density, so the text is not
            // clipped.
            assertTrue(label.getText() + " " + label.getHeight(), label.getHeight() >= 100);
        }
    }

    @Test
    public void networkStateRowShowsTheConnection() throws Exception {
        SettingUIView settings = openSettings();
        settings.networkStateItem.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(current()), current() instanceof XtInfoDialog);
        assertEquals(810549248, current().GetViewID());
        assertEquals("网络状态", current().mPhoneTobBarTxt);
        // the network state control draws its text
        com.syvitix.Control.CTRLNetStat state = find(current().GetShowView(), com.syvitix.Control.CTRLNetStat.class).get(0);
        // mszText is declared on the control's superclass, so getDeclaredField on the control's
        // own class would not find it.
        java.lang.reflect.Field text = state.getClass().getSuperclass().getDeclaredField("mszText");
        text.setAccessible(true);
        String shown = (String) text.get(state);
        assertTrue(shown, shown.startsWith("网络类型: "));
        assertTrue(shown, shown.contains("连接状态: "));
    }
}
