/*
 * Shows an advanced settings page with a checkbox and a button. The checkbox stores its state in
 * the DebugLog flag of the tdxhq preferences. The button empties the app cache directory through
 * Delete and shows how many entries were removed.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

import java.io.File;

/** Advanced options: keep a debug log (saved as DebugLog), and clear the app's cache files. */
public class UIAdvancedOptions extends UIViewBase {
    public UIAdvancedOptions(Context context) {
        super(context);
        mPhoneTobBarTxt = "高级选项";
        mPhoneTopbarType = 23;
        mbUseZdyTitle = true;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        int pad = tdxAppFuncs.getInstance().GetValueByVRate(15);
        layout.setPadding(pad, pad, pad, pad);
        CheckBox log = new CheckBox(context);
        log.setText(tdxAppFuncs.getInstance().ConvertJT2FT("记录调试日志"));
        // Mode 0 is MODE_PRIVATE; the box starts unchecked when the flag was never saved.
        log.setChecked(context.getSharedPreferences("tdxhq", 0).getBoolean("DebugLog", false));
        // apply writes in the background, so the click does not wait for storage.
        log.setOnCheckedChangeListener((b, c) -> mContext.getSharedPreferences("tdxhq", 0).edit().putBoolean("DebugLog", c).apply());
        layout.addView(log);
        Button clear = new Button(context);
        clear.setText(tdxAppFuncs.getInstance().ConvertJT2FT("清除缓存"));
        clear.setOnClickListener(v -> {
            int n = Delete(mContext.getCacheDir());
            // The count goes through the same conversion as the labels before it is shown.
            Toast.makeText(mContext, tdxAppFuncs.getInstance().ConvertJT2FT("已清除" + n + "个缓存文件"), Toast.LENGTH_SHORT).show();
        });
        layout.addView(clear);
        SetShowView(layout);
        return layout;
    }

    /**
     * Returns how many files and folders were removed. A folder's contents go first, since
     * File.delete fails on a non-empty folder. Example: a cache holding one folder with two files
     * gives 2 + 1 = 3. The cache folder itself stays.
     */
    private static int Delete(File dir) {
        int n = 0;
        File[] files = dir == null ? null : dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, which counts as 0.
        if (files == null) return 0;
        for (File f : files) {
            if (f.isDirectory()) n += Delete(f);
            // A file that cannot be deleted is skipped and not counted.
            if (f.delete()) n++;
        }
        return n;
    }
}
