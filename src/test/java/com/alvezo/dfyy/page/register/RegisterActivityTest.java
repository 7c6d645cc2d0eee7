/*
 * Drives the two-step registration against the test server. stepOne clears any user with the given
 * mobile, fills in region, mobile, terms box and the captcha code read back from the server, then
 * presses next. Step two takes the SMS code the server issued, sets a password and registers.
 * Success is checked through UserSession and the server's stored user. Refusals are read from the
 * latest toast.
 */
package com.alvezo.dfyy.page.register;

import android.content.Intent;
import android.widget.CheckBox;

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
import app.ui.captcha.CaptchaPresenterImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RegisterActivityTest extends UserPageTestBase {
    /**
     * Not a seeded number; stepOne deletes any server user holding it before each run.
     */
    private static final String NEW_MOBILE = "13700002222";

    /**
     * Returns as soon as next is pressed, without waiting; callers wait for whatever outcome they
     * expect.
     */
    private RegisterOneActivity stepOne(String mobile, boolean agree) {
        // Removing through the values view deletes the matching entries from the server's user map
        // itself.
        server.users.values().removeIf(u -> u.mobile.equals(mobile));
        RegisterOneActivity one = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
        one.registerPresenter.selectRegion(GCODE);
        ((CommonEditText) one.findViewById(R.id.register_mobile_et)).setText(mobile);
        ((CheckBox) one.findViewById(R.id.register_agree_terms_cb)).setChecked(agree);
        CaptchaPresenterImpl captcha = (CaptchaPresenterImpl) one.captchaPresenter;
        // The captcha id arrives asynchronously, and the matching code can only be asked of the
        // server once it is set.
        waitFor(() -> captcha.captchaId != null);
        ((CommonEditText) one.findViewById(R.id.register_captcha_et)).setText(server.captchaCode(captcha.captchaId));
        one.findViewById(R.id.register_next_btn).performClick();
        return one;
    }

    @Test
    public void newMobileRegistersAndLogsIn() {
        RegisterOneActivity one = stepOne(NEW_MOBILE, true);
        waitFor(() -> shadowOf(one).peekNextStartedActivity() != null);
        Intent next = shadowOf(one).getNextStartedActivity();
        assertEquals(RegisterTwoActivity.class.getName(), next.getComponent().getClassName());

        RegisterTwoActivity two = Robolectric.buildActivity(RegisterTwoActivity.class, next).setup().get();
        // Reads the code the server issued for this purpose, region and mobile; it is non-null
        // only if step one reached the server.
        String code = server.smsCode("register", GCODE, NEW_MOBILE);
        assertNotNull(code);
        ((CommonEditText) two.findViewById(R.id.register_verify_code_et)).setText(code);
        ((CommonEditText) two.findViewById(R.id.register_password_et)).setText("welcome88");
        two.findViewById(R.id.register_btn).performClick();
        // Registration logs in asynchronously, so the test waits on the session before asserting.
        waitFor(UserSession::isLoggedIn);

        assertTrue(UserSession.isLoggedIn());
        assertEquals(NEW_MOBILE, UserSession.getUser().mobile);
        // The server keeps the password exactly as typed.
        assertEquals("welcome88", server.findUser(GCODE, NEW_MOBILE).password);
        // both steps close on the login event
        assertTrue(two.isFinishing());
        assertTrue(one.isFinishing());
    }

    @Test
    public void registeredMobileIsRefusedWithTheServerMessage() {
        RegisterOneActivity one = stepOne(NEW_MOBILE, true);
        waitFor(() -> shadowOf(one).peekNextStartedActivity() != null);
        // Consumes the started intent so it cannot be mistaken for a later one.
        shadowOf(one).getNextStartedActivity();
        // the same number again, now registered by the seeded user
        RegisterOneActivity again = Robolectric.buildActivity(RegisterOneActivity.class).setup().get();
        // The form is filled again by hand because stepOne would delete the seeded user holding
        // MOBILE.
        again.registerPresenter.selectRegion(GCODE);
        ((CommonEditText) again.findViewById(R.id.register_mobile_et)).setText(MOBILE);
        ((CheckBox) again.findViewById(R.id.register_agree_terms_cb)).setChecked(true);
        CaptchaPresenterImpl captcha = (CaptchaPresenterImpl) again.captchaPresenter;
        waitFor(() -> captcha.captchaId != null);
        ((CommonEditText) again.findViewById(R.id.register_captcha_et)).setText(server.captchaCode(captcha.captchaId));
        again.findViewById(R.id.register_next_btn).performClick();
        // The test waits until this exact server message is the latest toast, since an earlier
        // toast may still be showing.
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void termsMustBeAccepted() {
        // The terms box is left unchecked, so next is refused before any request is sent.
        RegisterOneActivity one = stepOne(NEW_MOBILE, false);
        assertEquals(one.getString(R.string.unselect_terms_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
        // A null code shows that no SMS was requested.
        assertNull(server.smsCode("register", GCODE, NEW_MOBILE));
    }
}
