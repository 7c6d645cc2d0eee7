/*
 * Loads either the sectors a stock belongs to or the member stocks of a sector, and draws them as
 * rows. GetReqName picks the request from the SetBkggFlag flag and whether the code looks like a
 * sector. OnData turns the reply into display rows, colours and row keys, and tells the owner how
 * tall the rows are. A tap maps its y position to a row and passes that row's key to the listener,
 * or opens the row itself when no listener is set.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.graphics.Canvas;

import com.syvitix.View.tdxNativeHqContrlBase;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Sector part of the detail page: for a stock (SetBkggFlag) the sectors it belongs to with their change,
 * for a sector its member stocks with price and change; at most the configured number of rows.
 */
public class mobileGgBkzsSub extends tdxNativeHqContrlBase {
    /** Told the sector or stock of a tapped row. */
    public interface OnBkClickListener {
        void OnClick(int nSetcode, String szCode, String szName);
    }

    private OnBkClickListener mOnBkClickListener;
    /**
     * One entry per drawn row: setcode, code and name, at the same index as mRows.
     */
    private final List<String[]> mKeys = new ArrayList<>();
    private boolean mbBkgg;
    private int mShowNum = 5;
    private int mViewHeight;

    public mobileGgBkzsSub(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileGgBkzsSub";
    }

    public void SetBkggFlag() {
        mbBkgg = true;
    }

    public void SetBkZsInfo(String szCode, int nSetcode, String szName, int nCount, int nSortFlag, int nSortColId, String szAction, int nReq) {
        if (nCount > 0)
            mShowNum = nCount;
        SetHqCtrlStkInfoEx(szCode, szName, nSetcode);
    }

    public void SetOnBkClickListener(OnBkClickListener l) {
        mOnBkClickListener = l;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent e) {
        if (e.getAction() == android.view.MotionEvent.ACTION_UP) {
            // With a text size of 20 the row height is 36, so a tap at y 80 picks row 2.
            int i = (int) (e.getY() / RowH());
            if (i >= 0 && i < mKeys.size() && mOnBkClickListener != null)
                mOnBkClickListener.OnClick(Integer.parseInt(mKeys.get(i)[0]), mKeys.get(i)[1], mKeys.get(i)[2]);
            else if (i >= 0 && i < mKeys.size())
                OpenRow(GetReqName().equals("HQREQ_STKBLOCK"), Integer.parseInt(mKeys.get(i)[0]), mKeys.get(i)[1], mKeys.get(i)[2]);
        }
        // Every event is taken, so the later ACTION_UP reaches this view.
        return true;
    }

    public void SetViewHeight(int nHeight) {
        mViewHeight = nHeight;
        invalidate();
    }

    private boolean IsBlock() {
        // Codes starting with "88" count as sectors.
        return mszCode.startsWith("88");
    }

    @Override
    protected String GetReqName() {
        // The stock's sectors are loaded only after SetBkggFlag and only for a code that is not a
        // sector. Otherwise a sector's members are loaded.
        return mbBkgg && !IsBlock() ? "HQREQ_STKBLOCK" : "HQREQ_BLOCKSTK";
    }

    @Override
    protected org.json.JSONObject GetReqParam() throws org.json.JSONException {
        return super.GetReqParam().put("blockcode", mszCode);
    }

    private final List<String[]> mRows = new ArrayList<>();
    private final List<Integer> mColors = new ArrayList<>();

    @Override
    protected void OnData(org.json.JSONObject data) {
        mRows.clear();
        mColors.clear();
        mKeys.clear();
        JSONArray a = data.optJSONArray("rows");
        if (a == null)
            return;
        // Sector rows hold code, name and change. Colour compares the change with 0, and the
        // setcode is always "1".
        if (GetReqName().equals("HQREQ_STKBLOCK")) {
            for (int i = 0; i < Math.min(mShowNum, a.length()); i++) {
                JSONArray r = a.optJSONArray(i);
                mRows.add(new String[]{r.optString(1), r.optString(2) + "%"});
                mColors.add(ZdColor(Num(r.optString(2)), 0));
                mKeys.add(new String[]{"1", r.optString(0), r.optString(1)});
            }
        } else {
            // Member rows start at index 3, so the first three rows of the reply are skipped. With
            // mShowNum 5, indices 3 to 7 are read.
            for (int i = 3; i < Math.min(mShowNum + 3, a.length()); i++) {
                JSONArray r = a.optJSONArray(i);
                mRows.add(new String[]{r.optString(2), r.optString(3), r.optString(9) + "%"});
                // The colour compares column 3 with column 4. Column 9 is shown as the percentage.
                mColors.add(ZdColor(Num(r.optString(3)), Num(r.optString(4))));
                mKeys.add(new String[]{r.optString(0), r.optString(1), r.optString(2)});
            }
        }
        // the part's height for its rows (the engine's 268488763: row count, height)
        NotifyOwner(268488763, String.valueOf(mRows.size()), String.valueOf((int) Math.ceil(mRows.size() * RowH())));
    }

    /**
     * Touch, drawing and the reported height all use this height, so they stay in line.
     */
    private float RowH() {
        return mPaint.getTextSize() * 1.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        DrawRows(canvas, mRows, mColors, RowH());
    }
}
