package com.syvitix.View;

import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.page.UserPageTestBase;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.GgBkView.UIGgBkChgView;
import com.syvitix.HqggV2.UIHqggViewV2;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import stubs.broker.BrokerServers;
import stubs.broker.QuoteServer;

/**
 * Starts the main frame (TdxAndroidActivity) against the quote server replacement and offers what the quote tests
 * look at and tap on it.
 */
public abstract class QuoteFrameTestBase extends UserPageTestBase {
    /** The bottom bar with no tab chosen and an empty watchlist before the frame starts, and both again after. */
    private final boolean mFreshFrame;

    protected TdxAndroidActivity mMain;

    protected QuoteFrameTestBase() {
        this(false);
    }

    protected QuoteFrameTestBase(boolean freshFrame) {
        mFreshFrame = freshFrame;
    }

    @Before
    public void startFrame() throws Exception {
        if (mFreshFrame) noTabChosen();
        QuoteServer.start();
        if (mFreshFrame) tdxProcessHq.getInstance().ReorderZxg(new int[0], 0);
        mMain = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        waitFor(() -> cur() != null);
    }

    @After
    public void tearDown() throws Exception {
        if (mFreshFrame) tdxProcessHq.getInstance().ReorderZxg(new int[0], 0);
        BrokerServers.quote = null;
        if (mFreshFrame) noTabChosen();
    }

    protected static void noTabChosen() throws Exception {
        java.lang.reflect.Field cur = com.syvitix.toolbar.UIPhoneBottomBarV3.class.getDeclaredField("mCurMenuId");
        cur.setAccessible(true);
        cur.set(null, "");
        com.syvitix.FrameCfg.tdxFrameCfgV3.getInstance().RecordLastMenuId("");
    }

    protected static UIViewBase cur() {
        return tdxAppFuncs.getInstance().GetViewManage().GetCurView();
    }

    /** The page on show, or the tab on show of a tab page (行情: 自选股, 市场). */
    protected static UIViewBase shown() {
        UIViewBase v = cur();
        return v instanceof UITdxZdyGuideView ? ((UITdxZdyGuideView) v).mZdyGuideView.GetCurViewBase() : v;
    }

    /** The frame's window, laid out at a phone's size (lists make the rows they show). */
    protected View decor() {
        View d = mMain.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        return d;
    }

    protected static TextView text(View v, String s) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && s.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        return null;
    }

    /** Taps the view showing that text (or the nearest parent that takes taps). */
    protected void tap(String s) {
        View v = text(decor(), s);
        assertNotNull(s, v);
        click(v);
    }

    /** Clicks the view or the nearest parent that takes taps, and lets the main looper run. */
    protected static void click(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        waitFor(() -> true);
    }

    protected static <T> ArrayList<T> all(View v, Class<T> type, ArrayList<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    protected static <T> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    /** The stock detail shown by the current page (UIGgBkChgView's child). */
    protected static UIHqggViewV2 detail() {
        UIViewBase v = cur();
        if (!(v instanceof UIGgBkChgView) || v.mChildViewList == null) return null;
        return (UIHqggViewV2) v.mChildViewList.stream().filter(c -> c instanceof UIHqggViewV2).findFirst().orElse(null);
    }

    protected static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
