package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.page.UserPageTestBase;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.DialogView.SetZdysDialog;
import com.syvitix.zxgListViewZSV2.UIZsHqZxgView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.broker.BrokerServers;
import stubs.broker.QuoteServer;

/**
 * On a 1080x1920 phone from the main frame: the framework's controls draw a 1080-design font at its design size
 * (the stock detail's chart tabs; the watchlist's rows in WatchlistRowFromStartTest), and a page opened after the watchlist doesn't keep the
 * watchlist's top-bar buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xxhdpi")
public class TextSizeAndTopBarFromStartTest extends UserPageTestBase {
    private TdxAndroidActivity mMain;

    @Before
    public void startFrame() throws Exception {
        noTabChosen();
        QuoteServer.start();
        tdxProcessHq.getInstance().ReorderZxg(new int[0], 0);
        mMain = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        waitFor(() -> cur() != null);
    }

    @After
    public void tearDown() throws Exception {
        tdxProcessHq.getInstance().ReorderZxg(new int[0], 0);
        BrokerServers.quote = null;
        noTabChosen();
    }

    private static void noTabChosen() throws Exception {
        java.lang.reflect.Field cur = com.syvitix.toolbar.UIPhoneBottomBarV3.class.getDeclaredField("mCurMenuId");
        cur.setAccessible(true);
        cur.set(null, "");
        com.syvitix.FrameCfg.tdxFrameCfgV3.getInstance().RecordLastMenuId("");
    }

    private static UIViewBase cur() {
        return tdxAppFuncs.getInstance().GetViewManage().GetCurView();
    }

    /** The frame's window, laid out at the phone's size. */
    private View decor() {
        View d = mMain.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        return d;
    }

    private static TextView text(View v, String s) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && s.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        return null;
    }

    /** Taps the view showing that text (or the nearest parent that takes taps). */
    private void tap(String s) {
        View v = text(decor(), s);
        assertNotNull(s, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        waitFor(() -> true);
    }

    @Test
    public void chartTabsShowTheirDesignFontSize() {
        waitFor(() -> text(decor(), "上证指数") != null);
        tap("上证指数");
        waitFor(() -> text(decor(), "分时") != null);
        // the chart tabs' titles are 30 in the 1080-wide design
        assertEquals(30f, text(decor(), "分时").getTextSize(), 1f);
    }

    @Test
    public void aSettingsPageOpenedAfterTheWatchlistDropsItsEditButton() {
        tap("行情");
        waitFor(() -> cur() instanceof UIZsHqZxgView);
        assertTrue(text(decor(), "编辑").getWidth() > 0);

        tap("我的");
        waitFor(() -> text(decor(), "设置") != null);
        tap("设置");
        waitFor(() -> text(decor(), "涨跌颜色") != null);
        tap("涨跌颜色");
        waitFor(() -> cur() instanceof SetZdysDialog);
        assertTrue(String.valueOf(cur()), cur() instanceof SetZdysDialog);
        TextView edit = text(decor(), "编辑");
        assertTrue("编辑 is " + edit.getWidth() + " px wide", edit.getWidth() == 0);
    }
}
