/*
 * Exercises tdxWebViewCtroller's tdxCheckPermission bridge call for storage. ask makes the call
 * with a callback that stores the returned code. hint reads the private hint dialog, checks that
 * its page URL names the permission and points at a bundled file, then fires onPageFinished, which
 * is what makes the dialog show. tap clicks a dialog button by its text. The one test runs three
 * cases in order on the same page. Cancel answers -1 and asks nothing of the system. OK sends the
 * system request, and a grant then answers 0. A permission already held answers 0 at once with no
 * new dialog.
 */
package com.syvitix.tdxPermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A page's tdxCheckPermission (tdxOpenPDF asks it for storage): the hint explains, OK asks the system, the page hears. */
@RunWith(RobolectricTestRunner.class)
public class CheckPermissionBridgeTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * One-slot array so the callback lambda can write to it; null means no answer yet.
     */
    private final Integer[] mRet = {null};
    private tdxWebViewCtroller mPage;

    /** The call as the page's bridge makes it. */
    private void ask() {
        // Cleared before each call so an answer left from the previous step cannot pass the next
        // check.
        mRet[0] = null;
        mPage.TdxWebCall("tdxCheckPermission", "{\"permission\":\"" + STORAGE + "\",\"permissionName\":\"存储\"}", "",
                "page1", (id, name, code, result) -> mRet[0] = code);
        // Drains main-looper tasks so whatever the call posts has run before the checks.
        ShadowLooper.idleMainLooper();
    }

    /** The hint dialog once its page has loaded. */
    private Dialog hint() throws Exception {
        java.lang.reflect.Field f = tdxWebViewCtroller.class.getDeclaredField("mPermissionsHintDialog");
        f.setAccessible(true);
        Dialog d = ((tdxPermissionsHintDialog) f.get(mPage)).getDialog();
        // Not yet showing: the dialog shows only once its page reports it has finished.
        assertFalse(d.isShowing());
        WebView web = find(d.findViewById(android.R.id.content), WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("webApp/app/tdx-permission/index.html?color="));
        assertTrue(url, url.contains("&permission=" + STORAGE));
        // the hint page is one of the app's files
        assertTrue(url, new java.io.File(url.substring("file://".length(), url.indexOf('?'))).isFile());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(d.isShowing());
        return d;
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void tap(Dialog d, String text) {
        // Assumes a fixed layout in which the content's first child holds the dialog's views and
        // its third child is the button row. A button is matched by its exact text, and a miss
        // throws.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View b = buttons.getChildAt(i);
            if (b instanceof TextView && ((TextView) b).getText().toString().equals(text)) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void hintAsksTheSystemAndThePageHearsTheAnswer() throws Exception {
        TdxAndroidActivity main = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        mPage = new tdxWebViewCtroller(main, tdxAppFuncs.getInstance().GetHandler(), null);
        // Denied first so the call cannot answer at once and has to go through the hint.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        ShadowActivity act = shadowOf(main);

        // cancelled on the hint: refused, nothing asked of the system
        ask();
        assertNull(mRet[0]);
        tap(hint(), "取消");
        // -1 for a refusal on the hint, and no permission request was made of the system.
        assertEquals(Integer.valueOf(-1), mRet[0]);
        assertNull(act.getLastRequestedPermission());

        // OK on the hint asks the system; granted there, the page hears 0
        ask();
        Dialog d = hint();
        tap(d, "确定");
        assertFalse(d.isShowing());
        ShadowActivity.PermissionsRequest req = act.getLastRequestedPermission();
        assertNotNull(req);
        assertEquals(STORAGE, req.requestedPermissions[0]);
        // No answer yet while the system prompt is pending.
        assertNull(mRet[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The grant is recorded on the application before the result is delivered, so any re-check
        // finds the permission held.
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Integer.valueOf(0), mRet[0]);

        // held already: answered at once, no hint
        Dialog before = ShadowDialog.getLatestDialog();
        ask();
        assertEquals(Integer.valueOf(0), mRet[0]);
        // The latest dialog is unchanged, so no new hint was made.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }
}
