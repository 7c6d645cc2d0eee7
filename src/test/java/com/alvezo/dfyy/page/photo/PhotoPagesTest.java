/*
 * Exercises the album picker, its preview and the crop page on their own, without starting the
 * app. Before each test fillAlbum writes three 64 by 48 PNGs into two cache folders and registers
 * Album as the media store provider, so the picker's query returns those three paths in list
 * order. openAlbum builds the picker for a given maximum, waits for the three items, then measures
 * and lays out the list at 480 by 800 so cells can be found by position. Results are read from the
 * activity shadows: result code, result intent and, for cropping, the written file.
 */
package com.alvezo.dfyy.page.photo;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.page.photo.crop.CropPhotoActivity;
import com.alvezo.dfyy.page.photo.select.PreviewSelectPhotoActivity;
import com.alvezo.dfyy.page.photo.select.SelectPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static com.alvezo.dfyy.page.UserPageTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPagesTest {
    /**
     * Static so the static Album provider can read it on every query; fillAlbum empties and
     * refills it before each test.
     */
    private static final ArrayList<String> album = new ArrayList<>();

    /** The phone's media store: the photos of the album, newest first. */
    public static class Album extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Any query, whatever its uri, selection or order, gives one DATA column with a row per
         * path, in the order the paths were added.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : album) c.addRow(new Object[]{path});
            return c;
        }
        /**
         * Type lookups and writes do nothing here: they return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Writes a w by h PNG of one colour under cacheDir/dir, creating the folder when missing, and
     * returns the file's path.
     */
    private static String photo(String dir, String name, int w, int h) throws Exception {
        File d = new File(RuntimeEnvironment.getApplication().getCacheDir(), dir);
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
        DFApp.mCopyFileFinish = true;
        album.clear();
        album.add(photo("Camera", "a.png", 64, 48));
        album.add(photo("Camera", "b.png", 64, 48));
        album.add(photo("Screenshots", "c.png", 64, 48));
        // Binds the MediaStore authority to Album, so the picker's media queries reach the list
        // above.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Album.class));
    }

    private SelectPhotoActivity openAlbum(int max) {
        Intent intent = SelectPhotoActivity.newIntent(RuntimeEnvironment.getApplication(), max, new ArrayList<>());
        SelectPhotoActivity page = Robolectric.buildActivity(SelectPhotoActivity.class, intent).setup().get();
        // Items load after setup; 3 is the number of photos fillAlbum added.
        waitFor(() -> page.adapter.getItemCount() == 3);
        // Without an explicit measure and layout the list has no child views, and
        // findViewByPosition in cell would return null.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 480, 800);
        return page;
    }

    private static View cell(SelectPhotoActivity page, int pos, int id) {
        // Works only for positions laid out inside the 480 by 800 area; an off-screen position
        // gives null and a NullPointerException.
        return page.recyclerView.getLayoutManager().findViewByPosition(pos).findViewById(id);
    }

    @Test
    public void singlePickReturnsTheTappedPhoto() {
        SelectPhotoActivity page = openAlbum(1);
        // all photos first, then one folder per directory
        assertEquals(3, page.folderPopup.getFolder(0).list.size());
        // Position 1 is b.png; with a maximum of 1 a photo tap ends the picker with that single
        // path.
        cell(page, 1, R.id.select_photo_item_photo_iv).performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(Arrays.asList(album.get(1)),
                shadowOf(page).getResultIntent().getStringArrayListExtra(SelectPhotoActivity.RESULT_SELECT_LIST));
    }

    @Test
    public void multiPickStopsAtTheLimitAndPreviewConfirmsTheChoice() {
        SelectPhotoActivity page = openAlbum(2);
        // Taps the select mark of all three cells with a maximum of 2: the third is refused,
        // leaving a.png and b.png in that order.
        for (int i = 0; i < 3; i++) cell(page, i, R.id.select_photo_item_selected_iv).performClick();
        assertEquals(Arrays.asList(album.get(0), album.get(1)), page.adapter.getSelectedList());
        // Both format arguments are 2 here, the count chosen and the limit.
        assertEquals(page.getString(R.string.select_photo_confirm_text2, 2, 2), page.confirmTv.getText().toString());

        // tapping a photo previews the folder; there the user drops the first photo and confirms
        cell(page, 0, R.id.select_photo_item_photo_iv).performClick();
        Intent previewIntent = shadowOf(page).getNextStartedActivity();
        // The preview is built by hand from the intent the picker started, as the system would.
        ActivityController<PreviewSelectPhotoActivity> c = Robolectric.buildActivity(PreviewSelectPhotoActivity.class, previewIntent).setup();
        PreviewSelectPhotoActivity preview = c.get();
        preview.findViewById(R.id.preview_photo_select_state_ll).performClick();
        preview.confirmTv.performClick();
        assertEquals(PreviewSelectPhotoActivity.RESULT_CONFIRM, shadowOf(preview).getResultCode());
        // Passes the preview's RESULT_CONFIRM and intent back to the picker, which then finishes
        // with what is left selected, b.png alone.
        shadowOf(page).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        assertTrue(page.isFinishing());
        assertEquals(Arrays.asList(album.get(1)),
                shadowOf(page).getResultIntent().getStringArrayListExtra(SelectPhotoActivity.RESULT_SELECT_LIST));
    }

    @Test
    public void cropWritesASquarePhotoOfTheAskedWidth() throws Exception {
        // A 600 by 400 source with an asked width of 320; the checks below expect a 320 by 320
        // file, square although the source is not.
        String src = photo("Camera", "big.png", 600, 400);
        Intent intent = CropPhotoActivity.newIntent(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(src)).toString(), 320);
        // visible() attaches the window, so the crop view is laid out with a size.
        CropPhotoActivity page = Robolectric.buildActivity(CropPhotoActivity.class, intent).setup().visible().get();
        // Confirm is only shown once the image is in, so the wait stops a click with nothing
        // loaded.
        waitFor(() -> page.rightTv.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.rightTv.getVisibility());
        page.rightTv.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The output path comes back in the result intent, and reading that file checks the pixels
        // actually written.
        String out = shadowOf(page).getResultIntent().getStringExtra(CropPhotoActivity.RESULT_OUTPUT_FILEPATH);
        BufferedImage saved = ImageIO.read(new File(out));
        assertEquals(320, saved.getWidth());
        assertEquals(320, saved.getHeight());
    }
}
