/*
 * Shows the saved broker (the "QSID" preference) and a reset button. The button writes an empty
 * value, updates the label in place and shows a toast. The same preference object is used for the
 * read and the write.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.tdxUtil.tdxSharedReferences;

/** Clears the broker chosen at first start (saved as QSID), so the choice is asked again at the next start. */
public class UIResetQsIDView extends UIViewBase {
    public UIResetQsIDView(Context context) {
        super(context);
        mPhoneTobBarTxt = "重置券商";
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
        // Final so that the click lambda can write through the same preference object.
        final tdxSharedReferences sp = new tdxSharedReferences(context);
        TextView t = new TextView(context);
        String szQs = sp.getStringValue("QSID");
        // A missing or empty value is shown as not selected, which is also the state the reset
        // leaves.
        t.setText(tdxAppFuncs.getInstance().ConvertJT2FT("当前券商: " + (szQs == null || szQs.isEmpty() ? "未选择" : szQs)));
        layout.addView(t);
        Button btn = new Button(context);
        btn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("重置"));
        btn.setOnClickListener(v -> {
            // Reset writes an empty string instead of removing the key. The check above treats the
            // two as the same.
            sp.putValue("QSID", "");
            // The page is not rebuilt, so the label is changed directly to match the cleared
            // value.
            t.setText(tdxAppFuncs.getInstance().ConvertJT2FT("当前券商: 未选择"));
            Toast.makeText(mContext, tdxAppFuncs.getInstance().ConvertJT2FT("已重置，下次启动时重新选择券商"), Toast.LENGTH_SHORT).show();
        });
        layout.addView(btn);
        SetShowView(layout);
        return layout;
    }
}
