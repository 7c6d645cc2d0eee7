/*
 * Uses the settings dialogs, the web date picker, the new watchlist group dialog and the loading
 * dialog on a started tdxMainActivity with a page opened under them. find searches the view tree
 * depth-first for the first view of a class, optionally with exact text. tapRow clicks the parent
 * of a matching label, because the row takes the click, and then drains the main looper. Each test
 * reads the effect back through preferences, tdxAppFuncs flags, a listener, the watchlist group
 * JSON or the latest toast.
 */
package com.syvitix.DialogView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.tdxUtil.tdxSharedReferences;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings dialogs (text size, colours, language), the date picker and the new watchlist group, used by taps. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class SettingsDialogsTest {
    private tdxMainActivity mMain;

    @Before
    public void setUp() {
        mMain = Robolectric.buildActivity(tdxMainActivity.class).setup().get();
        tdxAppFuncs.getInstance().OpenMainView(1896415232, 0, null);
    }

    private static <T extends View> T find(View v, Class<T> cls, String text) {
        // With text null, any instance of cls matches. Otherwise v is cast to TextView, so cls
        // must be TextView or a subclass whenever text is given.
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return cls.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (t != null) return t;
            }
        return null;
    }

    /** Taps the row holding that text, as the settings rows take the click. */
    private void tapRow(View root, String text) {
        TextView t = find(root, TextView.class, text);
        assertTrue("no " + text, t != null);
        ((View) t.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickingATextSizeStoresIt() {
        tdxSharedReferences pref = new tdxSharedReferences(mMain);
        // Starting from 1, tapping 大 must store 2 under textsize, which proves the tap changed it.
        pref.putValue("textsize", 1);
        SetTextSizeDialog dlg = new SetTextSizeDialog(mMain);
        // The view that InitView returns is the root searched for the row.
        tapRow(dlg.InitView(new Handler(Looper.getMainLooper()), mMain), "大");
        assertEquals(2, pref.getIntValue("textsize"));
    }

    @Test
    public void colourAndLanguageChoicesSwitchTheFrame() {
        tdxAppFuncs app = tdxAppFuncs.getInstance();
        // Both flags are reset before and, in finally, after the taps. They live on the shared
        // tdxAppFuncs singleton and would otherwise carry into other tests.
        app.SetZLDHVersion(false);
        app.SetFtVersion(false);
        try {
            tapRow(new SetZdysDialog(mMain).InitView(new Handler(Looper.getMainLooper()), mMain), "涨绿跌红");
            assertTrue(app.IsUseZLDHVersion());
            tapRow(new SetYyszDialog(mMain).InitView(new Handler(Looper.getMainLooper()), mMain), "繁体");
            assertTrue(app.IsFtVersion());
        } finally {
            app.SetZLDHVersion(false);
            app.SetFtVersion(false);
        }
    }

    @Test
    public void datePickerAnswersThePickedDate() {
        String[] got = {null};
        WebDatePickerDialog dlg = new WebDatePickerDialog(mMain);
        // Dates go in and come out as yyyyMMdd strings.
        dlg.SetInitDate("20240105");
        dlg.SetOnDialogDismissClickListener(d -> got[0] = d);
        dlg.ShowDialog();
        DatePickerDialog shown = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the expected answer is
        // 20240308.
        shown.getDatePicker().updateDate(2024, 2, 8);
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20240308", got[0]);
    }

    private boolean createGroup(String name) {
        // created stays false unless the listener runs.
        boolean[] created = {false};
        CreateGroupDialog dlg = new CreateGroupDialog(mMain);
        dlg.SetOnCreateGroupListener(() -> created[0] = true);
        dlg.showDialog();
        Dialog shown = ShadowDialog.getLatestDialog();
        View root = shown.getWindow().getDecorView();
        find(root, EditText.class, null).setText(name);
        find(root, TextView.class, "确定").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A created group must close the dialog, and a refused one must leave it open.
        assertEquals(created[0], !shown.isShowing());
        return created[0];
    }

    @Test
    public void creatingAGroupAddsItToTheWatchlistGroups() throws Exception {
        // Clears any stored group list so that the new group is the only one.
        tdxAppFuncs.getInstance().RemoveValue("ZxgGroupList");
        assertTrue(createGroup("科技"));
        JSONArray groups = new JSONArray(tdxAppFuncs.getInstance().GetRootView()
                .GetJsonInfo(new tdxCallBackMsg(tdxCallBackMsg.MT_GETALLGROUP).GetMsgString()));
        assertEquals(1, groups.length());
        assertEquals("科技", groups.getJSONObject(0).getString("Name"));
        // A second group with the same name must be refused, with a toast.
        assertFalse(createGroup("科技"));
        assertEquals("存在相同的分组名称,请重新输入.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingDialogTimesOutOnceUnlessClosedFirst() {
        // Counts how often the overtime listener fires.
        int[] overtime = {0};
        tdxLoadingDialog wait = new tdxLoadingDialog(mMain, "正在登录,请稍后...");
        wait.setTdxLoadingDialogOvertimeLintener(() -> overtime[0]++);
        wait.showTime(3000);
        assertTrue(wait.isShowing());
        // Four seconds passes the 3000 ms limit. The dialog must time out exactly once and close.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(1, overtime[0]);
        assertFalse(wait.isShowing());
        wait.showTime(3000);
        // Dismissing before the limit must cancel the pending timeout, so the count stays 1 after
        // another four seconds.
        wait.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(1, overtime[0]);
    }
}
