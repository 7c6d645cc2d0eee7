/*
 * Drives the account-unregister pages under Robolectric against the test server inherited from
 * UserPageTestBase. The first test logs in, asks for an SMS code and reads that code back from the
 * server, then submits it. It checks that the success page is started, that the server no longer
 * holds the user and that the session is logged out, and then closes the success page. The second
 * test submits a code the server never sent and checks that an error toast appears while both the
 * user and the session remain.
 */
package com.alvezo.dfyy.page.setting.account;

import android.content.Intent;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.widget.text.CommonEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.account.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UnregisterTest extends UserPageTestBase {

    @Test
    public void smsConfirmedUnregisterRemovesTheAccountAndLogsOut() {
        login();
        UnregisterVerifyActivity page = Robolectric.buildActivity(UnregisterVerifyActivity.class).setup().get();
        page.findViewById(R.id.unregister_get_verify_code_tv).performClick();
        // The code request is answered off the main thread. The test therefore polls the server
        // until it holds a code for the "unregister" purpose, this region code and this mobile,
        // and only then reads it.
        waitFor(() -> server.smsCode("unregister", GCODE, MOBILE) != null);
        String code = server.smsCode("unregister", GCODE, MOBILE);
        assertNotNull(code);
        ((CommonEditText) page.findViewById(R.id.unregister_verify_code_et)).setText(code);
        page.findViewById(R.id.unregister_confirm_btn).performClick();
        // The confirm request also completes asynchronously. Peeking leaves the started intent
        // queued, so getNextStartedActivity below can still take it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UnregisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertNull(server.findUser(GCODE, MOBILE));
        assertFalse(UserSession.isLoggedIn());

        // closing the success page closes the verify page too
        UnregisterSuccessActivity done = Robolectric.buildActivity(UnregisterSuccessActivity.class, next).setup().get();
        done.findViewById(R.id.unregister_close_btn).performClick();
        assertTrue(done.isFinishing());
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongCodeKeepsTheAccount() {
        login();
        UnregisterVerifyActivity page = Robolectric.buildActivity(UnregisterVerifyActivity.class).setup().get();
        ((CommonEditText) page.findViewById(R.id.unregister_verify_code_et)).setText("000000");
        // No code was requested in this test, so the typed value cannot be one the server sent.
        page.findViewById(R.id.unregister_confirm_btn).performClick();
        // The rejection arrives asynchronously, so the test waits until the latest toast carries
        // the error text ("SMS verification code is wrong") before asserting on it.
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code must leave both the server's user record and the local session untouched.
        assertNotNull(server.findUser(GCODE, MOBILE));
        assertTrue(UserSession.isLoggedIn());
    }
}
