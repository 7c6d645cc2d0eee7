package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.syvitix.DialogView.SetZdysDialog;
import com.syvitix.zxgListViewZSV2.UIZsHqZxgView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * On a 1080x1920 phone from the main frame: the framework's controls draw a 1080-design font at its design size
 * (the stock detail's chart tabs; the watchlist's rows in WatchlistRowFromStartTest), and a page opened after the watchlist doesn't keep the
 * watchlist's top-bar buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xxhdpi")
public class TextSizeAndTopBarFromStartTest extends QuoteFrameTestBase {
    public TextSizeAndTopBarFromStartTest() {
        super(true); // no tab chosen and an empty watchlist, before the frame starts and after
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
        waitFor(() -> shown() instanceof UIZsHqZxgView);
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
