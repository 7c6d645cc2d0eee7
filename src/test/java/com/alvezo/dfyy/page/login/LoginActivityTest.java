/*
 * Drives the login page and the forgotten-password pages in Robolectric against the test server
 * kept by the base class. fill builds a fresh LoginActivity, picks the region GCODE, types mobile
 * and password, sets the terms box and taps login. Each test then waits on a condition and checks
 * the session, the latest toast and whether the page finishes. The forgotten-password path chains
 * pages by hand: the intent each page starts is read from its shadow and used to build the next
 * one, so LoginActivity, VerifyIdentityActivity and ModifyLoginPwdActivity run in that order.
 */
package com.alvezo.dfyy.page.login;

import android.content.Intent;
import android.widget.CheckBox;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.page.setting.pwd.ModifyLoginPwdActivity;
import com.alvezo.dfyy.page.setting.pwd.VerifyIdentityActivity;
import com.alvezo.dfyy.widget.text.CommonEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.account.UserSession;
import app.ui.captcha.CaptchaPresenterImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginActivityTest extends UserPageTestBase {

    /**
     * Each call builds a new activity, so no test sees another's field values; the region is
     * chosen before the fields are filled and the click comes last, after every input is in place.
     */
    private LoginActivity fill(String mobile, String password, boolean agree) {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        page.regionPresenter.selectRegion(GCODE);
        ((CommonEditText) page.findViewById(R.id.login_mobile_et)).setText(mobile);
        ((CommonEditText) page.findViewById(R.id.login_password_et)).setText(password);
        ((CheckBox) page.findViewById(R.id.login_agree_terms_cb)).setChecked(agree);
        page.findViewById(R.id.login_btn).performClick();
        return page;
    }

    @Test
    public void passwordLoginLogsInAndClosesThePage() {
        LoginActivity page = fill(MOBILE, PASSWORD, true);
        // The login answer arrives later than the click; a finishing page marks the successful
        // login, and the session checks follow only after that.
        waitFor(page::isFinishing);
        assertTrue(UserSession.isLoggedIn());
        assertEquals(MOBILE, UserSession.getUser().mobile);
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        LoginActivity page = fill(MOBILE, "wrong9999", true);
        // Waits until the server's own message reaches a toast; the checks after it show the
        // session stays logged out and the page stays open.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
        assertFalse(page.isFinishing());
    }

    @Test
    public void loginNeedsTheTermsAccepted() {
        LoginActivity page = fill(MOBILE, PASSWORD, false);
        // The condition never turns true, so this wait only gives queued work its chance to run;
        // the toast must then be the terms hint and nobody may be logged in.
        waitFor(() -> false);
        assertEquals(page.getString(R.string.unselect_terms_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
    }

    /** "忘记密码" on the login page: the page's own way to a picture code and an SMS code. */
    private VerifyIdentityActivity openForgetPassword() {
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        page.findViewById(R.id.login_forget_pwd_tv).performClick();
        // The link only starts an activity; its intent is taken from the shadow and the verify
        // page is built from it, as the system would.
        Intent intent = shadowOf(page).getNextStartedActivity();
        VerifyIdentityActivity verify = Robolectric.buildActivity(VerifyIdentityActivity.class, intent).setup().get();
        verify.presenter.selectRegion(GCODE);
        ((CommonEditText) verify.findViewById(R.id.verify_mobile_et)).setText(MOBILE);
        // Returns only once a picture code has been fetched, so callers can ask the server for the
        // code that belongs to captchaId.
        waitFor(() -> ((CaptchaPresenterImpl) verify.captchaPresenter).captchaId != null);
        return verify;
    }

    @Test
    public void forgottenPasswordGetsAnSmsCodeAndTheNewPasswordLogsIn() {
        VerifyIdentityActivity verify = openForgetPassword();
        // The server's answer for this captcha id is typed in, so the picture check passes and an
        // SMS code is stored under the "modpassword" purpose.
        String captchaId = ((CaptchaPresenterImpl) verify.captchaPresenter).captchaId;
        ((CommonEditText) verify.findViewById(R.id.verify_captcha_et)).setText(server.captchaCode(captchaId));
        verify.findViewById(R.id.verity_next_btn).performClick();
        // peek leaves the started intent in place, so getNextStartedActivity below still finds it
        // for building the modify page.
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);

        String code = server.smsCode("modpassword", GCODE, MOBILE);
        assertNotNull(code);
        ModifyLoginPwdActivity modify = Robolectric.buildActivity(ModifyLoginPwdActivity.class,
                shadowOf(verify).getNextStartedActivity()).setup().get();
        ((CommonEditText) modify.findViewById(R.id.modify_login_pwd_verify_code_et)).setText(code);
        ((CommonEditText) modify.findViewById(R.id.modify_login_pwd_one_et)).setText("sms20261");
        ((CommonEditText) modify.findViewById(R.id.modify_login_pwd_two_et)).setText("sms20261");
        modify.findViewById(R.id.modify_login_pwd_btn).performClick();
        // The wait is on the verify page, which finishes once the new password is accepted.
        waitFor(verify::isFinishing);
        assertTrue(verify.isFinishing());

        // Logging in with the new password shows the server now holds it.
        LoginActivity page = fill(MOBILE, "sms20261", true);
        waitFor(page::isFinishing);
        assertTrue(UserSession.isLoggedIn());
    }

    @Test
    public void wrongPictureCodeIsRefusedAndANewOneIsShown() {
        // Emptying the stored SMS codes means the final null check passes only if this flow sent
        // none.
        server.smsCodes.clear();
        VerifyIdentityActivity verify = openForgetPassword();
        CaptchaPresenterImpl captcha = (CaptchaPresenterImpl) verify.captchaPresenter;
        String first = captcha.captchaId;
        // Picks a guess that differs from the real code: "1111" when the real code is "0000",
        // otherwise "0000".
        String wrong = server.captchaCode(first).equals("0000") ? "1111" : "0000";
        ((CommonEditText) verify.findViewById(R.id.verify_captcha_et)).setText(wrong);
        verify.findViewById(R.id.verity_next_btn).performClick();
        // A refused code makes the presenter fetch another picture, so a changed captchaId marks
        // the end of the round trip.
        waitFor(() -> !first.equals(captcha.captchaId));

        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        assertNotEquals(first, captcha.captchaId);
        // The old entry is wiped so the user types the code of the new picture.
        assertEquals("", verify.captchaEt.getText().toString());
        assertNull(server.smsCode("modpassword", GCODE, MOBILE));
    }
}
