/*
 * Shows a fixed explanation text in a dialog.
 */
package com.syvitix.ViewV2;

import android.app.AlertDialog;
import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;

/** Help on the chip distribution chart, as a dialog. */
public class UICmfbHelpWebV2 {
    private final Context mContext;

    public UICmfbHelpWebV2(Context context) {
        mContext = context;
    }

    public void ShowDialog() {
        // The title, message and button text all pass through ConvertJT2FT. OK has no listener and
        // only closes the dialog.
        new AlertDialog.Builder(mContext)
                .setTitle(tdxAppFuncs.getInstance().ConvertJT2FT("筹码分布说明"))
                .setMessage(tdxAppFuncs.getInstance().ConvertJT2FT("筹码分布显示在各价位上持有的股份数量。获利比例为现价以下筹码所占比例，平均成本为全部筹码的平均持有价格，90%与70%成本区间为集中了相应比例筹码的价格区间。"))
                .setPositiveButton(tdxAppFuncs.getInstance().ConvertJT2FT("确定"), null)
                .show();
    }
}
