/*
 * Opens the frame's message box and list choice dialogs through tdxAppFuncs.OpenMainView with a
 * view id and a Bundle, then taps one of their texts. open notes the view manager's current view,
 * opens the dialog, drains the looper and returns the new current view. find walks the decor view
 * depth-first for a TextView with the exact text, and tap clicks it and drains again. Each test
 * checks the index the listener got and that the dialog is no longer the current view.
 */
package com.syvitix.DialogView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The frame's message box and list choice dialogs, opened by their view ids and answered by a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class FrameDialogsTest {
    private tdxMainActivity mMain;
    /**
     * A one-element array lets the listener lambdas write the answer; -1 means no answer yet.
     */
    private final int[] mGot = {-1};

    @Before
    public void setUp() {
        mMain = Robolectric.buildActivity(tdxMainActivity.class).setup().get();
        tdxAppFuncs.getInstance().OpenMainView(1896415232, 0, null); // a page under the dialogs
    }

    private UIViewBase open(int nViewId, Bundle data) {
        UIViewBase before = mMain.GetRootView().GetViewManage().GetCurView();
        tdxAppFuncs.getInstance().OpenMainView(nViewId, 0, data);
        shadowOf(Looper.getMainLooper()).idle();
        UIViewBase dlg = mMain.GetRootView().GetViewManage().GetCurView();
        // Guards that the id really opened a new view. Otherwise the caller's cast would act on
        // the page underneath.
        assertNotSame(before, dlg);
        return dlg;
    }

    private static TextView find(View v, String text) {
        // Matches the whole text exactly and returns the first match in depth-first order, or null
        // when none matches.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    private void tap(String text) {
        TextView t = find(mMain.getWindow().getDecorView(), text);
        assertTrue("no " + text, t != null);
        t.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageBoxAnswersTheTappedButtonAndCloses() {
        Bundle b = new Bundle();
        b.putString("Title", "提示");
        b.putString("Msg", "确认撤单吗？");
        b.putString("PositiveBtn", "撤单");
        b.putString("NegativeBtn", "再想想");
        MsgDialog dlg = (MsgDialog) open(805371904, b);
        // The listener can be set after opening because the tap comes later.
        dlg.SetTdxDialogClickListener(i -> mGot[0] = i);
        assertTrue(find(mMain.getWindow().getDecorView(), "确认撤单吗？") != null);
        tap("撤单");
        // Tapping the PositiveBtn label must answer MsgDialog.BTN_OK.
        assertEquals(MsgDialog.BTN_OK, mGot[0]);
        assertNotSame(dlg, mMain.GetRootView().GetViewManage().GetCurView());
    }

    @Test
    public void listChoiceAnswersTheChosenIndex() {
        Bundle b = new Bundle();
        b.putString("Title", "选择市场");
        // ListJson is a JSON array of row labels. The answer is a zero-based index, so 港股, the
        // third row, gives 2.
        b.putString("ListJson", "[\"沪A\",\"深A\",\"港股\"]");
        tdxListChoiceDialog dlg = (tdxListChoiceDialog) open(817889280, b);
        dlg.SetOnTdxListViewListener(i -> mGot[0] = i);
        tap("港股");
        assertEquals(2, mGot[0]);
        assertNotSame(dlg, mMain.GetRootView().GetViewManage().GetCurView());
    }
}
