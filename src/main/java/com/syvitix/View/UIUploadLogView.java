/*
 * Lists each file in the log folder under the user path with its size. A button sends all of them
 * through the system share chooser as content URIs with read permission. The folder is listed
 * again when the button is pressed.
 */
package com.syvitix.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.tdxUtil.FileProvider8;

import java.io.File;
import java.util.ArrayList;

/** Log page: the app's log files in the user folder (log/), which the user can send to support through the share panel. */
public class UIUploadLogView extends UIViewBase {
    public UIUploadLogView(Context context) {
        super(context);
        mPhoneTobBarTxt = "上传日志";
        mPhoneTopbarType = 23;
        mbUseZdyTitle = true;
    }

    private File[] LogFiles() {
        // listFiles returns null when the folder is missing or is not a directory. The method
        // returns an empty array instead, so callers can loop without a check.
        File[] files = new File(tdxAndroidCore.GetUserPath(), "log").listFiles();
        return files == null ? new File[0] : files;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        int pad = tdxAppFuncs.getInstance().GetValueByVRate(15);
        layout.setPadding(pad, pad, pad, pad);
        StringBuilder sb = new StringBuilder();
        // Sizes are raw byte counts from File.length.
        for (File f : LogFiles()) sb.append(f.getName()).append("  ").append(f.length()).append("B\n");
        TextView t = new TextView(context);
        t.setText(sb.length() == 0 ? tdxAppFuncs.getInstance().ConvertJT2FT("暂无日志") : sb.toString());
        layout.addView(t);
        Button btn = new Button(context);
        btn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("发送日志"));
        // The button is disabled when the listing found no files.
        btn.setEnabled(sb.length() > 0);
        btn.setOnClickListener(v -> {
            ArrayList<Uri> logs = new ArrayList<>();
            // The folder is listed again here, so files added or removed since the page was built
            // are picked up.
            for (File f : LogFiles()) logs.add(FileProvider8.getUriForFile(mContext, f));
            Intent it = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain").putParcelableArrayListExtra(Intent.EXTRA_STREAM, logs)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
            mContext.startActivity(Intent.createChooser(it, tdxAppFuncs.getInstance().ConvertJT2FT("发送日志")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        });
        layout.addView(btn);
        SetShowView(layout);
        return layout;
    }
}
