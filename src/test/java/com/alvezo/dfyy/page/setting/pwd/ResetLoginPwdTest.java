/*
 * Follows the full password-change flow for a logged-in user: from the password settings page,
 * through identity verification, to the password form. The verify page is built from the intent
 * the settings page started. A captcha id is awaited and its answer read from the test server.
 * Pressing next both leads to an SMS code on the server and starts ModifyLoginPwdActivity, which
 * is built from the intent the verify page produced. Submitting the code with a new password must
 * update the server and finish all three activities.
 */
package com.alvezo.dfyy.page.setting.pwd;

import android.content.Intent;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.widget.text.CommonEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ui.captcha.CaptchaPresenterImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ResetLoginPwdTest extends UserPageTestBase {

    @Test
    public void verifiedMobileGetsACodeAndSetsTheNewPassword() {
        login();
        PwdSettingActivity settings = Robolectric.buildActivity(PwdSettingActivity.class).setup().get();
        settings.findViewById(R.id.pwd_modify_login_pwd_item).performClick();
        // Robolectric only records started intents, so each following page is built here from the
        // intent the previous page started.
        Intent verifyIntent = shadowOf(settings).getNextStartedActivity();
        VerifyIdentityActivity verify = Robolectric.buildActivity(VerifyIdentityActivity.class, verifyIntent).setup().get();
        // the logged-in user's mobile is filled in and locked
        assertEquals(MOBILE, verify.mobileEt.getText().toString());
        assertFalse(verify.mobileEt.getEditText().isEnabled());

        CaptchaPresenterImpl captcha = (CaptchaPresenterImpl) verify.captchaPresenter;
        // The captcha loads asynchronously, and its id is needed to ask the server for the
        // expected answer.
        waitFor(() -> captcha.captchaId != null);
        ((CommonEditText) verify.findViewById(R.id.verify_captcha_et)).setText(server.captchaCode(captcha.captchaId));
        verify.findViewById(R.id.verity_next_btn).performClick();
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);

        Intent modifyIntent = shadowOf(verify).getNextStartedActivity();
        assertEquals(ModifyLoginPwdActivity.class.getName(), modifyIntent.getComponent().getClassName());
        // The modify page never requests a code in this test, so the code found here was produced
        // by the verify step.
        String code = server.smsCode("modpassword", GCODE, MOBILE);
        assertNotNull(code);
        ModifyLoginPwdActivity modify = Robolectric.buildActivity(ModifyLoginPwdActivity.class, modifyIntent).setup().get();
        ((CommonEditText) modify.findViewById(R.id.modify_login_pwd_verify_code_et)).setText(code);
        ((CommonEditText) modify.findViewById(R.id.modify_login_pwd_one_et)).setText("reset2026");
        ((CommonEditText) modify.findViewById(R.id.modify_login_pwd_two_et)).setText("reset2026");
        modify.findViewById(R.id.modify_login_pwd_btn).performClick();
        // The form finishing signals that the request completed; only then are the server and the
        // earlier pages checked.
        waitFor(modify::isFinishing);

        assertEquals("reset2026", server.findUser(GCODE, MOBILE).password);
        // the whole password flow closes
        assertTrue(verify.isFinishing());
        assertTrue(settings.isFinishing());
    }
}
