/*
 * Signs each minute's volume by its price move and draws the result for the chosen Level-2
 * indicator. SetL2Zb picks the indicator and requests data, OnData rebuilds mNet on the UI thread,
 * and onDraw draws bars and a running-sum line around the vertical middle.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Level-2 indicator of the day (BBD, DDX, BY, ...): the running net active volume, minute volumes signed
 * by the price move (up = active buying), drawn as bars with the running sum as a line.
 */
public class mobileZbLevel2 extends tdxNativeHqContrlBase {
    private final Bundle mBundle;
    private String mZbType = "";
    private long[] mNet = new long[0];

    public mobileZbLevel2(Context context, Bundle bundle) {
        super(context);
        mBundle = bundle;
        mszNativeCtrlClass = "UMobileZbLevel2";
    }

    public void SetL2Zb(String szZbJcID) {
        mZbType = szZbJcID == null ? "" : szZbJcID;
        ReqData();
        invalidate();
    }

    public boolean IsZBTypeEmpty() {
        return mZbType.isEmpty();
    }

    @Override
    protected String GetReqName() {
        // An empty indicator type returns null, so ReqData sends nothing until SetL2Zb names one.
        return mZbType.isEmpty() ? null : "HQREQ_FST";
    }

    @Override
    protected void OnData(JSONObject data) {
        JSONArray pts = data.optJSONArray("points");
        int n = pts == null ? 0 : pts.length();
        mNet = new long[n];
        // The first point is compared with the previous close. For example, close 10.00 and prices
        // 10.05, 10.02, 10.02 with volumes 300, 200, 50 give +300, -200, 0.
        double last = Num(data.optString("close"));
        for (int i = 0; i < n; i++) {
            JSONArray p = pts.optJSONArray(i);
            double price = Num(p.optString(1));
            mNet[i] = price > last ? p.optLong(3) : (price < last ? -p.optLong(3) : 0);
            last = price;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        mPaint.setColor(CLR_LEVEL);
        canvas.drawText(mZbType, 4, mPaint.getTextSize(), mPaint);
        if (mNet.length == 0 || w <= 0)
            return;
        // Both maxima start at 1 so the scaling below never divides by zero, even when every value
        // is 0.
        long max = 1, sum = 0, maxSum = 1;
        for (long v : mNet) { max = Math.max(max, Math.abs(v)); sum += v; maxSum = Math.max(maxSum, Math.abs(sum)); }
        float mid = h / 2f, dx = w / 241f;
        sum = 0;
        float lastY = mid;
        for (int i = 0; i < mNet.length; i++) {
            mPaint.setColor(mNet[i] >= 0 ? CLR_UP : CLR_DOWN);
            canvas.drawLine(i * dx, mid, i * dx, mid - mid * mNet[i] / max, mPaint);
            sum += mNet[i];
            // The line is scaled by the largest running sum and the bars by the largest single
            // value, so each reaches an edge at its own extreme.
            float y = mid - mid * sum / maxSum;
            mPaint.setColor(0xFF3A7BD5);
            if (i > 0) canvas.drawLine((i - 1) * dx, lastY, i * dx, y, mPaint);
            lastY = y;
        }
    }
}
