/*
 * Gives one-choice settings two presentations built on the same three abstract hooks. InitView
 * builds a vertical list of text rows from GetItems and ticks the index GetCurSel returns;
 * ShowDialog shows the same items as a single-choice AlertDialog. Both pass a pick to OnSel. The
 * list then rebuilds itself so the tick follows the new value, while the dialog dismisses itself,
 * which leads to OnClose. Subclasses keep their value either in the tdxhq preferences through
 * Prefs or in a field of their own.
 */
package com.syvitix.ViewV2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

/**
 * Base of the one-choice chart settings (days of the multi-day chart, price adjustment, overlay, ...):
 * shown as a settings page (the choices as rows, the chosen one ticked) or, in landscape, as a dialog.
 * A choice is saved at once; closing the dialog tells the subclass (OnClose).
 */
public abstract class UISetChoiceViewV2 extends UIViewBase {
    protected LinearLayout mLayout;

    public UISetChoiceViewV2(Context context) {
        super(context);
        mPhoneTopbarType = 23;
        mbUseZdyTitle = true;
    }

    protected abstract String[] GetItems();

    protected abstract int GetCurSel();

    /** Saves choice nIndex. */
    protected abstract void OnSel(int nIndex);

    protected void OnClose() {
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. Every subclass that uses Prefs reads and writes this one
     * tdxhq file.
     */
    protected static SharedPreferences Prefs(Context context) {
        return context.getSharedPreferences("tdxhq", 0);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor"));
        SetShowView(mLayout);
        FillRows();
        return mLayout;
    }

    private void FillRows() {
        mLayout.removeAllViews();
        String[] items = GetItems();
        // A selection outside 0 to length-1 simply ticks no row.
        int nSel = GetCurSel();
        for (int i = 0; i < items.length; i++) {
            final int n = i;
            TextView row = new TextView(mContext);
            row.setText(tdxAppFuncs.getInstance().ConvertJT2FT(items[i]) + (i == nSel ? "  ✓" : ""));
            row.setTextColor(tdxColorSetV2.getInstance().GetZdyFxtZqColor("TxtColor"));
            int pad = tdxAppFuncs.getInstance().GetValueByVRate(15);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OnSel saves the choice first. FillRows then rebuilds every row, which
                    // re-reads GetCurSel and moves the tick to the saved value.
                    OnSel(n);
                    FillRows();
                }
            });
            mLayout.addView(row);
        }
    }

    public void ShowDialog(Context context) {
        String[] items = GetItems();
        // The items are converted in place, so GetItems must return a fresh array on each call;
        // the subclasses return new arrays or clones of their constants.
        for (int i = 0; i < items.length; i++) items[i] = tdxAppFuncs.getInstance().ConvertJT2FT(items[i]);
        AlertDialog dlg = new AlertDialog.Builder(context)
                .setTitle(mPhoneTobBarTxt)
                .setSingleChoiceItems(items, GetCurSel(), (d, which) -> {
                    OnSel(which);
                    d.dismiss();
                })
                .create();
        // Both a pick and a cancel dismiss the dialog, so OnClose runs even when nothing was
        // chosen.
        dlg.setOnDismissListener(d -> OnClose());
        dlg.show();
    }
}
