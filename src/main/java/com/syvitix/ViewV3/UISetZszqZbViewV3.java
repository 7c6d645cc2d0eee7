/*
 * Shows a fixed list of indicator names as a choice list and reports the picked one to a listener.
 * The constructor takes the chart type, the sub-window number and a JSON map of current
 * indicators, and stores the sub-window's entry as the current choice. The base class calls
 * GetItems and GetCurSel to build and mark the list, then OnSel when a row is picked. OnSel
 * updates the current choice and passes type, sub-window and indicator name to the listener, if
 * one is set.
 */
package com.syvitix.ViewV3;

import android.content.Context;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.ViewV2.UISetChoiceViewV2;

import org.json.JSONObject;

/**
 * Indicator choice of a chart window (nAssit: which sub-window) for the chart of szType (FXT, FST, DRZST);
 * the chosen indicator is reported to the chart's host.
 */
public class UISetZszqZbViewV3 extends UISetChoiceViewV2 {
    public interface OnXzZbClickListener {
        void OnXzZbClick(String szFrom, int nIndex, String szZbCode);
    }

    public static final String[] ZB = {"VOL", "MACD", "KDJ", "RSI", "BOLL", "DMA", "BIAS", "WR", "CCI", "OBV"};
    private String mszType = "FXT";
    private int mAssit = 1;
    private String mszCur = "";
    private OnXzZbClickListener mListener;
    private UIViewBase.tdxViewOemListener mOemLis;

    public UISetZszqZbViewV3(Context context) {
        super(context);
        mPhoneTobBarTxt = "选择指标";
    }

    public UISetZszqZbViewV3(Context context, String szType, int nAssit, JSONObject curInfo, boolean bHp) {
        this(context);
        if (szType != null && !szType.isEmpty()) mszType = szType;
        mAssit = nAssit;
        // The map is keyed by the sub-window number as text, so nAssit 2 reads key "2"; a missing
        // key leaves the current choice empty.
        if (curInfo != null) mszCur = curInfo.optString("" + nAssit, "");
    }

    public void SetOemListener(UIViewBase.tdxViewOemListener l) { mOemLis = l; }

    public void SetOnXzZbClickListener(OnXzZbClickListener l) { mListener = l; }

    @Override
    protected String[] GetItems() { return ZB.clone(); }

    @Override
    protected int GetCurSel() {
        // An empty or unknown current name marks no row (-1).
        for (int i = 0; i < ZB.length; i++) if (ZB[i].equals(mszCur)) return i;
        return -1;
    }

    @Override
    protected void OnSel(int n) {
        // The choice is kept before notifying, so reopening the list marks the new row.
        mszCur = ZB[n];
        if (mListener != null) mListener.OnXzZbClick(mszType, mAssit, mszCur);
    }
}
