package com.syvitix.DialogViewV2;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 选择指标: the indicator of each assist window of a chart; picking a window and then an indicator
 * from the common list calls OnXzZbClick(chart type, window index, indicator).
 */
public class V2SetFxtZbDialog {
    public interface OnXzZbClickListener {
        void OnXzZbClick(String szFrom, int nIndex, String szZbCode);
    }

    private final Context mContext;
    private String mszType = "FXT";
    private int mnAssit = 1;
    private JSONObject mCurZb = new JSONObject();
    private boolean mbHpMode;
    private OnXzZbClickListener mListener;

    public V2SetFxtZbDialog(Context context) {
        mContext = context;
    }

    /** Chart type ("FXT"/"FST"), the number of assist windows and their current indicators {"0":..}. */
    public void SetZbAssit(String szType, int nAssit, JSONObject curZb) {
        mszType = szType == null || szType.isEmpty() ? "FXT" : szType;
        mnAssit = Math.max(1, nAssit);
        if (curZb != null) mCurZb = curZb;
    }

    public void SetHpMode(boolean bHp) {
        mbHpMode = bHp;
    }

    public void SetOnXzZbClickListener(OnXzZbClickListener l) {
        mListener = l;
    }

    public void ShowDialog() {
        if (mnAssit == 1) {
            ChooseZb(0);
            return;
        }
        String[] windows = new String[mnAssit];
        for (int i = 0; i < mnAssit; i++) windows[i] = "副图" + (i + 1) + ": " + mCurZb.optString(String.valueOf(i));
        new AlertDialog.Builder(mContext).setTitle("选择副图").setItems(windows, (d, w) -> ChooseZb(w)).show();
    }

    private void ChooseZb(final int nIndex) {
        final ArrayList<String> zbs = V2ZbArea.GetCyzb("FST".equals(mszType) ? 1 : 0);
        new AlertDialog.Builder(mContext).setTitle("选择指标").setItems(zbs.toArray(new String[0]), (d, w) -> {
            if (mListener != null) mListener.OnXzZbClick(mszType, nIndex, zbs.get(w));
        }).show();
    }
}
