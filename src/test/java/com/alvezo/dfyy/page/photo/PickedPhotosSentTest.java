/*
 * Runs two album flows from a started app against the base class's test server, logged in before
 * each test. fillAlbum writes a 600 by 400 and a 400 by 600 PNG under the external cache's DCIM
 * folder, registers Album for the media store, grants storage permissions and logs in. Each test
 * then starts the app through AppStart and closeApp shuts it afterwards. Pages the app opens are
 * picked up with next, and each picker or crop result is handed back with returnTo so the opening
 * page handles it as a real activity result; the server's avatar bytes and feedback entries show
 * what was sent.
 */
package com.alvezo.dfyy.page.photo;

import static com.alvezo.dfyy.AppStart.next;
import static com.alvezo.dfyy.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.alvezo.dfyy.AppStart;
import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.page.feedback.FeedbackActivity;
import com.alvezo.dfyy.page.photo.crop.CropPhotoActivity;
import com.alvezo.dfyy.page.photo.select.SelectPhotoActivity;
import com.alvezo.dfyy.page.usercenter.UserInfoActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Photos picked from the phone's album, from the start: an avatar picked, cropped and sent, and two feedback photos. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickedPhotosSentTest extends UserPageTestBase {
    /**
     * Static so the static Album provider can read it; fillAlbum refills it before each test.
     */
    private static final ArrayList<String> album = new ArrayList<>();
    /**
     * One AppStart per test instance, started inside each test and closed by closeApp.
     */
    private final AppStart app = new AppStart();

    @After
    public void closeApp() throws Exception {
        app.close();
    }

    /** The phone's media store: the album's photos. */
    public static class Album extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Any query gives the album's paths in list order under the single DATA column.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : album) c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static String photo(String name, int w, int h) throws Exception {
        // Photos go under the external cache's DCIM folder, created when missing.
        File d = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "DCIM");
        d.mkdirs();
        File f = new File(d, name);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x3366CC));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ImageIO.write(img, "png", f);
        return f.getPath();
    }

    @Before
    public void fillAlbum() throws Exception {
        album.clear();
        album.add(photo("a.png", 600, 400));
        album.add(photo("b.png", 400, 600));
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Album.class));
        // Granted before login and app start, so the album pages open without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Logged in before the app starts, so 我的 offers the user's name instead of a sign-in
        // entry.
        login();
    }

    /** The album page opened by {@code from}, with its photos laid out. */
    private static SelectPhotoActivity album(Activity from) throws Exception {
        SelectPhotoActivity page = next(from);
        // Items load after setup; the wait ends when the picker holds every album path, two here.
        waitFor(() -> page.adapter.getItemCount() == album.size());
        // Laying out at 480 by 800 creates the cells that cell finds by position.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 480, 800);
        return page;
    }

    private static View cell(SelectPhotoActivity page, int pos, int id) {
        return page.recyclerView.getLayoutManager().findViewByPosition(pos).findViewById(id);
    }

    /** The picker's answer handed back to the page that opened it (a copy, as between activities). */
    private static void returnTo(Activity to, Activity from) {
        // from.getIntent() is the intent that started the finished page, the request the opener
        // matches the result against.
        ShadowActivity result = shadowOf(from);
        // The result intent is passed as a copy, so the opener holds no object shared with the
        // finished page.
        shadowOf(to).receiveResult(from.getIntent(), result.getResultCode(), AppStart.copy(result.getResultIntent()));
    }

    @Test
    public void avatarIsPickedCroppedAndSent() throws Exception {
        // Clearing the stored avatar lets the wait below detect the upload: the bytes turn
        // non-null only once the app sends them.
        server.findUser(GCODE, MOBILE).avatarBytes = null;
        app.start();
        tap(app.main.getWindow().getDecorView(), "我的");
        // The logged-in user's name on 我的 opens the profile page.
        tap(app.main.getWindow().getDecorView(), "tester");
        UserInfoActivity info = next(app.main);
        waitFor(() -> info.canEdit);
        info.findViewById(R.id.user_info_avatar_rl).performClick();
        info.pickMenu.findViewById(R.id.avatar_pick_album_tv).performClick();

        SelectPhotoActivity picker = album(info);
        // A photo tap returns a.png alone, the 600 by 400 image.
        cell(picker, 0, R.id.select_photo_item_photo_iv).performClick();
        returnTo(info, picker);

        CropPhotoActivity crop = next(info);
        waitFor(() -> crop.rightTv.getVisibility() == View.VISIBLE);
        crop.rightTv.performClick();
        // The crop result goes back to the profile page, which uploads it; the wait ends once the
        // server holds bytes.
        returnTo(info, crop);
        waitFor(() -> server.findUser(GCODE, MOBILE).avatarBytes != null);

        byte[] sent = server.findUser(GCODE, MOBILE).avatarBytes;
        assertNotNull(sent);
        BufferedImage avatar = ImageIO.read(new ByteArrayInputStream(sent));
        // A 600 by 400 photo arrives as a 320 by 320 square.
        assertEquals(320, avatar.getWidth());
        assertEquals(320, avatar.getHeight());
    }

    @Test
    public void twoFeedbackPhotosArePickedAndSent() throws Exception {
        int before = server.feedbacks.size();
        app.start();
        tap(app.main.getWindow().getDecorView(), "我的");
        tap(app.main.getWindow().getDecorView(), "意见反馈");
        FeedbackActivity feedback = next(app.main);
        // The photo grid needs a measure and layout before its first cell exists.
        feedback.mPhotoGv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        feedback.mPhotoGv.layout(0, 0, 480, 800);
        // The first cell's pick button opens the album picker.
        feedback.mPhotoGv.getChildAt(0).findViewById(R.id.view_pick_photo_iv).performClick();

        SelectPhotoActivity picker = album(feedback);
        // Both photos are marked, then confirm returns the two paths.
        cell(picker, 0, R.id.select_photo_item_selected_iv).performClick();
        cell(picker, 1, R.id.select_photo_item_selected_iv).performClick();
        picker.confirmTv.performClick();
        returnTo(feedback, picker);
        // The feedback page lists exactly the album's two paths, in album order.
        assertEquals(album, feedback.mPhotoAdapter.getFilePaths());

        ((EditText) feedback.findViewById(R.id.feedback_input_et)).setText("行情页的截图");
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        // Submission finishes after the click; a new entry at index before marks its arrival.
        waitFor(() -> server.feedbacks.size() > before);
        // The entry's images value counts the photos sent, two here.
        assertEquals(2, server.feedbacks.get(before).get("images"));
    }
}
