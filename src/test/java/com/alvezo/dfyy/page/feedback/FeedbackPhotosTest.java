/*
 * Walks the feedback page's photo flow: the add cell starts the album page, a result delivered
 * back fills the photo grid, a tap on a photo opens the preview at that photo, and the submitted
 * feedback reports how many images went with it. Real PNG files are written to the cache directory
 * so the page gets paths that exist, and the grid is laid out by hand so that its cells can be
 * clicked.
 */
package com.alvezo.dfyy.page.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.page.photo.preview.PreviewPhotoActivity;
import com.alvezo.dfyy.page.photo.select.SelectPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FeedbackPhotosTest extends UserPageTestBase {

    /**
     * Writes a blank 40 by 30 RGB PNG through the desktop ImageIO, as the test runs on the host
     * JVM, and returns its path; a file of the same name is overwritten.
     */
    private static String photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getPath();
    }

    /**
     * The grid has no child views until it is measured and laid out, so it gets an exact 480 by
     * 800 size on every call before child pos is taken; the click goes to the image inside the
     * cell.
     */
    private static View cell(FeedbackActivity page, int pos) {
        page.mPhotoGv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.mPhotoGv.layout(0, 0, 480, 800);
        return page.mPhotoGv.getChildAt(pos).findViewById(R.id.view_pick_photo_iv);
    }

    @Test
    public void pickedPhotosArePreviewedAndSentWithTheFeedback() throws Exception {
        // Storage permissions are granted up front so the album can be opened without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login();
        int before = server.feedbacks.size();
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        // the add cell opens the album for up to five photos
        cell(page, 0).performClick();
        Intent select = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), select.getComponent().getClassName());
        // The album must be asked for the page's own MAX_PHOTO_COUNT.
        assertEquals(FeedbackActivity.MAX_PHOTO_COUNT, select.getIntExtra(SelectPhotoActivity.EXTRA_MAX_COUNT, 0));
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(photo("fb1.png"), photo("fb2.png")));
        // receiveResult hands the page the album's OK result holding two paths, as if the user had
        // picked them.
        shadowOf(page).receiveResult(select, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(SelectPhotoActivity.RESULT_SELECT_LIST, picked));
        assertEquals(picked, page.mPhotoAdapter.getFilePaths());

        // tapping the second photo previews it; a tap on the preview closes it
        cell(page, 1).performClick();
        Intent previewIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(PreviewPhotoActivity.class.getName(), previewIntent.getComponent().getClassName());
        PreviewPhotoActivity preview = Robolectric.buildActivity(PreviewPhotoActivity.class, previewIntent).setup().get();
        assertEquals(picked, preview.photoPaths);
        assertEquals(1, preview.viewPager.getCurrentItem());
        preview.viewPager.getChildAt(0).performClick();
        assertTrue(preview.isFinishing());

        ((EditText) page.findViewById(R.id.feedback_input_et)).setText("截图里的价格没有刷新");
        page.findViewById(R.id.feedback_submit_btn).performClick();
        waitFor(() -> server.feedbacks.size() > before);
        assertEquals("截图里的价格没有刷新", server.feedbacks.get(before).get("content"));
        // The server records the number of images, two here, alongside the text.
        assertEquals(2, server.feedbacks.get(before).get("images"));
    }
}
