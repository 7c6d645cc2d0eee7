/*
 * Checks the frame's scan entries with Robolectric. The click helper builds a command item and
 * hands it to the list-click processor, then captures from the activity's shadow the activity
 * started for a result. The tests feed a result back through the shadow and idle the main looper
 * so posted work runs. They then inspect either the root view's current page or the next activity
 * started. Camera permission is granted in setUp, before any item is clicked.
 */
package com.syvitix.javaControlV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.karics.library.zxing.android.CaptureActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UIZxingWarnIng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A code scanned from the frame's scan item (or read from a picked picture) shows on the "扫描结果" page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class ScanResultTest {
    private tdxMainActivity mMain;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the root view that cur()
        // reads exists from the start of each test.
        mMain = Robolectric.buildActivity(tdxMainActivity.class).setup().get();
        shadowOf(mMain.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Idling runs anything queued during start-up, so each test begins from a settled page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowActivity.IntentForResult click(String runTag) {
        // The item's ID and run tag are both set to the given tag and its type is command; the
        // returned value is null if the click started no activity for a result, which would make
        // the callers fail on requestCode.
        tdxItemInfo item = new tdxItemInfo();
        item.mstrID = runTag;
        item.mstrType = tdxItemInfo.TYPE_COMMAND;
        item.mstrRunTag = runTag;
        new tdxZdyListViewClickProcess(mMain).onClickZdyListItem(item);
        return shadowOf(mMain).getNextStartedActivityForResult();
    }

    private UIViewBase cur() {
        return mMain.GetRootView().GetViewManage().GetCurView();
    }

    /**
     * Depth-first search for any TextView whose text contains the string; unlike an exact-match
     * check, part of a longer text counts and visibility is ignored.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void scannedTextShowsScanResultPage() {
        ShadowActivity.IntentForResult scan = click("ZXING");
        // 17 is the request code the scan launch is expected to use; the picture test expects the
        // same code for its second launch.
        assertEquals(17, scan.requestCode);
        // The result intent carries the decoded text under the scanner library's
        // DECODED_CONTENT_KEY, the way the capture activity returns it.
        shadowOf(mMain).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.DECODED_CONTENT_KEY, "WIFI:S:home;T:WPA;;"));
        // Idling lets the result handling run and open the result page before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(cur()), cur() instanceof UIZxingWarnIng);
        assertTrue(shows(mMain.getWindow().getDecorView(), "WIFI:S:home;T:WPA;;"));
    }

    @Test
    public void pickedPictureGoesToScannerToBeRead() {
        ShadowActivity.IntentForResult pick = click("ScanCode");
        // The picture picker is expected to use a different request code, 34.
        assertEquals(34, pick.requestCode);
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The picked picture comes back as the intent's data, and the assertions below expect the
        // code to pass that same URI on to the capture activity.
        shadowOf(mMain).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        ShadowActivity.IntentForResult read = shadowOf(mMain).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), read.intent.getComponent().getClassName());
        assertEquals(picture, read.intent.getData());
        // The read launch reuses request code 17, the same code as a camera scan.
        assertEquals(17, read.requestCode);
    }

    @Test
    public void cancelledScanStaysOnPage() {
        UIViewBase before = cur();
        ShadowActivity.IntentForResult scan = click("ZXING");
        // A cancelled result carries no data intent, and the page that was current before the
        // click must be the very same object afterwards.
        shadowOf(mMain).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, cur());
    }
}
