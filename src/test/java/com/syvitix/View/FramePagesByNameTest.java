/*
 * Runs the app's main activity under Robolectric and opens framework pages by their string names
 * through TdxUtil.openNativeModule, then checks which page class becomes current in the view
 * manager. startFrame builds a fresh activity before each test and close tears it down after. The
 * open helper drains the main looper before reading the current view, and each test closes pages
 * with the back key. Beyond checking page classes, the tests follow a date pick on one page, two
 * system settings rows, and the hand-off of log files to a share intent.
 */
package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.DialogView.GgJymmSrDialog;
import com.syvitix.DialogView.SetFxmsDialog;
import com.syvitix.DialogView.SetTextSizeDialog;
import com.syvitix.DialogView.SetYyszDialog;
import com.syvitix.DialogView.XtInfoDialog;
import com.syvitix.View.UIHqZxgView;
import com.syvitix.ViewV2.UIHqTickViewV2;
import com.syvitix.ViewV2.UIHqZljkViewV2;
import com.syvitix.ViewV3.UIHqDpydViewV3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The framework's pages that only frame items reach, opened by name as the app and its web pages open them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FramePagesByNameTest extends UserPageTestBase {
    /**
     * The activity runs the whole frame; close() needs this controller to tear it down, and tests
     * use get() for back presses and for the started intents recorded by its application.
     */
    private ActivityController<TdxAndroidActivity> frame;

    @Before
    public void startFrame() {
        frame = Robolectric.buildActivity(TdxAndroidActivity.class).setup();
        // setup() runs create, start and resume, and idling the looper then runs work those steps
        // posted, so the view manager has a current view before any test opens a page.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void close() {
        // Steps the activity down in lifecycle order so each test starts from a new frame.
        frame.pause().stop().destroy();
    }

    private static UIViewBase current() {
        return tdxAppFuncs.getInstance().GetViewManage().GetCurView();
    }

    /**
     * Walks the tree depth first, with the root counted first, so index 0 is the first match in
     * pre-order; a view that is not a ViewGroup yields at most itself.
     */
    private static <T extends View> ArrayList<T> find(View v, Class<T> cls) {
        ArrayList<T> out = new ArrayList<>();
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), cls));
        }
        return out;
    }

    private static UIViewBase open(String name) {
        // The page opens through posted work, so the looper must be drained before current()
        // returns the new page and not the one before it.
        TdxUtil.openNativeModule(name);
        ShadowLooper.idleMainLooper();
        return current();
    }

    @Test
    public void eachItemOpensItsPage() {
        // A LinkedHashMap keeps insertion order, so pages open one by one in the order listed and
        // a failure message names the first failing key.
        Map<String, Class<?>> pages = new LinkedHashMap<>();
        pages.put("WZDX", SetTextSizeDialog.class);
        pages.put("YYSZ", SetYyszDialog.class);
        pages.put("FXMS", SetFxmsDialog.class);
        pages.put("GGJYMMSR", GgJymmSrDialog.class);
        pages.put("HQDPYD", UIHqDpydViewV3.class);
        pages.put("HQZLJK", UIHqZljkViewV2.class);
        pages.put("ZHPM", UIZhPmView.class);
        pages.put("HQSC", UIHqscScrollView.class);
        pages.put("HQZXG", UIHqZxgView.class);
        pages.put("HQXXPK", UIHqXxpkView.class);
        pages.put("HQTICK", UIHqTickViewV2.class);
        pages.put("FTSLSZ", com.syvitix.ViewV2.UISetFtslViewV2.class);
        pages.put("FXTCKSZ", com.syvitix.ViewV2.UISetFxtCkViewV2.class);
        pages.put("ZBLINESZ", com.syvitix.ViewV2.UISetZbLineV2.class);
        pages.put("HQYDLD", com.syvitix.ViewV2.UIHqZljkViewZSV2.class);
        pages.put("HQXTLD", com.syvitix.ViewV3.UIXtldFxtV3.class);
        pages.put("HQWEB", UIHqWebView.class);
        pages.put("SYWEB", UISyWebView.class);
        pages.put("HQJKVIEW", UITdxZdyListView.class);
        pages.put("HQTOOLTAB", UITdxZdyGuideView.class);
        for (Map.Entry<String, Class<?>> e : pages.entrySet()) {
            UIViewBase page = open(e.getKey());
            // The class must match exactly; a subclass of the expected page fails.
            assertEquals(e.getKey(), e.getValue(), page.getClass());
            assertTrue(e.getKey(), page.GetShowView() != null);
            ArrayList<String> t = new ArrayList<>();
            for (TextView v : find(page.GetShowView(), TextView.class)) t.add(v.getText().toString());
            // Only these two keys also check their shown texts; the other pages are checked by
            // class and by having a view.
            if (e.getKey().equals("HQJKVIEW")) assertTrue(t.toString(), t.contains("异动记录"));
            if (e.getKey().equals("HQTOOLTAB")) assertTrue(t.toString(), t.containsAll(java.util.Arrays.asList("大盘异动", "主力监控", "综合排名")));
            // Back closes the page so the next name opens from the frame again and not on top of
            // the last page.
            frame.get().onBackPressed();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void marketAnomaliesPickTheirDateWithTheFrameworkPicker() {
        UIViewBase page = open("HQDPYD");
        TextView title = null;
        // The loop does not stop at a match, so if more than one TextView reads 异动记录 the last one
        // in tree order is used; the test needs at least one.
        for (TextView t : find(page.GetShowView(), TextView.class)) if ("异动记录".contentEquals(t.getText())) title = t;
        ViewGroup row = (ViewGroup) title.getParent();
        // The date field is taken to be the last child of the row that holds the title.
        TextView date = (TextView) row.getChildAt(row.getChildCount() - 1);
        date.performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(d), d instanceof com.syvitix.DialogView.CustomDatePickerDialog);
        ((android.app.DatePickerDialog) d).getDatePicker().updateDate(2026, 11, 15);
        ((android.app.DatePickerDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // DatePicker months count from zero, so the month index 11 set above shows as month 12 in
        // the text.
        assertEquals("2026-12-15", date.getText().toString());
    }

    @Test
    public void systemSettingsRowsOpenTheirPages() {
        UISysSetView settings = (UISysSetView) open("XTSZ");
        // The first ListView in depth-first order is taken as the settings list.
        ListView rows = find(settings.GetShowView(), ListView.class).get(0);
        // 网络设置 / 网络状态 / 实时行情 / 登陆Level2账号 / 其他 / 公司网站 / 公司电话
        assertEquals(7, rows.getAdapter().getCount());
        // Position 1 is the second of the seven rows; no row view is passed and the id is 0.
        rows.performItemClick(null, 1, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(current()), current() instanceof XtInfoDialog);
        // The opened page must carry exactly this view id.
        assertEquals(810549248, current().GetViewID());
        frame.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        // Back must return to the same settings page object, not a new one.
        assertEquals(settings, current());

        // the hotline asks first (a message box over the page); its OK reaches the page, which dials
        rows.performItemClick(null, 6, 0);
        ShadowLooper.idleMainLooper();
        android.app.Dialog box = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        assertEquals(settings, current());
        TextView ok = null;
        // The last TextView that reads 确定 in the dialog's window is clicked.
        for (TextView t : find(box.getWindow().getDecorView(), TextView.class)) if ("确定".contentEquals(t.getText())) ok = t;
        ok.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!box.isShowing());
        assertEquals(settings, current());
        // getNextStartedActivity takes the next intent the shadow application recorded, which must
        // be a dial action.
        assertEquals("android.intent.action.DIAL",
                org.robolectric.Shadows.shadowOf(frame.get().getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void sendLogHandsTheLogFilesToTheSharePanel() throws Exception {
        java.io.File log = new java.io.File(com.syvitix.AndroidCore.tdxAndroidCore.GetUserPath(), "log/app.log");
        // mkdirs creates the log directory under the user path if it is not there yet.
        log.getParentFile().mkdirs();
        java.nio.file.Files.write(log.toPath(), "trade login ok".getBytes("UTF-8"));
        tdxAppFuncs.getInstance().OpenMainView(829554688, 0, null);
        ShadowLooper.idleMainLooper();
        // The first Button found in the page is clicked.
        find(current().GetShowView(), android.widget.Button.class).get(0).performClick();
        // The started intent carries the send intent in its EXTRA_INTENT extra, and that inner
        // intent lists the file URIs.
        android.content.Intent send = org.robolectric.Shadows.shadowOf(frame.get().getApplication()).getNextStartedActivity()
                .getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        StringBuilder sent = new StringBuilder();
        // Each URI is read through the content resolver and appended, so the check passes if any
        // shared file holds the logged line.
        for (android.net.Uri uri : send.<android.net.Uri>getParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM))
            try (java.io.InputStream in = frame.get().getContentResolver().openInputStream(uri)) { sent.append(new String(in.readAllBytes(), "UTF-8")); }
        assertTrue(sent.toString(), sent.toString().contains("trade login ok"));
    }
}
