/*
 * Draws a fixed set of day figures for the current security from the quote reply. In the "rows"
 * array, entry 1 holds the field names and entry 3 holds the values at the same positions. Each
 * wanted field is found by name and drawn as a label and value row.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.graphics.Canvas;

import com.syvitix.View.tdxNativeQuoteCtrl;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Security figures beside the charts: open, high, low, previous close, volume, amount, turnover. */
public class mobileGgxxV2 extends tdxNativeQuoteCtrl {
    public mobileGgxxV2(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileGgxxV2";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        JSONArray set = mData == null ? null : mData.optJSONArray("rows");
        // Without "rows" only the base drawing is done.
        if (set == null)
            return;
        JSONArray names = set.optJSONArray(1), row = set.optJSONArray(3);
        if (names == null || row == null)
            return;
        String[][] want = {{"OPEN", "今开"}, {"MAX", "最高"}, {"MIN", "最低"}, {"CLOSE", "昨收"}, {"VOL", "成交量"}, {"AMOUNT", "成交额"}, {"HSL", "换手"}};
        double close = 0;
        // Close is found first so that open, high and low can be coloured against it. Without a
        // CLOSE column, close stays 0.
        for (int j = 0; j < names.length(); j++) if (names.optString(j).equals("CLOSE")) close = Num(row.optString(j));
        List<String[]> rows = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Rows follow the order of want, not the server's column order. Fields the reply lacks are
        // left out.
        for (String[] w : want) {
            for (int j = 0; j < names.length(); j++) {
                if (!names.optString(j).equals(w[0])) continue;
                rows.add(new String[]{w[1], row.optString(j)});
                // Only open, high and low are coloured up or down. Every other figure uses the
                // level colour.
                colors.add(w[0].equals("OPEN") || w[0].equals("MAX") || w[0].equals("MIN") ? ZdColor(Num(row.optString(j)), close) : CLR_LEVEL);
            }
        }
        DrawRows(canvas, rows, colors, mPaint.getTextSize() * 1.8f);
    }
}
