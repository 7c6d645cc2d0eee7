/*
 * Checks the permission hint dialog inside a Robolectric activity. After SetOpenUrl and
 * ShowViewDialog, the dialog stays hidden until its WebView's client reports the page finished.
 * The loaded URL must carry the page path, a color query and the permission name. Tapping OK then
 * hands BTN_OK to the callback and hides the dialog.
 */
package com.syvitix.tdxPermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syvitix.AndroidCore.tdxMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hint shown for a refused permission: its page loads, then the dialog shows; OK closes it and tells the caller. */
@RunWith(RobolectricTestRunner.class)
public class tdxPermissionsHintDialogTest {
    @Test
    public void hintShowsAfterPageAndOkCloses() {
        tdxMainActivity main = Robolectric.buildActivity(tdxMainActivity.class).setup().get();
        tdxPermissionsHintDialog hint = new tdxPermissionsHintDialog(main);
        hint.SetOpenUrl("tdx-permission/index.html", Manifest.permission.CAMERA);
        // A one-element array lets the lambda record the button code, because a lambda may only
        // capture effectively final locals. The value 0 means no button has been reported yet.
        final int[] clicked = {0};
        hint.ShowViewDialog(n -> clicked[0] = n);
        // Running every queued main-thread task first proves that showing waits for the page, not
        // just for the looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hint.getDialog().isShowing());

        ViewGroup content = (ViewGroup) hint.getDialog().findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        WebView web = findWeb(root);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("webApp/app/tdx-permission/index.html?color="));
        assertTrue(url, url.contains("&permission=" + Manifest.permission.CAMERA));
        // Robolectric does not render pages, so onPageFinished is called by hand to trigger the
        // show.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(hint.getDialog().isShowing());

        // The button row is taken as the root layout's last child and OK as that row's third
        // child, so reordering the dialog's layout moves these indexes.
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        buttons.getChildAt(2).performClick();
        assertEquals(tdxPermissionsHintDialog.BTN_OK, clicked[0]);
        assertFalse(hint.getDialog().isShowing());
    }

    /**
     * Searches depth first and returns the first WebView found, or null if the tree has none.
     */
    private static WebView findWeb(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof WebView) return (WebView) g.getChildAt(i);
            if (g.getChildAt(i) instanceof ViewGroup) {
                WebView w = findWeb((ViewGroup) g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
