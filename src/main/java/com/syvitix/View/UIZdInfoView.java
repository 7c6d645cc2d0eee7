/*
 * Counts rising, flat and falling securities and draws them as three labels over a bar split in
 * proportion. The counts come either from SetHqInfo pushes or from a rank request, where the sign
 * of each row's ZAF column decides its group. Whichever path ran last sets the three fields that
 * onDraw reads.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Rise/fall counts of the market: a bar split into rising, flat and falling securities with their numbers. */
public class UIZdInfoView extends tdxNativeHqContrlBase {
    /**
     * Written by both SetHqInfo and OnData; onDraw only reads them.
     */
    private int mUp, mDown, mFlat;

    public UIZdInfoView(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileZdInfo";
    }

    public void SetZqInfo(int nSetcode, String szCode, String szName) {
        SetHqCtrlStkInfoEx(szCode, szName, nSetcode);
    }

    /** nCount securities in all, nUp of them rising and nDown falling (pushed counts). */
    public void SetHqInfo(int nCount, int nUp, int nDown) {
        mUp = nUp;
        mDown = nDown;
        // Clamped at zero: a count of 100 with 60 up and 50 down gives 0 flat, not -10.
        mFlat = Math.max(0, nCount - nUp - nDown);
        invalidate();
    }

    @Override
    protected String GetReqName() { return "HQREQ_RANK"; }

    @Override
    protected JSONObject GetReqParam() throws JSONException {
        // Asks for up to 10000 rows and sends no security, unlike controls that extend the base
        // parameters.
        return new JSONObject().put("num", 10000);
    }

    @Override
    protected void OnData(JSONObject data) {
        JSONArray set = data.optJSONArray("rows");
        if (set == null) return;
        // Row 1 holds the column names. The column stays 0 if no name is ZAF, and the last match
        // wins if there are several.
        JSONArray names = set.optJSONArray(1);
        int col = 0;
        for (int j = 0; names != null && j < names.length(); j++) if (names.optString(j).equals("ZAF")) col = j;
        mUp = mDown = mFlat = 0;
        // Data rows start at index 3. A positive value counts as up, a negative one as down, and
        // anything else as flat.
        for (int i = 3; i < set.length(); i++) {
            double z = Num(set.optJSONArray(i).optString(col));
            if (z > 0) mUp++; else if (z < 0) mDown++; else mFlat++;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight(), n = mUp + mDown + mFlat;
        float txt = mPaint.getTextSize();
        mPaint.setColor(CLR_UP);
        canvas.drawText("上涨 " + mUp, 4, txt, mPaint);
        mPaint.setColor(CLR_LEVEL);
        String flat = "平盘 " + mFlat;
        canvas.drawText(flat, (w - mPaint.measureText(flat)) / 2, txt, mPaint);
        mPaint.setColor(CLR_DOWN);
        String down = "下跌 " + mDown;
        canvas.drawText(down, w - mPaint.measureText(down) - 4, txt, mPaint);
        // With no securities the labels are still drawn, but the bar is skipped to avoid dividing
        // by zero.
        if (n == 0) return;
        // The bar sits under the labels, at most one text height tall. With w = 300 and 60/10/30
        // of 100, the up part spans 0–180, flat 180–210 and down 210–300.
        float y = txt + 6, bh = Math.min(txt, h - y), xu = w * mUp / (float) n, xf = xu + w * mFlat / (float) n;
        mPaint.setColor(CLR_UP);
        canvas.drawRect(0, y, xu, y + bh, mPaint);
        mPaint.setColor(CLR_LEVEL);
        canvas.drawRect(xu, y, xf, y + bh, mPaint);
        mPaint.setColor(CLR_DOWN);
        canvas.drawRect(xf, y, w, y + bh, mPaint);
    }
}
