/*
 * Starts the app onto its home page on a 360 by 640 dp xxhdpi screen and tests it through touches
 * and the server's data: a pull-to-refresh picks up a changed notice whose detail opens the notice
 * link, a link to another site opens without a token, fund tags must reach a text contrast ratio,
 * and a pull after the funds list empties shows the retry text. Tests that change the server's
 * notice or funds copy them first and restore them in finally, so later tests see the original
 * data; native graphics mode makes drawing into a bitmap produce real pixels.
 */
package com.alvezo.dfyy.page.home;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.FromStartTestBase;
import com.alvezo.dfyy.page.web.WebPageUIView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home page as the app opens on it, on a phone-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFromStartTest extends FromStartTestBase {

    /**
     * Builds a single-pointer event at x 500 and the given y; giving every call the same down time
     * makes DOWN, the MOVEs and UP one gesture, and the event is recycled after dispatch.
     */
    private static void touch(View root, int action, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 500, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void pullReloadsWithTheNewNoticeWhoseDetailOpensItsLink() throws Exception {
        View root = startApp();
        Map<String, Object> before = new LinkedHashMap<>(server.notice);
        try {
            String link = server.getBaseUrl() + "web/notice/2.html";
            server.notice.put("id", 2);
            server.notice.put("text", "新版本上线：行情更快");
            server.notice.put("url", link);

            long down = SystemClock.uptimeMillis();
            touch(root, MotionEvent.ACTION_DOWN, 400, down);
            // 30 moves of 20 px from 420 to 1000, 600 px in all, which is 200 dp at xxhdpi's
            // density of 3, with the looper run 20 ms after each so the header follows the drag.
            for (int y = 420; y <= 1000; y += 20) {
                touch(root, MotionEvent.ACTION_MOVE, y, down);
                idle(20);
            }
            // The header must show its release text before the finger lifts, which proves the pull
            // went far enough to refresh.
            assertNotNull(find(root, "释放立即刷新"));
            touch(root, MotionEvent.ACTION_UP, 1000, down);
            // Two seconds of looper time let the refresh request answer and the list rebind with
            // the new notice.
            idle(2000);
            assertNotNull(find(root, "新版本上线：行情更快"));

            tap(root, "详情");
            // The detail tap is followed through sign-in, after which the current page must be a
            // web page whose URL begins with the notice link.
            signIn(next(main));
            assertTrue(String.valueOf(current()), current() instanceof WebPageUIView);
            assertTrue(((WebPageUIView) current()).url, ((WebPageUIView) current()).url.startsWith(link));
        } finally {
            server.notice.clear();
            server.notice.putAll(before);
        }
    }

    @Test
    public void aNoticeLinkToAnotherSiteOpensWithoutTheSessionToken() throws Exception {
        Map<String, Object> before = new LinkedHashMap<>(server.notice);
        try {
            // Set before the app starts, so the first notice load already carries the outside
            // link; the opened URL must keep it and carry no token= parameter.
            server.notice.put("url", "http://news.example.org/notice/3.html");
            View root = startApp();
            tap(root, "详情");
            signIn(next(main));
            String url = ((WebPageUIView) current()).url;
            assertTrue(url, url.startsWith("http://news.example.org/notice/3.html") && !url.contains("token="));
        } finally {
            server.notice.clear();
            server.notice.putAll(before);
        }
    }

    /** WCAG contrast of two colours. */
    private static double contrast(int a, int b) {
        // Ratio of the lighter to the darker relative luminance, each plus 0.05: white on black
        // gives 1.05 / 0.05 = 21, two equal colours give 1.
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int c) {
        // Each channel is scaled to 0..1 and linearised from sRGB, then weighted; white gives 1 on
        // every channel and a luminance of 1, black gives 0.
        double[] ch = {Color.red(c) / 255.0, Color.green(c) / 255.0, Color.blue(c) / 255.0};
        for (int i = 0; i < 3; i++) ch[i] = ch[i] <= 0.03928 ? ch[i] / 12.92 : Math.pow((ch[i] + 0.055) / 1.055, 2.4);
        return 0.2126 * ch[0] + 0.7152 * ch[1] + 0.0722 * ch[2];
    }

    @Test
    public void fundTagsReadAgainstTheirBackground() throws Exception {
        View root = startApp();
        TextView tag = (TextView) find(root, "债券型");
        assertNotNull(tag);
        // The tag's background is drawn into a bitmap of the tag's size, and the centre pixel
        // stands for the colour behind the text.
        Bitmap b = Bitmap.createBitmap(tag.getWidth(), tag.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable bg = tag.getBackground();
        bg.setBounds(0, 0, tag.getWidth(), tag.getHeight());
        bg.draw(new Canvas(b));
        int behind = b.getPixel(tag.getWidth() / 2, tag.getHeight() / 2);
        // An opaque sample is required, because a translucent background's look depends on what
        // lies beneath and the ratio would not describe what is seen.
        assertEquals(255, Color.alpha(behind));
        double ratio = contrast(tag.getCurrentTextColor(), behind);
        // 4.5 is the WCAG minimum contrast for normal-size text.
        assertTrue("contrast " + ratio, ratio >= 4.5);
    }

    @Test
    public void pullAfterTheFundsAreGoneShowsTheRetryInsteadOfTheOldFunds() throws Exception {
        View root = startApp();
        assertNotNull(find(root, "远航稳健债券基金"));
        List<Map<String, Object>> before = new ArrayList<>(server.funds);
        try {
            // The list is emptied and later restored while holding the server's monitor, so each
            // change is one step for any code that locks the server.
            synchronized (server) {
                server.funds.clear();
            }
            long down = SystemClock.uptimeMillis();
            touch(root, MotionEvent.ACTION_DOWN, 400, down);
            for (int y = 420; y <= 1000; y += 20) {
                touch(root, MotionEvent.ACTION_MOVE, y, down);
                idle(20);
            }
            touch(root, MotionEvent.ACTION_UP, 1000, down);
            idle(2000);
            // The old fund must be gone and the retry text shown, so a pull that returns no funds
            // replaces the list instead of keeping stale rows.
            assertNull(find(root, "远航稳健债券基金"));
            assertNotNull(find(root, root.getContext().getString(R.string.empty_data_retry)));
        } finally {
            synchronized (server) {
                server.funds.clear();
                server.funds.addAll(before);
            }
        }
    }
}
