/*
 * Drives a weixin login of an account with no binding through the bind-mobile page to the
 * set-password page, then checks what that page does with a valid and with a too-short password.
 * bindNewMobile prepares the server so that the new mobile is unregistered and no user is
 * weixin-bound, fills each page through its own views using the server's captcha and SMS code
 * stores, and returns the intent that starts the password page. Each test builds that page from
 * the returned intent, then reads the server's user table and UserSession to judge the outcome.
 */
package com.alvezo.dfyy.page.bind;

import android.content.Intent;
import android.widget.CheckBox;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.page.login.LoginActivity;
import com.alvezo.dfyy.widget.text.CommonEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.account.UserSession;
import app.ui.captcha.CaptchaPresenterImpl;
import stubs.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BindSetLoginPwdActivityTest extends UserPageTestBase {
    /**
     * Differs from the seeded MOBILE, so binding it takes the new-account path that leads to the
     * password page.
     */
    private static final String NEW_MOBILE = "13700002222";

    /** WeChat login of an unbound account, then a mobile that has no account yet: on to the password page. */
    private Intent bindNewMobile() {
        // A user left with this mobile by an earlier test would make the mobile registered, and
        // binding would then not lead to the password page that the assertions below expect.
        ApiServer.UserRec old = server.findUser(GCODE, NEW_MOBILE);
        if (old != null) server.users.remove(old.uid);
        // With no user holding a weixin binding, the weixin login cannot sign anyone in and has to
        // go on to the bind page.
        server.users.values().forEach(u -> u.bind.remove("weixin"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.login_agree_terms_cb)).setChecked(true);
        login.findViewById(R.id.login_weixin_iv).performClick();
        // The login answers on the main looper, so the started activity appears only after
        // waiting.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        bind.regionPicker.selectRegion(GCODE);
        ((CommonEditText) bind.findViewById(R.id.bind_moblile_mobile_et)).setText(NEW_MOBILE);
        // The cast gives access to captchaId, which arrives by request; server.captchaCode then
        // gives the matching answer for that id, so the typed captcha is always accepted.
        CaptchaPresenterImpl captcha = (CaptchaPresenterImpl) bind.captchaPresenter;
        waitFor(() -> captcha.captchaId != null);
        ((CommonEditText) bind.findViewById(R.id.bind_moblile_captcha_et)).setText(server.captchaCode(captcha.captchaId));
        bind.findViewById(R.id.bind_moblile_get_verify_code_tv).performClick();
        // The code is kept under "register" because the mobile has no account yet; an older code
        // cannot satisfy this wait, since the base clears smsCodes before each test.
        waitFor(() -> server.smsCode("register", GCODE, NEW_MOBILE) != null);
        ((CommonEditText) bind.findViewById(R.id.bind_moblile_verify_code_et)).setText(server.smsCode("register", GCODE, NEW_MOBILE));
        bind.findViewById(R.id.bind_mobile_btn).performClick();
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);

        Intent next = shadowOf(bind).getNextStartedActivity();
        // The latest toast is the assertion message, so a refused bind reports the page's own
        // message rather than a bare null.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(BindSetLoginPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NEW_MOBILE, next.getStringExtra(BindSetLoginPwdActivity.EXTRA_MOBILE));
        return next;
    }

    @Test
    public void passwordSetForANewMobileRegistersWithWeixinBound() {
        BindSetLoginPwdActivity page = Robolectric.buildActivity(BindSetLoginPwdActivity.class, bindNewMobile()).setup().get();
        ((CommonEditText) page.findViewById(R.id.set_login_pwd_et)).setText("wxpass888");
        ((CommonEditText) page.findViewById(R.id.set_login_pwd_again_et)).setText("wxpass888");
        page.findViewById(R.id.set_login_pwd_btn).performClick();
        waitFor(page::isFinishing);

        ApiServer.UserRec created = server.findUser(GCODE, NEW_MOBILE);
        assertNotNull(created);
        assertEquals("wxpass888", created.password);
        assertTrue(created.bind.containsKey("weixin"));
        assertTrue(UserSession.isLoggedIn());
        assertEquals(NEW_MOBILE, UserSession.getUser().mobile);
        assertTrue(page.isFinishing());
    }

    @Test
    public void shortPasswordIsRefusedBeforeRegistering() {
        // The refusal toast is read right after the click with no wait, and the server table and
        // the session show that no account was made and nobody signed in.
        BindSetLoginPwdActivity page = Robolectric.buildActivity(BindSetLoginPwdActivity.class, bindNewMobile()).setup().get();
        ((CommonEditText) page.findViewById(R.id.set_login_pwd_et)).setText("wx12345");
        ((CommonEditText) page.findViewById(R.id.set_login_pwd_again_et)).setText("wx12345");
        page.findViewById(R.id.set_login_pwd_btn).performClick();

        assertEquals(page.getString(R.string.password_input_nonstandard_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.findUser(GCODE, NEW_MOBILE));
        assertFalse(UserSession.isLoggedIn());
    }
}
