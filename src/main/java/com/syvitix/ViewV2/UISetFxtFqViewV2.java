/*
 * Keeps the adjustment mark in memory only. The constructor's nMark preselects index 0 (none), 1
 * (forward) or 2 (backward), and OnSel overwrites it. OnClose hands the final mark to the
 * OnDialogCloseListener, since this class writes nothing to the preferences.
 */
package com.syvitix.ViewV2;

import android.content.Context;

/** Price adjustment of the K-line chart: none, forward, backward. */
public class UISetFxtFqViewV2 extends UISetChoiceViewV2 {
    public interface OnDialogCloseListener {
        void OnDialogClose(int nMark);
    }

    private OnDialogCloseListener mListener;
    private int mMark;

    public UISetFxtFqViewV2(Context context, int nMark, boolean bHp) {
        super(context);
        mPhoneTobBarTxt = "复权设置";
        mMark = nMark;
    }

    public void SetOnDialogCloseListener(OnDialogCloseListener l) { mListener = l; }

    @Override
    protected String[] GetItems() { return new String[]{"不复权", "前复权", "后复权"}; }

    @Override
    protected int GetCurSel() { return mMark; }

    @Override
    protected void OnSel(int n) { mMark = n; }

    @Override
    protected void OnClose() {
        if (mListener != null) mListener.OnDialogClose(mMark);
    }
}
