/*
 * Tests the splash screen's start-up paths against the API stub server, which is started once for
 * the class. On a first start the privacy dialog appears; agreeing records consent and requests
 * the phone-state permission, and answering that request closes the splash with the permission and
 * privacy flags set. Declining closes the splash without consent and without starting any
 * activity. A returning user, whose flags are written into the client-info preferences beforehand,
 * sees no dialog, and the splash closes on its own timer. idleUntil drives the looper clock for
 * every wait.
 */
package com.alvezo.dfyy.page.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.widget.dialog.PrivacyPolicyDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.account.UserSession;
import stubs.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startServer() {
        // The stub API server is started once, before any splash in this class is built.
        ApiServer.start();
    }

    /** Advances the main looper's clock in steps until the condition holds (background replies post to it). */
    static boolean idleUntil(BooleanSupplier condition, long maxMillis) {
        // Each pass advances the fake clock by 100 ms, so maxMillis is looper time: 2000 gives 20
        // passes. The short real sleep lets background threads post their replies before the next
        // check.
        for (long t = 0; t < maxMillis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and reports the condition as unmet.
                return false;
            }
        }
        // A last check after the final step; it also covers a maxMillis of zero or less, where the
        // loop body never runs.
        return condition.getAsBoolean();
    }

    @Test
    public void firstStartAsksConsentAndPermissionThenCloses() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog appears only after asynchronous work, so the test waits up to 2000 ms of
        // looper time for it.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog, 2000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView desc = dialog.findViewById(R.id.dialog_privacy_desc_tv);
        assertTrue(desc.getText().toString().contains("《隐私政策》"));

        dialog.findViewById(R.id.dialog_privacy_agree_tv).performClick();
        // Idling runs whatever the agree click posted before consent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserSession.isPrivacyAgreed());

        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // Robolectric does not answer permission requests itself, so the result is fed back
        // directly, using the same request code and permission.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(a.isFinishing());
        assertTrue(UserSession.isFirstPermissionConfirmed());
        assertTrue(DFApp.mAgreedPrivacy);
    }

    @Test
    public void declinedConsentClosesWithoutMainFrame() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog, 2000));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_privacy_disagree_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserSession.isPrivacyAgreed());
        assertTrue(a.isFinishing());
        // A null next intent shows that no further activity was started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void returningUserSkipsConsentAndCloses() {
        // Marking privacy as agreed and the first permission as confirmed makes this start behave
        // like a returning user. commit writes both synchronously before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("dfyy_client_info", Context.MODE_PRIVATE).edit()
                .putBoolean("privacy_agreed", true).putBoolean("first_permission_confirmed", true).commit();
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2 s without a start-up picture, or the 3 s skip count-down once a picture shows
        assertTrue(idleUntil(a::isFinishing, 8000));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyPolicyDialog);
    }
}
