package com.syvitix.View;

import android.content.Context;

/** Order book beside the multi-day and K-line charts; its clicks give the level's price and side. */
public class UIXxpkViewEx extends UIXxpkView {
    public interface OnPkClickListener {
        void OnClick(String szPrice, String szLevel);
    }

    private OnPkClickListener mExListener;

    public UIXxpkViewEx(Context context, int nLevels) {
        super(context, nLevels);
    }

    public void SetOnPkClickListener(OnPkClickListener l) { mExListener = l; }

    @Override
    protected void OnLevelClick(String szPrice, String szLevel) {
        if (mExListener != null)
            mExListener.OnClick(szPrice, szLevel);
    }
}
