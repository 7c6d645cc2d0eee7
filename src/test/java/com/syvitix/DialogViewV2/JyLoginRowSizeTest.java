/*
 * Runs TdxAndroidActivity at w360dp-h640dp-xxhdpi, which at 3x density is 360×3 = 1080 by 640×3 =
 * 1920 pixels. One test opens the trade login through JyFuncManage.ProcessJyAction, measures and
 * lays out the dialog at that size, and checks the account field's height against its text size.
 * The other opens the stock detail by module name and checks the colours of the selected chart
 * tab. field and label are depth-first searches, by view id and by exact text.
 */
package com.syvitix.DialogViewV2;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.page.UserPageTestBase;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.JyFuncManage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.broker.BrokerServers;
import stubs.broker.QuoteServer;
import stubs.broker.TradeServer;

/**
 * The trade login, opened from the main frame by its trade action on a 1080x1920 phone, sizes its rows to their text;
 * the stock detail opened by name shows its selected chart tab's title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class JyLoginRowSizeTest {
    @After
    public void tearDown() {
        // Clears whichever of the two servers a test started.
        BrokerServers.trade = null;
        BrokerServers.quote = null;
    }

    private static EditText field(View v, int id) {
        if (v instanceof EditText && v.getId() == id) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = field(((ViewGroup) v).getChildAt(i), id);
                if (e != null) return e;
            }
        }
        return null;
    }

    private static TextView label(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = label(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void accountRowIsAsHighAsItsTextNeeds() {
        TradeServer.start();
        // Set before the activity is built, in both tests.
        DFApp.mCopyFileFinish = true;
        TdxAndroidActivity act = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Starts the trade login on the frame by the TM_LOGIN action, then drains the looper so
        // the dialog exists.
        new JyFuncManage(act).ProcessJyAction("TM_LOGIN", null, null);
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        // Exact specs fix the layout at the full 1080x1920 screen, and layout then gives the views
        // real heights.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        // Finds the account EditText by its numeric id.
        EditText account = field(root, 8194);
        assertNotNull(account);
        int row = account.getHeight();
        float text = account.getTextSize();
        // The row must be taller than its text but under four times its size. For example, 48 px
        // text allows rows from 49 to 191 px.
        assertTrue("row " + row + " px for text of " + text + " px", text < row && row < 4 * text);
    }

    @Test
    public void selectedChartTabOfTheStockDetailShowsItsTitle() {
        QuoteServer.start();
        DFApp.mCopyFileFinish = true;
        TdxAndroidActivity act = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Opens HQGG for 600000 on market 1, with the parameters passed as JSON.
        TdxUtil.openNativeModuleWithParam("HQGG", "{\"ZQSETCODE\":1,\"ZQCODE\":\"600000\",\"ZQNAME\":\"浦发银行\"}");
        View decor = act.getWindow().getDecorView();
        // The detail builds asynchronously, so the test waits until the 分时 tab appears.
        UserPageTestBase.waitFor(() -> label(decor, "分时") != null);
        TextView tab = label(decor, "分时");
        assertNotNull(tab);
        assertTrue(tab.getBackground() instanceof ColorDrawable);
        // The selected tab's text colour must differ from its background colour, so its title
        // stays visible.
        assertNotEquals("text colour on its own background", ((ColorDrawable) tab.getBackground()).getColor(), tab.getCurrentTextColor());
    }
}
