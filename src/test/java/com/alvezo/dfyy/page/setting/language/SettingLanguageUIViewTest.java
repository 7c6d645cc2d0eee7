/*
 * Tests the language picker view on its own, hosted in a plain Robolectric activity instead of the
 * app frame. Clicking the third row switches both the stored and the applied language to
 * "traditional" and moves the adapter's selection. Clicking the second row then switches both back
 * to "simple".
 */
package com.alvezo.dfyy.page.setting.language;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.account.UserSession;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingLanguageUIViewTest {

    private static View row(SettingLanguageUIView page, int position) {
        // RecyclerView creates row views only during layout. The list is therefore measured and
        // laid out at exactly 480 by 2000 pixels before the layout manager is asked for the row at
        // the given position.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 480, 2000);
        // findViewByPosition returns null for a position that has no laid-out view.
        return page.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void choosingTraditionalChineseSwitchesTheAppLanguage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingLanguageUIView page = new SettingLanguageUIView(activity);
        activity.setContentView(page.InitView(new Handler(Looper.getMainLooper()), activity));

        row(page, 2).performClick();
        // Idling runs anything the click posted to the main looper before the session is read.
        ShadowLooper.idleMainLooper();

        assertEquals("traditional", UserSession.getLanguage());
        assertEquals("traditional", UserSession.getAppLanguage());
        // Position 2 is the Traditional row and position 1 the Simplified one.
        assertEquals(2, page.adapter.getSelectedPosition());

        row(page, 1).performClick();
        assertEquals("simple", UserSession.getLanguage());
        assertEquals("simple", UserSession.getAppLanguage());
    }
}
