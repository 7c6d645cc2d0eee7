package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.zxgListViewZSV2.UIZsHqZxgView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * On a 1080x1920 phone from the main frame: a stock added to the watchlist from its detail shows in the watchlist's
 * row with its name at the grid's name font (a four-character name is not shrunk) and its code line below the name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchlistRowFromStartTest extends QuoteFrameTestBase {
    public WatchlistRowFromStartTest() {
        super(true); // no tab chosen and an empty watchlist, before the frame starts and after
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
        waitFor(() -> shown() instanceof UIZsHqZxgView);
        ListView list = first(shown().GetShowView(), ListView.class);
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
}
