/*
 * Covers the Weixin button on the login page, whose answer from the test server leads on to the
 * bind-mobile page. weixinLogin strips every user's weixin binding so no account matches, taps the
 * button and returns the intent the page starts. One test builds BindMobileActivity from that
 * intent and completes a picture code, an SMS code and the binding, then checks session and
 * server; the other checks only the intent's target and extras.
 */
package com.alvezo.dfyy.page.login;

import android.content.Intent;
import android.widget.CheckBox;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.page.bind.BindMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.alvezo.dfyy.widget.text.CommonEditText;

import org.robolectric.shadows.ShadowToast;

import app.account.UserSession;
import app.ui.captcha.CaptchaPresenterImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WeixinLoginTest extends UserPageTestBase {

    private Intent weixinLogin() {
        // With every "weixin" binding gone the Weixin account matches no user, so login carries on
        // to binding a mobile rather than signing in.
        server.users.values().forEach(u -> u.bind.remove("weixin"));
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        page.findViewById(R.id.login_weixin_iv).performClick();
        // The started page appears after the click returns; peek polls without taking the intent,
        // leaving it for getNextStartedActivity.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void bindingAnExistingMobileLogsInWithWeixinBound() {
        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, weixinLogin()).setup().get();
        bind.regionPicker.selectRegion(GCODE);
        ((CommonEditText) bind.findViewById(R.id.bind_moblile_mobile_et)).setText(MOBILE);
        CaptchaPresenterImpl captcha = (CaptchaPresenterImpl) bind.captchaPresenter;
        // The picture code is fetched after the page starts; its id is needed to read the matching
        // code from the server.
        waitFor(() -> captcha.captchaId != null);
        ((CommonEditText) bind.findViewById(R.id.bind_moblile_captcha_et)).setText(server.captchaCode(captcha.captchaId));
        bind.findViewById(R.id.bind_moblile_get_verify_code_tv).performClick();
        // Sending the SMS needs the right picture code first; the code is stored under the
        // "register" purpose for this region and mobile.
        waitFor(() -> server.smsCode("register", GCODE, MOBILE) != null);
        ((CommonEditText) bind.findViewById(R.id.bind_moblile_verify_code_et)).setText(server.smsCode("register", GCODE, MOBILE));
        bind.findViewById(R.id.bind_mobile_btn).performClick();
        waitFor(bind::isFinishing);

        assertTrue(UserSession.isLoggedIn());
        assertEquals(MOBILE, UserSession.getUser().mobile);
        // The server's user for this mobile now carries a weixin binding, so the next Weixin login
        // finds that account.
        assertTrue(server.findUser(GCODE, MOBILE).bind.containsKey("weixin"));
        assertTrue(bind.isFinishing());
    }

    @Test
    public void unboundWeixinAccountGoesOnToBindAMobile() {
        server.users.values().forEach(u -> u.bind.remove("weixin"));
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) page.findViewById(R.id.login_agree_terms_cb)).setChecked(true);
        page.findViewById(R.id.login_weixin_iv).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);

        Intent next = shadowOf(page).getNextStartedActivity();
        // If no page was started, the latest toast becomes the failure message.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(BindMobileActivity.class.getName(), next.getComponent().getClassName());
        // The openid and platform handed to the bind page are the ones the Weixin login produced.
        assertEquals("weixin_test_user", next.getStringExtra(BindMobileActivity.EXTRA_OPENID));
        assertEquals("weixin", next.getStringExtra(BindMobileActivity.EXTRA_PLATFORM));
        assertFalse(UserSession.isLoggedIn());
    }
}
