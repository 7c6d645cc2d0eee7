/*
 * Drives the full frame activity against the trade server replacement. A tdxYhtLogin call made the
 * way a page would make it opens the login view. A wrong password shows a message box, and
 * dismissing it leaves the user on that view and logged out. The right password sets the login
 * flag and shows the logged-in account on the page. Helpers walk the view tree to find edit fields
 * and texts, and close resets the login flag and tears the activity down after the test.
 */
package com.syvitix.yht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvezo.dfyy.page.UserPageTestBase;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.broker.TradeServer;

/** A web page's tdxYhtLogin opens the quote account login; a wrong password is told in the message box page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class YhtLoginBridgeTest extends UserPageTestBase {
    /**
     * Every test must assign this field, because close tears it down without checking.
     */
    private ActivityController<TdxAndroidActivity> frame;

    @After
    public void close() {
        // The login flag lives in the tdxAppFuncs instance, so it is reset here rather than left
        // set for later tests.
        tdxAppFuncs.getInstance().SetSSGGFlag(false);
        frame.pause().stop().destroy();
    }

    private static UIViewBase current() {
        return tdxAppFuncs.getInstance().GetViewManage().GetCurView();
    }

    /**
     * Collects all views of the type, including v itself, depth first in child order. signIn
     * relies on this order to get the user field before the password field.
     */
    private static <T extends View> ArrayList<T> find(View v, Class<T> cls) {
        ArrayList<T> out = new ArrayList<>();
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), cls));
        }
        return out;
    }

    /**
     * Matches the whole text exactly and fails the test if no TextView holds it.
     */
    private static TextView text(View root, String text) {
        for (TextView t : find(root, TextView.class)) {
            if (text.contentEquals(t.getText())) return t;
        }
        throw new AssertionError("no " + text);
    }

    private static void signIn(View page, String user, String pwd) {
        ArrayList<EditText> edits = find(page, EditText.class);
        edits.get(0).setText(user);
        edits.get(1).setText(pwd);
        // The login button's label has spaces inside it, so the exact match must include them.
        text(page, "登   录").performClick();
    }

    @Test
    public void bridgeCallOpensTheLoginWhichSignsIn() {
        TradeServer.start();
        frame = Robolectric.buildActivity(TdxAndroidActivity.class).setup();
        ShadowLooper.idleMainLooper();

        // The call goes through tdxFuncCall by name, as a web page would make it; an empty
        // argument and a null callback are enough to open the view.
        tdxAppFuncs.getInstance().tdxFuncCall("page1", "tdxYhtLogin", "", null);
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(current()), current() instanceof UIYhtLoginView);
        UIYhtLoginView login = (UIYhtLoginView) current();

        signIn(login.GetShowView(), "hk001", "654321");
        // The login answer arrives asynchronously, so the test waits until a dialog is actually
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // the message box over the page
        Dialog box = ShadowDialog.getLatestDialog();
        text(box.getWindow().getDecorView(), "密码错误");
        text(box.getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(box.isShowing());
        // Dismissing the box keeps the same login view current, and no login has been recorded.
        assertEquals(login, current());
        assertFalse(tdxAppFuncs.getInstance().IsSSGGLogin());

        // The second password is the one the trade server accepts. The view then shows the account
        // after the logged-in label.
        signIn(login.GetShowView(), "hk001", "123456");
        waitFor(() -> tdxAppFuncs.getInstance().IsSSGGLogin());
        assertTrue(tdxAppFuncs.getInstance().IsSSGGLogin());
        text(login.GetShowView(), "已经登录:hk001");
    }
}
