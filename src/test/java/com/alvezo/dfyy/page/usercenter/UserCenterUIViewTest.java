/*
 * Tests the user-center page by building it inside a bare activity. Its RecyclerView is measured
 * and laid out by hand so its rows are bound and can be found. When logged out, the header offers
 * login and opens LoginActivity. After login(), the header shows the user name, the login button
 * hides, and a menu row opens FeedbackActivity.
 */
package com.alvezo.dfyy.page.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.page.feedback.FeedbackActivity;
import com.alvezo.dfyy.page.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserCenterUIViewTest extends UserPageTestBase {

    /**
     * Without an explicit measure and layout, the RecyclerView binds no rows and findViewById
     * returns null. The 4000 px height lets rows below the header be bound as well.
     */
    private UserCenterUIView open(Activity activity) {
        UserCenterUIView page = new UserCenterUIView(activity);
        // The main-looper Handler passed to InitView means the page's posted updates run on the
        // looper the test idles.
        activity.setContentView(page.InitView(new Handler(Looper.getMainLooper()), activity));
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 480, 4000);
        return page;
    }

    private static String title(UserCenterUIView page) {
        return ((TextView) page.recyclerView.findViewById(R.id.user_center_avatar_title_tv)).getText().toString();
    }

    @Test
    public void loggedOutHeaderOffersLogin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterUIView page = open(activity);
        assertEquals(activity.getString(R.string.user_center_unlogin_text1), title(page));
        // The login button must start LoginActivity; the check reads the next started intent
        // recorded by the activity's shadow.
        page.recyclerView.findViewById(R.id.user_center_login_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void headerShowsTheUserAfterLoginAndFeedbackOpens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterUIView page = open(activity);
        login();
        // Laying out again after login lets the RecyclerView apply pending adapter changes, so the
        // header can rebind with the new user.
        page.recyclerView.layout(0, 0, 480, 4000);
        // The name comes in asynchronously, so the test waits for it. The assertion after the wait
        // fails the test if the wait ended without the name.
        waitFor(() -> "tester".equals(title(page)));
        assertEquals("tester", title(page));
        assertEquals(View.GONE, page.recyclerView.findViewById(R.id.user_center_login_btn).getVisibility());

        // menu rows follow the header and the community row; feedback is the second menu row
        View feedbackRow = page.recyclerView.getLayoutManager().findViewByPosition(3)
                .findViewById(R.id.setting_menu_item);
        feedbackRow.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The null check comes first, so a click that starts nothing fails the assertion rather
        // than throwing.
        assertTrue(next != null && FeedbackActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
