/*
 * Tests the change-login-password page, opened directly with region-code and mobile extras,
 * against the base class's test server. The full run requests an SMS code, reads it back from the
 * server, enters the same new password twice and waits for the server's stored password to change.
 * Two further runs submit a mismatched confirmation and a six-character password. Each expects the
 * matching hint toast straight after the click.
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
import org.robolectric.shadows.ShadowToast;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ModifyLoginPwdActivityTest extends UserPageTestBase {

    private ModifyLoginPwdActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyLoginPwdActivity.class);
        // No login happens in this class, so these two extras are how the page is told which user
        // the code and the new password are for.
        intent.putExtra(ModifyLoginPwdActivity.EXTRA_GCODE_KEY, GCODE);
        intent.putExtra(ModifyLoginPwdActivity.EXTRA_MOBILE_KEY, MOBILE);
        return Robolectric.buildActivity(ModifyLoginPwdActivity.class, intent).setup().get();
    }

    @Test
    public void smsCodeAndNewPasswordChangeTheLoginPassword() {
        ModifyLoginPwdActivity page = open();
        page.findViewById(R.id.modify_login_pwd_get_verify_code_tv).performClick();
        // The server keeps codes by purpose (here "modpassword"), region code and mobile. The code
        // is sent asynchronously, so the test polls until it exists.
        waitFor(() -> server.smsCode("modpassword", GCODE, MOBILE) != null);
        String code = server.smsCode("modpassword", GCODE, MOBILE);
        assertNotNull(code);

        ((CommonEditText) page.findViewById(R.id.modify_login_pwd_verify_code_et)).setText(code);
        ((CommonEditText) page.findViewById(R.id.modify_login_pwd_one_et)).setText("newpass88");
        ((CommonEditText) page.findViewById(R.id.modify_login_pwd_two_et)).setText("newpass88");
        page.findViewById(R.id.modify_login_pwd_btn).performClick();
        // The change reaches the server asynchronously, so the test waits on the stored password
        // itself rather than on a UI signal.
        waitFor(() -> "newpass88".equals(server.findUser(GCODE, MOBILE).password));
        assertEquals("newpass88", server.findUser(GCODE, MOBILE).password);
    }

    @Test
    public void differentConfirmationIsRefused() {
        ModifyLoginPwdActivity page = open();
        ((CommonEditText) page.findViewById(R.id.modify_login_pwd_verify_code_et)).setText("123456");
        ((CommonEditText) page.findViewById(R.id.modify_login_pwd_one_et)).setText("newpass88");
        ((CommonEditText) page.findViewById(R.id.modify_login_pwd_two_et)).setText("newpass89");
        page.findViewById(R.id.modify_login_pwd_btn).performClick();
        // The toast is checked with no waiting, so the mismatch is caught on the page during the
        // click.
        assertEquals(page.getString(R.string.pwd_two_pwd_not_match_hint), ShadowToast.getTextOfLatestToast());
        // PASSWORD is the user's password as set up by the base class, and it must remain
        // unchanged.
        assertEquals(PASSWORD, server.findUser(GCODE, MOBILE).password);
    }

    @Test
    public void shortPasswordIsRefused() {
        ModifyLoginPwdActivity page = open();
        ((CommonEditText) page.findViewById(R.id.modify_login_pwd_verify_code_et)).setText("123456");
        ((CommonEditText) page.findViewById(R.id.modify_login_pwd_one_et)).setText("abc123");
        ((CommonEditText) page.findViewById(R.id.modify_login_pwd_two_et)).setText("abc123");
        page.findViewById(R.id.modify_login_pwd_btn).performClick();
        // "abc123" has six letters and digits and is refused with the nonstandard-password hint.
        // The eight-character "newpass88" in the first test is accepted.
        assertEquals(page.getString(R.string.password_input_nonstandard_hint), ShadowToast.getTextOfLatestToast());
    }
}
