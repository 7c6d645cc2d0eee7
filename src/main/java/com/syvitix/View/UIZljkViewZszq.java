package com.syvitix.View;

import android.content.Context;

import com.syvitix.AndroidCore.UIViewBase;

/** Main-force monitor of the watchlist (or the market when the user chose so); events go to the OEM listener. */
public class UIZljkViewZszq extends UIZljkView {
    private UIViewBase.tdxViewOemListener mOemListener;

    public UIZljkViewZszq(Context context) {
        super(context);
    }

    public void SetOemListener(UIViewBase.tdxViewOemListener listener) {
        mOemListener = listener;
    }

    public void ReqZjlkData() {
        ReqData();
    }

    /** The watchlist changed: reload the monitor for it. */
    public void ReLoadZxg() {
        mbZxgOnly = getContext().getSharedPreferences("tdxhq", 0).getBoolean("ZljkZxgOnly", true);
        ReqData();
    }
}
