/*
 * Builds the dialog text from PARAM0 of the given message and shows it with a single OK button.
 */
package com.syvitix.ViewV2;

import android.app.AlertDialog;
import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;

import org.json.JSONObject;

/** Ex-rights/dividend events of the bar the K-line cross is on (PARAM0 of the chart's message), as a dialog. */
public class UICallQxbdViewV2 {
    private final Context mContext;
    private final JSONObject mJson;
    private boolean mbHp;

    public UICallQxbdViewV2(Context context, JSONObject json) {
        mContext = context;
        mJson = json;
    }

    public void SetHpStyle() {
        mbHp = true;
    }

    public void ShowDialog() {
        // When PARAM0 parses as JSON, QXINFO is preferred, then INFO. If neither key is present,
        // the raw PARAM0 text is kept. Text that is not JSON is shown as it is, because the parse
        // failure leaves szCont unchanged.
        String szCont = mJson == null ? "" : mJson.optString("PARAM0", "");
        try {
            JSONObject p = new JSONObject(szCont);
            szCont = p.optString("QXINFO", p.optString("INFO", szCont));
        } catch (Exception e) {
        }
        new AlertDialog.Builder(mContext)
                .setTitle(tdxAppFuncs.getInstance().ConvertJT2FT("权息变动"))
                .setMessage(szCont.isEmpty() ? tdxAppFuncs.getInstance().ConvertJT2FT("暂无权息变动信息") : szCont)
                .setPositiveButton(tdxAppFuncs.getInstance().ConvertJT2FT("确定"), null)
                .show();
    }
}
