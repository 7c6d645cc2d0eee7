package com.syvitix.ViewV2;

import android.content.Context;

/**
 * Overlay security of a chart (FST time-sharing or FXT K-line): none or one of the main indexes; saved as
 * "setcode:code" under PzDj_FST / PzDj_FXT and read by the chart's CheckDjZq.
 */
public class UISetPzDjViewV2 extends UISetChoiceViewV2 {
    public interface OnDialogCloseListener {
        void OnDialogClose(String szFrom);
    }

    static final String[] NAMES = {"不叠加", "叠加上证指数", "叠加深证成指", "叠加创业板指"};
    static final String[] KEYS = {"", "1:999999", "0:399001", "0:399006"};
    private OnDialogCloseListener mListener;
    private String mszType = "FST";

    public UISetPzDjViewV2(Context context) {
        super(context);
        mPhoneTobBarTxt = "叠加品种";
    }

    public UISetPzDjViewV2(Context context, String szType, boolean bHp) {
        this(context);
        if (szType != null && !szType.isEmpty()) mszType = szType;
    }

    public void SetOnDialogCloseListener(OnDialogCloseListener l) { mListener = l; }

    @Override
    protected String[] GetItems() { return NAMES.clone(); }

    @Override
    protected int GetCurSel() {
        String sz = Prefs(mContext).getString("PzDj_" + mszType, "");
        for (int i = 0; i < KEYS.length; i++) if (KEYS[i].equals(sz)) return i;
        return 0;
    }

    @Override
    protected void OnSel(int n) { Prefs(mContext).edit().putString("PzDj_" + mszType, KEYS[n]).apply(); }

    @Override
    protected void OnClose() {
        if (mListener != null) mListener.OnDialogClose(mszType);
    }
}
