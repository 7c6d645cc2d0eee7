/*
 * From a fresh app start, taps 我的 → 设置 → 行情主站 and checks the parameter dialog that opens. The
 * dialog holds three interval fields, and the ranking interval in the middle shows 5.
 */
package com.alvezo.dfyy.page.setting;

import android.view.View;
import android.widget.EditText;

import com.alvezo.dfyy.page.FromStartTestBase;
import com.syvitix.DialogView.SetParameterDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的 → 设置 → 行情主站 on a fresh start: the parameter dialog shows all three intervals in force. */
@RunWith(RobolectricTestRunner.class)
public class RankingRefreshIntervalTest extends FromStartTestBase {

    @Test
    public void rankingRefreshIntervalShowsItsDefault() throws Exception {
        View root = startApp();
        tap(root, "我的");
        tap(root, "设置");
        tap(root, "行情主站");
        // The message prints the current view, so a failure shows which page opened instead.
        assertTrue(String.valueOf(current()), current() instanceof SetParameterDialog);
        // 行情刷新间隔, 排行刷新间隔, 交易锁屏间隔
        List<EditText> intervals = edits(current().GetShowView());
        assertEquals(3, intervals.size());
        // Index 1 is the ranking refresh interval, by the order in the comment above.
        assertEquals("5", intervals.get(1).getText().toString());
    }
}
