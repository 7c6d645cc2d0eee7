/*
 * Edits the comma-separated parameters of one indicator. setBundleData picks the indicator name.
 * InitView reads its stored value, or the built-in default from DefParam, and makes one number
 * field per value. Save joins the fields back and writes them to private preferences under
 * "zbparam_" plus the name. The reset button writes the defaults into the existing fields and
 * saves at once.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;

import java.util.ArrayList;

/**
 * 指标参数: the parameters of one indicator (bundle "zbname"), kept in preferences as
 * "zbparam_<name>" = "12,26,9"; 恢复默认 restores the standard values.
 */
public class V2SetZbParamDialog extends UIViewBase {
    private static final String PREF = "V2ZbParam";
    protected String mszZb = "MACD";
    private final ArrayList<EditText> mEdits = new ArrayList<>();

    public V2SetZbParamDialog(Context context) {
        super(context);
        mPhoneTobBarTxt = "指标参数设置";
    }

    /** Standard parameters of the indicators this app draws. */
    protected static String DefParam(String zb) {
        // Any name not listed here gets the two-value default "5,10".
        switch (zb) {
            case "MACD": return "12,26,9";
            case "KDJ": return "9,3,3";
            case "RSI": return "6,12,24";
            case "BOLL": return "20,2";
            case "WR": return "10,6";
            case "MA": return "5,10,20,60";
            default: return "5,10";
        }
    }

    private SharedPreferences Pref() {
        return mContext.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    public String GetParam() {
        return Pref().getString("zbparam_" + mszZb, DefParam(mszZb));
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle != null) mszZb = bundle.getString("zbname", mszZb);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(mszZb);
        layout.addView(title);
        // Cleared so that a rebuilt view does not keep fields from an earlier build, which Save
        // would otherwise also write out.
        mEdits.clear();
        // One field per comma-separated value: a stored "12,26,9" gives three fields, and an empty
        // stored string gives one empty field.
        for (String v : GetParam().split(",")) {
            EditText e = new EditText(context);
            e.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            e.setText(v);
            mEdits.add(e);
            layout.addView(e);
        }
        Button save = new Button(context);
        save.setText("保存");
        save.setOnClickListener(b -> Save());
        Button def = new Button(context);
        def.setText("恢复默认");
        def.setOnClickListener(b -> {
            String[] d = DefParam(mszZb).split(",");
            // Only fields that have a default are reset. With four fields and the MACD default
            // "12,26,9", the fourth field keeps its text and Save still writes it.
            for (int i = 0; i < mEdits.size() && i < d.length; i++) mEdits.get(i).setText(d[i]);
            Save();
        });
        layout.addView(save);
        layout.addView(def);
        SetShowView(layout);
        return layout;
    }

    private void Save() {
        StringBuilder sb = new StringBuilder();
        for (EditText e : mEdits) {
            // Commas go only between values: fields 12, 26 and 9 give "12,26,9", and an empty
            // middle field still keeps its slot, as in "12,,9".
            if (sb.length() > 0) sb.append(',');
            sb.append(e.getText().toString().trim());
        }
        Pref().edit().putString("zbparam_" + mszZb, sb.toString()).apply();
        ToastTs("指标参数已保存");
    }
}
