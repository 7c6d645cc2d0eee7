package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvezo.dfyy.page.UserPageTestBase;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.zxgListViewZSV2.UIZsHqZxgView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.broker.BrokerServers;
import stubs.broker.QuoteServer;

/**
 * On a 1080x1920 phone from the main frame: a stock added to the watchlist from its detail shows in the watchlist's
 * row with its name at the grid's name font (a four-character name is not shrunk) and its code line below the name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchlistRowFromStartTest extends UserPageTestBase {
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
    public void anAddedStocksRowShowsItsNameAtTheGridFontAboveItsCode() {
        waitFor(() -> text(decor(), "上证指数") != null);
        tap("上证指数");
        waitFor(() -> text(decor(), "加自选") != null);
        tap("加自选");
        mMain.onBackPressed();
        waitFor(() -> text(decor(), "行情") != null);
        tap("行情");
        waitFor(() -> cur() instanceof UIZsHqZxgView);
        ListView list = find(cur().GetShowView(), ListView.class);
        waitFor(() -> text(list, "上证指数") != null);
        decor();

        TextView name = text(list, "上证指数");
        assertEquals(tdxSizeSetV2.getInstance().GetZXGridFontInfo("Font").m_fSize, name.getTextSize(), 1f);
        waitFor(() -> text(list, "3031.97") != null);
        assertEquals(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPrice").m_fSize, text(list, "3031.97").getTextSize(), 1f);

        // the code line draws 999999 itself: its text's top must be below the name's text
        tdxZdyTextView code = (tdxZdyTextView) ((ViewGroup) name.getParent()).getChildAt(1);
        float[] codeTop = new float[1];
        code.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if ("999999".equals(text)) codeTop[0] = code.getTop() + y + paint.ascent();
            }
        });
        float nameBottom = name.getTop() + name.getBaseline() + name.getPaint().descent();
        assertTrue("code's text top " + codeTop[0] + " is above the name's text bottom " + nameBottom, codeTop[0] >= nameBottom);
    }

    @Test
    public void theHomeWatchlistCardShowsTheAddedStocksNameAndColoursItsChange() {
        waitFor(() -> text(decor(), "上证指数") != null);
        tap("上证指数");
        waitFor(() -> text(decor(), "加自选") != null);
        tap("加自选");
        mMain.onBackPressed();
        TextView[] row = new TextView[3];
        waitFor(() -> {
            View d = decor();
            row[0] = d.findViewById(com.alvezo.dfyy.R.id.home_optional_stock_name_tv);
            row[1] = d.findViewById(com.alvezo.dfyy.R.id.home_optional_stock_price_tv);
            row[2] = d.findViewById(com.alvezo.dfyy.R.id.home_optional_stock_change_percent_tv);
            return row[0] != null && "上证指数".contentEquals(row[0].getText());
        });
        assertEquals("上证指数", row[0].getText().toString());
        // the index isn't level today: its price takes the colour of its direction, not grey
        assertFalse(row[2].getText().toString().matches("[-+]?0\\.00%"));
        assertTrue(row[1].getCurrentTextColor() != mMain.getColor(com.alvezo.dfyy.R.color.common_primary_text_grey));
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }
}
