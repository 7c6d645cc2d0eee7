/*
 * Maps the five items to day counts 1 to 5, stored as DrFstDayNum, with index = days - 1 in both
 * directions. For example, picking 3日 (index 2) saves 3. When nothing is saved, the value reads as
 * 5 and 5日 is ticked. OnClose forwards the dialog's dismissal to an OnDialogCloseListener.
 */
package com.syvitix.ViewV2;

import android.content.Context;

/** Number of days of the multi-day time-sharing chart (1 to 5), read by the chart's FixDayNum. */
public class UISetDrFstDayViewV2 extends UISetChoiceViewV2 {
    public interface OnDialogCloseListener {
        void OnDialogClose();
    }

    private OnDialogCloseListener mListener;

    public UISetDrFstDayViewV2(Context context) {
        super(context);
        mPhoneTobBarTxt = "多日分时天数";
    }

    public UISetDrFstDayViewV2(Context context, boolean bHp) {
        this(context);
    }

    public void SetOnDialogCloseListener(OnDialogCloseListener l) { mListener = l; }

    @Override
    protected String[] GetItems() { return new String[]{"1日", "2日", "3日", "4日", "5日"}; }

    @Override
    protected int GetCurSel() { return Prefs(mContext).getInt("DrFstDayNum", 5) - 1; }

    @Override
    protected void OnSel(int n) { Prefs(mContext).edit().putInt("DrFstDayNum", n + 1).apply(); }

    @Override
    protected void OnClose() {
        if (mListener != null) mListener.OnDialogClose();
    }
}
