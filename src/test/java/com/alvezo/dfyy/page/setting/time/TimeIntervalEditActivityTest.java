/*
 * Tests the lower bounds of the time-interval edit page, which is opened with a type and a
 * starting value as extras. For the quote refresh type, an entered 2 is replaced by 3. For the
 * trade lock type, an entered 0 is replaced by 1. In both cases a minimum hint is toasted and the
 * page stays open.
 */
package com.alvezo.dfyy.page.setting.time;

import android.content.Intent;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.widget.text.CommonEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TimeIntervalEditActivityTest extends UserPageTestBase {

    private TimeIntervalEditActivity open(int type, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeIntervalEditActivity.class);
        // The type picks which interval, title and minimum apply, and the starting value is passed
        // as a String.
        intent.putExtra(TimeIntervalEditActivity.EXTRA_TIME_TYPE_KEY, type);
        intent.putExtra(TimeIntervalEditActivity.EXTRA_TIME_VALUE_KEY, value);
        return Robolectric.buildActivity(TimeIntervalEditActivity.class, intent).setup().get();
    }

    @Test
    public void refreshIntervalBelowThreeSecondsIsRaisedToThree() {
        TimeIntervalEditActivity page = open(TimeIntervalEditActivity.TYPE_HQ_FRESH, "5");
        CommonEditText edit = page.findViewById(R.id.setting_time_et);
        edit.setText("2");
        page.findViewById(R.id.setting_time_confirm_btn).performClick();
        assertEquals(page.getString(R.string.setting_time_interval_hq_fresh_min_hint), ShadowToast.getTextOfLatestToast());
        // The field is rewritten to the minimum, 3, instead of being left at the rejected 2.
        assertEquals("3", edit.getText().toString());
        assertFalse(page.isFinishing());
    }

    @Test
    public void tradeLockBelowOneMinuteIsRaisedToOne() {
        TimeIntervalEditActivity page = open(TimeIntervalEditActivity.TYPE_TRADE_LOCK, "10");
        // The toolbar title follows the type extra, showing the trade lock label for
        // TYPE_TRADE_LOCK.
        assertEquals(page.getString(R.string.setting_time_interval_trade_lock), page.toolBar.mTitleTv.getText().toString());
        CommonEditText edit = page.findViewById(R.id.setting_time_et);
        edit.setText("0");
        page.findViewById(R.id.setting_time_confirm_btn).performClick();
        assertEquals(page.getString(R.string.setting_time_interval_trade_lock_min_hint), ShadowToast.getTextOfLatestToast());
        // 0 is raised to 1 in the same way, and the page again does not finish.
        assertEquals("1", edit.getText().toString());
        assertFalse(page.isFinishing());
    }
}
