/*
 * Walks from app start through sign-in, the user centre and the profile page to the avatar's album
 * choice. It answers that album request with one generated PNG and checks the crop page's confirm
 * label. FileProvider's static root cache is cleared by reflection before and after each test. The
 * photo is a 64 by 48 image of one colour in the cache dir, returned under RESULT_SELECT_LIST.
 */
package com.alvezo.dfyy.page.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.FromStartTestBase;
import com.alvezo.dfyy.page.photo.crop.CropPhotoActivity;
import com.alvezo.dfyy.page.usercenter.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → profile → avatar → album: the crop page's confirm button reads 确定. */
@RunWith(RobolectricTestRunner.class)
public class CropConfirmTest extends FromStartTestBase {

    /** FileProvider keeps the first test's data folder as its root for good: each test starts without it. */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static map, so it is reached by reflection with access forced; once
        // cleared, FileProvider builds its roots again from the current test's folders.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void cropPageConfirmShowsItsText() throws Exception {
        // Both storage permissions are granted before the app starts, so the album choice proceeds
        // without a runtime request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View root = startApp();
        tap(root, "我的");
        tap(root, "登录/注册");
        signIn(next(main));
        main.findViewById(R.id.user_center_info_edit_iv).performClick();
        UserInfoActivity info = next(main);
        // The profile page loads the user first; the avatar row is tapped only once canEdit turns
        // true.
        waitFor(() -> info.canEdit);
        info.findViewById(R.id.user_info_avatar_rl).performClick();
        info.pickMenu.findViewById(R.id.avatar_pick_album_tv).performClick();

        // the album answers with one photo
        Intent album = shadowOf(info).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        // A real 64 by 48 file gives the crop page something to decode.
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x3366CC));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ImageIO.write(img, "png", photo);
        // Delivers the album's answer to the profile page as an activity result; the profile page
        // then starts the crop page, which next reads back.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("RESULT_SELECT_LIST",
                new ArrayList<>(Arrays.asList(photo.getPath()))));

        // the confirm button (shown once the photo is in) carries its word
        CropPhotoActivity crop = next(info);
        assertEquals("确定", crop.rightTv.getText().toString());
    }
}
