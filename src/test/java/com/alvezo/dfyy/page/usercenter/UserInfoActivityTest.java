/*
 * Exercises the user-info page and its edit pages against the stub user server. Each test logs in
 * and opens the info page, then waits for canEdit. It follows each started intent by building the
 * next activity from it or by feeding it a result, and checks both the stored user on the server
 * and what the info page shows afterwards. The GCODE and MOBILE pair from the base class picks the
 * user record checked.
 */
package com.alvezo.dfyy.page.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.page.photo.crop.CropPhotoActivity;
import com.alvezo.dfyy.page.photo.select.SelectPhotoActivity;
import com.alvezo.dfyy.page.usercenter.edit.UserEditProfileActivity;
import com.alvezo.dfyy.page.usercenter.edit.UserSelectSexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserInfoActivityTest extends UserPageTestBase {

    /**
     * Logs in before building the activity so it loads a signed-in profile. The assertion after
     * waitFor fails the test if the wait ended without canEdit.
     */
    private UserInfoActivity openInfo() {
        login();
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> page.canEdit);
        assertTrue(page.canEdit);
        return page;
    }

    @Test
    public void sexChosenOnItsPageIsSavedAndShown() {
        // The server record is set before the page opens so the first load shows the man label.
        server.findUser(GCODE, MOBILE).sex = "man";
        UserInfoActivity info = openInfo();
        assertEquals(info.getString(R.string.user_sex_man), info.sexItem.getDescTv().getText().toString());

        info.sexItem.performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(UserSelectSexActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent so any extras the info page set reach the sex page.
        UserSelectSexActivity sex = Robolectric.buildActivity(UserSelectSexActivity.class, next).setup().get();
        sex.findViewById(R.id.user_sex_female_item).performClick();
        sex.findViewById(R.id.user_sex_save_btn).performClick();
        waitFor(sex::isFinishing);

        // The save must reach the server as the value woman, and the sex page finishes once the
        // save is done.
        assertEquals("woman", server.findUser(GCODE, MOBILE).sex);
        // the info page reloads the profile once the edit is saved
        waitFor(() -> info.getString(R.string.user_sex_woman).equals(info.sexItem.getDescTv().getText().toString()));
        assertEquals(info.getString(R.string.user_sex_woman), info.sexItem.getDescTv().getText().toString());
    }

    @Test
    public void editedProfileIsSavedAndShown() {
        UserInfoActivity info = openInfo();
        info.findViewById(R.id.user_info_profile_rl).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(UserEditProfileActivity.class.getName(), next.getComponent().getClassName());
        UserEditProfileActivity edit = Robolectric.buildActivity(UserEditProfileActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.user_profile_et)).setText("  长期持有，少动手  ");
        edit.findViewById(R.id.user_profile_save_btn).performClick();
        waitFor(edit::isFinishing);

        assertEquals("长期持有，少动手", server.findUser(GCODE, MOBILE).profile);
        waitFor(() -> "长期持有，少动手".equals(info.profileTv.getText().toString()));
        assertEquals("长期持有，少动手", info.profileTv.getText().toString());
    }

    @Test
    public void avatarFromTheAlbumIsCroppedThenUploaded() throws Exception {
        // Storage permissions are granted up front so the album choice goes straight to the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Cleared so that the later wait on non-null avatar bytes detects this test's upload and
        // not an earlier avatar.
        server.findUser(GCODE, MOBILE).avatarBytes = null;
        UserInfoActivity info = openInfo();
        info.findViewById(R.id.user_info_avatar_rl).performClick();
        assertTrue(info.pickMenu.isShowing());
        info.pickMenu.findViewById(R.id.avatar_pick_album_tv).performClick();

        // the album opens for a single photo
        Intent select = shadowOf(info).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), select.getComponent().getClassName());
        // The album is asked for at most one photo; 0 is the default if the extra is missing.
        assertEquals(1, select.getIntExtra(SelectPhotoActivity.EXTRA_MAX_COUNT, 0));
        File photo = File.createTempFile("album", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Simulates the picker's answer: a list holding the temp file's path under
        // RESULT_SELECT_LIST.
        Intent picked = new Intent().putStringArrayListExtra(SelectPhotoActivity.RESULT_SELECT_LIST,
                new ArrayList<>(Arrays.asList(photo.getPath())));
        shadowOf(info).receiveResult(select, Activity.RESULT_OK, picked);

        // the picked photo goes to the crop page at 320 px
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals(CropPhotoActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(320, crop.getIntExtra(CropPhotoActivity.EXTRA_OUTPUT_WIDTH, 0));
        assertTrue(crop.getStringExtra(CropPhotoActivity.EXTRA_PHOTO_URI).startsWith("content://"));

        File cropped = File.createTempFile("crop", ".jpg");
        // The server must store exactly these bytes, so the cropped file is uploaded unchanged.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 9, 8, 7, (byte) 0xFF, (byte) 0xD9};
        Files.write(cropped.toPath(), bytes);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(CropPhotoActivity.RESULT_OUTPUT_FILEPATH, cropped.getPath()));
        waitFor(() -> server.findUser(GCODE, MOBILE).avatarBytes != null);

        assertArrayEquals(bytes, server.findUser(GCODE, MOBILE).avatarBytes);
        // The success toast comes after the upload completes, so it is waited for separately.
        waitFor(() -> info.getString(R.string.user_info_edit_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(info.getString(R.string.user_info_edit_success), ShadowToast.getTextOfLatestToast());
    }
}
