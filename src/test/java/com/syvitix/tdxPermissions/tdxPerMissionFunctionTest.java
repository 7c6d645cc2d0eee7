/*
 * Checks the camera permission gate in front of the ZXING scanner command. clickScan builds a
 * command item and hands it to tdxZdyListViewClickProcess, as a list click would. The scanner must
 * open as CaptureActivity for result code 17, either at once when the camera is already granted or
 * after a granted answer to the system request. A denied answer must show a toast instead.
 */
package com.syvitix.tdxPermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.karics.library.zxing.android.CaptureActivity;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The camera permission asked before the scanner opens, as the user answers the system prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class tdxPerMissionFunctionTest {
    private tdxMainActivity mMain;

    @Before
    public void setUp() {
        mMain = Robolectric.buildActivity(tdxMainActivity.class).setup().get();
    }

    private void clickScan() {
        tdxItemInfo item = new tdxItemInfo();
        item.mstrID = "ZXING";
        item.mstrType = tdxItemInfo.TYPE_COMMAND;
        item.mstrRunTag = "ZXING";
        new tdxZdyListViewClickProcess(mMain).onClickZdyListItem(item);
    }

    private void assertScannerOpened() {
        ShadowActivity.IntentForResult started = shadowOf(mMain).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(17, started.requestCode);
    }

    /**
     * Assumes the camera is not granted yet, so the click must first request CAMERA as the first
     * requested permission.
     */
    private ShadowActivity.PermissionsRequest tapScan() {
        clickScan();
        ShadowActivity.PermissionsRequest req = shadowOf(mMain).getLastRequestedPermission();
        assertNotNull(req);
        assertEquals(Manifest.permission.CAMERA, req.requestedPermissions[0]);
        // The permission request is also recorded as a started-for-result intent. Consuming it
        // here leaves the scanner's start as the next one for assertScannerOpened.
        shadowOf(mMain).getNextStartedActivityForResult(); // the system's prompt
        return req;
    }

    @Test
    public void grantedCameraOpensScanner() {
        ShadowActivity.PermissionsRequest req = tapScan();
        // Granting before delivering the result matches the system, so a re-check inside the
        // handler sees the camera held.
        shadowOf(mMain.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        mMain.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertScannerOpened();
    }

    @Test
    public void cameraAllowedBeforeOpensScannerWithoutAsking() {
        shadowOf(mMain.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        clickScan();
        // Nothing was requested, so the scanner's start is the first one recorded.
        assertEquals(null, shadowOf(mMain).getLastRequestedPermission());
        assertScannerOpened();
    }

    @Test
    public void deniedCameraTellsUser() {
        ShadowActivity.PermissionsRequest req = tapScan();
        mMain.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The toast appears only after posted work runs, so the looper is idled before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("相机权限申请失败.", ShadowToast.getTextOfLatestToast());
    }
}
