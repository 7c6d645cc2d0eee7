/*
 * Logs in, opens the home page hosted in a plain activity, waits for the activity popup the server
 * offers, closes it, and checks that the close is reported and that a second visit gets no popup.
 * Waits.until runs the main looper between checks, since the popup request answers on it.
 */
package com.alvezo.dfyy.page.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.home.popup.ActivityPopupDialog;

/** The activity popup a logged-in user sees on the home page. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityPopupTest extends UserPageTestBase {

    private HomeUIView openHome() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeUIView home = new HomeUIView(activity);
        activity.setContentView(home.InitView(new Handler(Looper.getMainLooper()), activity));
        home.tdxActivity();
        return home;
    }

    @Test
    public void popupShowsOnceAndClosingItIsReported() {
        // Reports from earlier tests would satisfy the wait below at once, so the record is
        // emptied first.
        server.popupReported.clear();
        login();
        HomeUIView home = openHome();
        assertTrue(Waits.until(() -> home.actPresenter.dialog != null && home.actPresenter.dialog.isShowing()));
        ActivityPopupDialog dialog = home.actPresenter.dialog;
        assertEquals("act-2026", dialog.popup.tapId);

        dialog.findViewById(R.id.home_act_close_iv).performClick();
        // The dialog closes at once on the click, while the report reaches the server later and
        // has to be waited for.
        assertFalse(dialog.isShowing());
        assertTrue(Waits.until(() -> server.popupReported.containsValue("act-2026")));

        // the next visit of the home page asks again and gets no popup
        HomeUIView again = openHome();
        // The second visit's requests are done once it holds no disposables; only then does a
        // missing popup prove anything, as an earlier check would pass before any answer arrived.
        assertTrue(Waits.until(() -> again.getDisposables().size() == 0));
        assertNull(again.actPresenter.activityPopup);
    }
}
