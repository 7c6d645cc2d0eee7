/*
 * Logs in, types feedback on the feedback page and submits it, checking the live character count,
 * the record the server stores and the success view shown once the reply is handled.
 */
package com.alvezo.dfyy.page.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FeedbackActivityTest extends UserPageTestBase {

    @Test
    public void submittedFeedbackReachesTheServerAndShowsSuccess() {
        login();
        // The server keeps feedbacks from earlier tests, so only growth from this count is
        // checked, and the new entry is the one at index before.
        int before = server.feedbacks.size();
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.feedback_input_et)).setText("行情页面希望增加夜间模式");
        // The text has 12 characters, so the counter starts with "12" whatever follows it.
        assertTrue(((TextView) page.findViewById(R.id.feedback_input_count_tv)).getText().toString().startsWith("12"));
        page.findViewById(R.id.feedback_submit_btn).performClick();
        waitFor(() -> server.feedbacks.size() > before);
        assertEquals(before + 1, server.feedbacks.size());
        assertEquals("行情页面希望增加夜间模式", server.feedbacks.get(before).get("content"));
        waitFor(() -> page.findViewById(R.id.feedback_success_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.feedback_success_layout).getVisibility());
    }
}
