/*
 * Drives the trade login dialog on a running TdxAndroidActivity, with a trade server started, and
 * taps its account-type field. ShadowDialog.getLatestDialog tells the login and the chooser apart.
 * texts flattens every TextView under a view in depth-first order, which yields the chooser's rows
 * in display order. The test checks the rows and picks one. It then expects only the chooser to
 * close and the pick to appear in the field.
 */
package com.syvitix.DialogView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvezo.dfyy.page.UserPageTestBase;
import com.syvitix.Android.TdxAndroidActivity;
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

/** The trade login's account type chooser: the list choice shows over the login dialog and its pick fills the field. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ListChoiceOverTradeLoginTest extends UserPageTestBase {
    /**
     * Kept so close can take the activity through pause, stop and destroy after the test.
     */
    private ActivityController<TdxAndroidActivity> frame;

    @After
    public void close() {
        frame.pause().stop().destroy();
    }

    private static ArrayList<TextView> texts(View v) {
        ArrayList<TextView> out = new ArrayList<>();
        // The view itself is added before its children, so the list follows tree order. EditText
        // and Button count too, since they extend TextView.
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void accountTypeIsChosenFromTheListOverTheLogin() {
        TradeServer.start();
        frame = Robolectric.buildActivity(TdxAndroidActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // the trade page's bridge call
        tdxAppFuncs.getInstance().tdxFuncCall("page1", "tdxLoginTrade", "{\"HostType\":0}", null);
        ShadowLooper.idleMainLooper();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());

        // The field is found by its numeric id in the login dialog's decor view.
        TextView type = login.getWindow().getDecorView().findViewById(8196);
        type.performClick();
        ShadowLooper.idleMainLooper();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertNotSame(login, choice);
        assertTrue(choice.isShowing());
        ArrayList<String> rows = new ArrayList<>();
        for (TextView t : texts(choice.getWindow().getDecorView())) rows.add(t.getText().toString());
        // The title, three account types and a cancel row, in that order, must be every TextView
        // the chooser holds.
        assertEquals("[账户类型, 资金账号, 客户号, 手机号, 取消]", rows.toString());

        // Clicks each TextView reading 客户号. contentEquals compares the CharSequence without
        // converting it.
        for (TextView t : texts(choice.getWindow().getDecorView())) if ("客户号".contentEquals(t.getText())) t.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(choice.isShowing());
        assertTrue(login.isShowing());
        // The chosen label must replace the field's text.
        assertEquals("客户号", type.getText().toString());
    }
}
