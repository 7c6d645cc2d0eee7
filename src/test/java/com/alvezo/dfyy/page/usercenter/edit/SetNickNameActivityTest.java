/*
 * Tests the nickname page after login(). A new nickname must be stored as the server user's name
 * and the page must finish. A nickname that differs only by trailing spaces is rejected with the
 * not-edited toast.
 */
package com.alvezo.dfyy.page.usercenter.edit;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.widget.text.CommonEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SetNickNameActivityTest extends UserPageTestBase {

    @Test
    public void newNicknameIsSavedOnTheServer() {
        login();
        SetNickNameActivity page = Robolectric.buildActivity(SetNickNameActivity.class).setup().get();
        ((CommonEditText) page.findViewById(R.id.user_nickname_et)).setText("小明");
        page.findViewById(R.id.user_nickname_set_btn).performClick();
        // Finishing follows the server's answer, so the stored name is checked only after the
        // wait.
        waitFor(page::isFinishing);
        assertEquals("小明", server.findUser(GCODE, MOBILE).username);
        assertTrue(page.isFinishing());
    }

    @Test
    public void unchangedNicknameIsNotSent() {
        login();
        SetNickNameActivity page = Robolectric.buildActivity(SetNickNameActivity.class).setup().get();
        CommonEditText edit = page.findViewById(R.id.user_nickname_et);
        // Appending spaces to the current nickname leaves it equal once trimmed, so the page must
        // report it as unchanged.
        edit.setText(edit.getText().toString() + "  ");
        page.findViewById(R.id.user_nickname_set_btn).performClick();
        // Read right after the click with no wait, so the not-edited toast must appear at once.
        assertEquals(page.getString(R.string.user_info_not_edit), ShadowToast.getTextOfLatestToast());
    }
}
