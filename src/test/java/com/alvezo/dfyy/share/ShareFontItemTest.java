/*
 * Opens a WebPageActicity from the test server, hands its viewHolder a share bean that names only
 * the font function, and taps that item so the font-size dialog shows. One test drags the
 * FontSizeAdjustView knob and reads the WebView's text zoom; the other changes the tick count
 * while the dialog is shown and checks that drawing rebuilds the ticks.
 */
package com.alvezo.dfyy.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.share.bean.ShareBean;
import com.alvezo.dfyy.share.bean.ShareParamsBean;
import com.alvezo.dfyy.page.web.WebPageActicity;
import com.alvezo.dfyy.widget.font.FontSizeAdjustView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.account.ShareConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShareFontItemTest extends UserPageTestBase {

    /** A web page whose script asked for the share menu with the font item, and the user tapped that item. */
    private WebPageActicity openFontDialog() {
        // Share permission is off and the bean names only the font function, so the first child of
        // functionsLayout is that item.
        ShareConfig.permissionGranted = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPageActicity.class)
                .putExtra(WebPageActicity.EXTRA_URL, server.getBaseUrl() + "web/news.html");
        WebPageActicity page = Robolectric.buildActivity(WebPageActicity.class, intent).setup().get();

        // the page's script asks for the share menu with the font item (the bridge's webpage.share
        // hands the parsed bean to the page; Gson can't parse it on JDK 17 without opening java.lang.ref)
        ShareBean bean = new ShareBean();
        bean.functions = new ArrayList<>(Arrays.asList("df_funcs_font"));
        bean.params = new ShareParamsBean();
        page.viewHolder.share(bean);
        // The share call posts its dialog work, so the main looper is drained before the menu item
        // is clicked, and again afterwards so the font dialog opens.
        shadowOf(Looper.getMainLooper()).idle();
        page.shareHelper.itemDialog.functionsLayout.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void fontItemOfTheWebPageMenuScalesThePageText() throws Exception {
        WebPageActicity page = openFontDialog();
        assertTrue(page.viewHolder.fontSizeDialog.isShowing());
        FontSizeAdjustView adjust = page.viewHolder.fontSizeDialog.mFontSizeAdjustView;
        // Gives the slider an exact 1080 by 300 size before the tick positions in mPoints are
        // read.
        adjust.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // the user drags the knob to the fourth tick (two steps above normal)
        float x = adjust.mPoints.get(3).x, y = adjust.mPoints.get(3).y;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, act as a tap on the tick at index 3.
        adjust.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        adjust.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));

        assertEquals(3, adjust.mCurrentPosition);
        // getTextZoom is in percent, so tick index 3 is expected to set the page text to 130
        // percent.
        assertEquals(130, page.viewHolder.webView.getSettings().getTextZoom());
    }

    @Test
    public void moreFontTicksSetOnTheShownSliderAreDrawn() throws Exception {
        FontSizeAdjustView adjust = openFontDialog().viewHolder.fontSizeDialog.mFontSizeAdjustView;
        // Changing the count while the dialog is shown; the 100 ms idle lets any posted redraw
        // work run first.
        adjust.setPointCount(7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Drawing onto an offscreen 1080 by 300 bitmap runs the view's drawing, after which
        // mPoints must hold one point per tick, seven in all.
        adjust.draw(new Canvas(Bitmap.createBitmap(1080, 300, Bitmap.Config.ARGB_8888)));
        assertEquals(7, adjust.mPoints.size());
    }
}
