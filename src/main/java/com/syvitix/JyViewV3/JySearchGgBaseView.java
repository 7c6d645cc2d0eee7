package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.AndroidCore.UIViewBase;

/** Base of the trade code-search pages: reports the chosen code to its SelGgListener. */
public class JySearchGgBaseView extends UIViewBase {
    public interface SelGgListener {
        /** A code was chosen (market or -1); false keeps the page open. */
        boolean onSelGg(int nType, String szCode, String szMarket);

        boolean onBackBtn();
    }

    protected SelGgListener mSelGgListener;

    public JySearchGgBaseView(Context context) {
        super(context);
    }

    public void SetSelGgListener(SelGgListener l) {
        mSelGgListener = l;
    }

    /** Clears the last search. */
    public void ResetLscxInfo() {
    }

    public void ShowEditKeyBoard() {
    }
}
