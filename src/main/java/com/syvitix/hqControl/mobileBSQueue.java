/*
 * Requests the order-queue data for the current security and draws it as text rows. onDraw builds
 * one title row for ask 1 with its price, followed by that side's order quantities, then the same
 * for bid 1. Each side is cut to mCol × mRow quantities, laid out mCol per row. SetHLNum changes
 * the grid and redraws.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.graphics.Canvas;

import com.syvitix.View.tdxNativeHqContrlBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Order queue: the single orders waiting at ask 1 and bid 1, nCol per row and at most nRow rows each. */
public class mobileBSQueue extends tdxNativeHqContrlBase {
    private int mCol = 10, mRow = 5;

    public mobileBSQueue(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileBSQueue";
    }

    public void SetHLNum(int nCol, int nRow) {
        // Both values are at least 1, so the row loop always advances.
        mCol = Math.max(1, nCol);
        mRow = Math.max(1, nRow);
        invalidate();
    }

    @Override
    protected String GetReqName() { return "HQREQ_BSQUEUE"; }

    @Override
    protected JSONObject GetReqParam() throws JSONException {
        // Adds num 5 to the base request.
        return super.GetReqParam().put("num", 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn beyond the base until data arrives.
        if (mData == null)
            return;
        List<String[]> rows = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        AddSide(rows, colors, "卖一 " + First(mData.optJSONArray("sellp")), mData.optJSONArray("sellq"), CLR_DOWN);
        AddSide(rows, colors, "买一 " + First(mData.optJSONArray("buyp")), mData.optJSONArray("buyq"), CLR_UP);
        DrawRows(canvas, rows, colors, mPaint.getTextSize() * 1.6f);
    }

    private static String First(JSONArray a) {
        return a == null || a.length() == 0 ? "--" : a.optString(0);
    }

    /**
     * The title row and every quantity row get the side's colour, so rows and colours stay paired
     * for DrawRows.
     */
    private void AddSide(List<String[]> rows, List<Integer> colors, String title, JSONArray q, int color) {
        rows.add(new String[]{title});
        colors.add(color);
        // 23 orders with mCol 10 and mRow 2 are cut to 20.
        int n = q == null ? 0 : Math.min(q.length(), mCol * mRow);
        for (int r = 0; r * mCol < n; r++) {
            // Cell 0 is left blank, so quantities start one column in. 23 orders with mCol 10 give
            // rows of 10, 10 and 3.
            String[] row = new String[Math.min(mCol, n - r * mCol) + 1];
            row[0] = "";
            // Quantities are divided by 100 with whole-number division, so 12350 shows as 123.
            for (int c = 1; c < row.length; c++) row[c] = "" + q.optLong(r * mCol + c - 1) / 100;
            rows.add(row);
            colors.add(color);
        }
    }
}
