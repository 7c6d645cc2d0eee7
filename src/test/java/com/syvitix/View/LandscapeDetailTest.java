/*
 * Drives the landscape stock detail inside the quote frame. Each test opens a detail, switches it
 * to the daily K-line tab and double-taps the chart to reach UIHqGgHorizontalView. The tests then
 * check the orientation, the chart's stock and bars, the indicator chosen by a tap on the lower
 * window, the history popup that follows the cross, the list beside the chart in traditional
 * script, and the close button. Views are searched with a visibility filter unless the base class
 * helper is named, and loaded data is awaited by polling for a control whose mData is set.
 */
package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControlV3.V3HisFstCtrl;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The landscape stock detail (UIHqGgHorizontalView) from the main frame: a double tap on the detail's chart opens it
 * with that stock and chart, a tap on the K-line's lower window chooses its indicator, and its close returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LandscapeDetailTest extends QuoteFrameTestBase {
    @Before
    public void clearWatchlist() {
        tdxProcessHq.getInstance().ReorderZxg(new int[0], 0);
    }

    /** This class's own: only the shown views of that type. */
    protected static <T> ArrayList<T> all(View v, Class<T> type, ArrayList<T> out) {
        // isShown also needs every ancestor to be visible, so a hidden subtree adds nothing though
        // it is still walked. Lookups that need hidden views call QuoteFrameTestBase.all instead.
        if (type.isInstance(v) && v.isShown()) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    /**
     * A one-pointer event at (x, y) whose down time and event time are both t; callers pass rising
     * t values to form taps.
     */
    private static void touch(View v, long t, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** The K-line chart shown by the current page, once it has its bars. */
    private mobileFxt shownFxt() {
        // The first shown chart in the window. It is null until its mData is set, so waitFor can
        // poll on it.
        ArrayList<mobileFxt> l = all(decor(), mobileFxt.class, new ArrayList<>());
        return l.isEmpty() || l.get(0).mData == null ? null : l.get(0);
    }

    /** From the start: the detail of 600519 by its frame item, its 日K tab, then a double tap on the chart. */
    private mobileFxt landscape() {
        TdxUtil.openNativeModuleWithParam("HQGG", "{\"ZQSETCODE\":1,\"ZQCODE\":\"600519\",\"ZQNAME\":\"贵州茅台\"}");
        return toLandscape();
    }

    /** From the detail on show: its 日K tab, then a double tap on the chart. */
    private mobileFxt toLandscape() {
        // Waits for the detail and for a shown tab whose text is 日K.
        waitFor(() -> detail() != null && all(decor(), TextView.class, new ArrayList<>()).stream().anyMatch(t -> "日K".contentEquals(t.getText())));
        View tab = all(decor(), TextView.class, new ArrayList<>()).stream().filter(t -> "日K".contentEquals(t.getText())).findFirst().get();
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        waitFor(() -> shownFxt() != null);
        View chart = shownFxt();
        long t = SystemClock.uptimeMillis();
        // Two taps 150 ms apart at the same point, each 50 ms long, make the double tap that is
        // expected to switch to landscape.
        touch(chart, t, MotionEvent.ACTION_DOWN, 100, 100);
        touch(chart, t + 50, MotionEvent.ACTION_UP, 100, 100);
        touch(chart, t + 150, MotionEvent.ACTION_DOWN, 100, 100);
        touch(chart, t + 200, MotionEvent.ACTION_UP, 100, 100);
        // The landscape page shows its own chart, so shownFxt is polled again and that chart is
        // returned.
        waitFor(() -> cur() instanceof UIHqGgHorizontalView && shownFxt() != null);
        assertTrue(cur() instanceof UIHqGgHorizontalView);
        return shownFxt();
    }

    @Test
    public void doubleTapOnTheDetailChartOpensTheLandscapeDetailOfThatStock() throws Exception {
        mobileFxt fxt = landscape();
        assertEquals(789053440, cur().GetViewID());
        // The landscape page asks the activity for landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mMain.getRequestedOrientation());
        // the same chart of the same stock
        assertEquals("600519", fxt.GetCtrlJsonInfo(null).getString("ZQCODE"));
        assertEquals(120, fxt.mData.optJSONArray("bars").length());
    }

    @Test
    public void tapOnTheKLineLowerWindowChoosesItsIndicator() {
        mobileFxt fxt = landscape();
        // VOL is the lower window's indicator before the tap.
        assertEquals("VOL", fxt.GetCurRcZb());
        long t = SystemClock.uptimeMillis();
        // A tap at 90% of the height lands in the lower window and opens an AlertDialog listing
        // indicators, with MACD at position 1.
        touch(fxt, t, MotionEvent.ACTION_DOWN, 100, fxt.getHeight() * 0.9f);
        touch(fxt, t + 50, MotionEvent.ACTION_UP, 100, fxt.getHeight() * 0.9f);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView zbs = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("MACD", zbs.getAdapter().getItem(1));
        zbs.performItemClick(null, 1, 1);
        // The choice is applied by the item click itself, without the looper being idled.
        assertEquals("MACD", fxt.GetCurRcZb());
    }

    /** The history time-sharing of the landscape's popup, once it has its minutes. */
    private static V3HisFstCtrl popupHisFst() {
        // Null while no popup is showing or while its time-sharing control has no data, so waitFor
        // can poll it.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (pop == null || !pop.isShowing()) return null;
        ArrayList<V3HisFstCtrl> l = all(pop.getContentView(), V3HisFstCtrl.class, new ArrayList<>());
        return l.isEmpty() || l.get(0).mData == null ? null : l.get(0);
    }

    @Test
    public void tapOnADailyBarShowsThatDaysTimeSharingAndItsPreviousDayFollowsTheCross() throws Exception {
        mobileFxt fxt = landscape();
        long t = SystemClock.uptimeMillis();
        // A tap at mid width and 40% height hits a bar in the upper window, which sets the cross
        // there and opens the popup.
        touch(fxt, t, MotionEvent.ACTION_DOWN, fxt.getWidth() / 2f, fxt.getHeight() * 0.4f);
        touch(fxt, t + 50, MotionEvent.ACTION_UP, fxt.getWidth() / 2f, fxt.getHeight() * 0.4f);
        waitFor(() -> popupHisFst() != null);
        V3HisFstCtrl his = popupHisFst();
        String day = fxt.GetCrossDate();
        // a bar in the middle of the chart, not today's
        assertTrue(!day.isEmpty() && !day.equals(fxt.mData.getJSONArray("bars").getJSONArray(119).getString(0)));
        assertEquals(day, his.mData.getString("date"));

        // The 前一日 button is found among the popup's texts and expected to step the popup back a
        // day.
        View prev = all(his.getRootView(), TextView.class, new ArrayList<>()).stream().filter(v -> "前一日".contentEquals(v.getText())).findFirst().get();
        prev.performClick();
        waitFor(() -> !day.equals(his.mData.optString("date")));
        // The chart's cross follows the popup, so both dates end up equal and earlier than before,
        // compared as strings.
        assertTrue(fxt.GetCrossDate().compareTo(day) < 0);
        assertEquals(fxt.GetCrossDate(), his.mData.getString("date"));
    }

    @Test
    public void inTraditionalScriptARowOfTheLandscapeListOpensItsStock() throws Exception {
        // Switches the shared app setting to traditional script; finally turns it back so later
        // tests get simplified text.
        tdxAppFuncs.getInstance().SetFtVersion(true);
        try {
            // Opens the detail with a list of two stocks, starting at index 0, so row 1 of the
            // landscape list is the second one.
            tdxProcessHq.getInstance().OpenHqGgView(new JSONArray("[{\"zqdm\":\"600519\",\"ZQNAME\":\"贵州茅台\",\"setcode\":1},"
                    + "{\"zqdm\":\"601318\",\"ZQNAME\":\"中国平安\",\"setcode\":1}]"), 0);
            toLandscape();
            // the watchlist beside the chart, hidden or not
            ListView list = QuoteFrameTestBase.all(cur().GetShowView(), ListView.class, new ArrayList<>()).stream()
                    .filter(l -> l.getAdapter() instanceof com.syvitix.hqControl.mobileHpZxgAdapter).findFirst().get();
            // Row 1 is built with getView, and its first child shows the second stock's name in
            // traditional characters; clicking it switches the chart to 601318.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
            assertEquals("中國平安", ((com.syvitix.ZdyTextView.tdxZdyTextView) row.getChildAt(0)).getText());
            row.getChildAt(0).performClick();
            waitFor(() -> shownFxt() != null && "601318".equals(shownFxt().GetCtrlJsonInfo(null).optString("ZQCODE")));
            assertEquals("601318", shownFxt().GetCtrlJsonInfo(null).getString("ZQCODE"));
        } finally {
            tdxAppFuncs.getInstance().SetFtVersion(false);
        }
    }

    @Test
    public void closeReturnsToTheDetailInPortrait() {
        landscape();
        // Exactly one image button, the close button, is shown on the landscape page, so it is
        // taken by type.
        ArrayList<tdxImageButton> close = all(cur().GetShowView(), tdxImageButton.class, new ArrayList<>());
        assertEquals(1, close.size());
        close.get(0).performClick();
        waitFor(() -> detail() != null);
        assertNotNull(detail());
        // Back on the detail, the activity asks for portrait again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, mMain.getRequestedOrientation());
    }
}
