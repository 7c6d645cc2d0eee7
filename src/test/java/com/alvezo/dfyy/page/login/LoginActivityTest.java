package com.alvezo.dfyy.page.login;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginActivityTest extends UserPageTestBase {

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
        waitFor(page::isFinishing);
        assertTrue(UserSession.isLoggedIn());
        assertEquals(MOBILE, UserSession.getUser().mobile);
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        LoginActivity page = fill(MOBILE, "wrong9999", true);
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
        assertFalse(page.isFinishing());
    }

    @Test
    public void loginNeedsTheTermsAccepted() {
        LoginActivity page = fill(MOBILE, PASSWORD, false);
        waitFor(() -> false);
        assertEquals(page.getString(R.string.unselect_terms_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLoggedIn());
    }
}
