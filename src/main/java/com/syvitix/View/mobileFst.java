/*
 * Parses a time-sharing reply into price, average and volume arrays plus the previous close, then
 * requests the overlay security's day if one is set. onDraw puts a title line on top, a price area
 * centred on the close, and volume bars below unless pop mode is on. The price scale uses the
 * largest distance from the close among the prices and the holding cost, so the upper and lower
 * labels are the same distance from the close. Subclasses change the point count, requests and
 * tags.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Time-sharing chart: price and average-price lines of the day against the previous close (upper part,
 * with price and change labels and the holding-cost line) and volume bars (lower part).
 */
public class mobileFst extends tdxNativeHqContrlBase {
    /**
     * Zero or below stops drawing after the title.
     */
    protected double mClose;
    protected double[] mPrice = new double[0];
    protected double[] mAvg = new double[0];
    protected long[] mVol = new long[0];
    protected int mShowRcNum = 2;
    protected int mHsXxpkFlag;
    protected boolean mbPopMode;
    protected double[] mDjPrice = new double[0];
    protected double mDjClose;

    public mobileFst(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileFst";
    }

    @Override
    protected String GetReqName() {
        return "HQREQ_FST";
    }

    @Override
    protected void OnData(JSONObject data) {
        // Arrays are replaced whole; with no points they become empty and onDraw stops after the
        // title.
        mClose = Num(data.optString("close"));
        JSONArray pts = data.optJSONArray("points");
        int n = pts == null ? 0 : pts.length();
        mPrice = new double[n];
        mAvg = new double[n];
        mVol = new long[n];
        for (int i = 0; i < n; i++) {
            JSONArray p = pts.optJSONArray(i);
            // Point column 1 is the price, 2 the average and 3 the volume; column 0 is not read.
            mPrice[i] = Num(p.optString(1));
            mAvg[i] = Num(p.optString(2));
            mVol[i] = p.optLong(3);
        }
        // The overlay is fetched again after every main reply so it stays current with it.
        ReqDj();
    }

    @Override
    protected void OnDjChanged() {
        // Clears the old overlay so its line is not drawn while the new one loads.
        mDjPrice = new double[0];
        ReqDj();
    }

    /** The overlay security's day, drawn on the same percentage scale. */
    private void ReqDj() {
        if (mszDjCode.isEmpty())
            return;
        try {
            Req("HQREQ_FST", new JSONObject().put("code", mszDjCode).put("setcode", mDjSetcode), new DataListener() {
                @Override
                public void OnData(JSONObject data) {
                    mDjClose = Num(data.optString("close"));
                    JSONArray pts = data.optJSONArray("points");
                    mDjPrice = new double[pts == null ? 0 : pts.length()];
                    for (int i = 0; i < mDjPrice.length; i++) mDjPrice[i] = Num(pts.optJSONArray(i).optString(1));
                }
            });
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /** Pop-up use (small chart in a dialog or tool area): no lower volume part. */
    public void SetPopMode() {
        mbPopMode = true;
        invalidate();
    }

    public void SetShowRcNum(int nNum) {
        mShowRcNum = nNum;
        invalidate();
    }

    /** 0: no order book beside the chart, 1: five levels, 2: ten levels. */
    public void SetHsXxpkFlag(int nFlag) {
        mHsXxpkFlag = nFlag;
        invalidate();
    }

    /** Points of the session (241 one-minute points). */
    protected int GetPointNum() {
        return 241;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0)
            return;
        // Example with h = 500 and text size 20: top 24, price area 350 − 24 − 20 = 306, volume
        // area from 354 to 500. Pop mode gives the price area 500 − 48 − 20 = 432.
        float top = mPaint.getTextSize() + 4, priceH = (mbPopMode ? h - top : h * 0.7f) - top - mPaint.getTextSize();
        float volTop = top + priceH + mPaint.getTextSize() + 4, volH = h - volTop;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(CLR_LEVEL);
        canvas.drawText(mszName + " " + mszCode, 2, mPaint.getTextSize(), mPaint);
        if (mPrice.length == 0 || mClose <= 0)
            return;
        double dMax = 0;
        // Close 10 with prices from 9.8 to 10.3 gives dMax 0.3, so the labels read 10.30, 9.70 and
        // 3.00%. All prices at the close fall back to 1% of the close.
        for (double p : mPrice) dMax = Math.max(dMax, Math.abs(p - mClose));
        double cbj = GetCbj();
        if (cbj > 0) dMax = Math.max(dMax, Math.abs(cbj - mClose));
        if (dMax <= 0) dMax = mClose * 0.01;
        // Spacing uses at least the full session, so a partial day fills from the left: w = 480
        // with 241 points gives dx = 2.
        int nPts = Math.max(GetPointNum(), mPrice.length);
        float dx = w / (float) Math.max(1, nPts - 1);
        float midY = top + priceH / 2;
        // Maps dMax to half the price height, with the close on the middle line.
        float scale = (float) (priceH / 2 / dMax);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        // Dashes apply to the close line and the cost line only, and are cleared before the paths
        // are drawn.
        mPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        canvas.drawLine(0, midY, w, midY, mPaint);
        if (cbj > 0) {
            mPaint.setColor(CLR_UP);
            float y = midY - (float) (cbj - mClose) * scale;
            canvas.drawLine(0, y, w, y, mPaint);
        }
        mPaint.setPathEffect(null);
        Path price = new Path(), avg = new Path();
        for (int i = 0; i < mPrice.length; i++) {
            float x = i * dx;
            float y = midY - (float) (mPrice[i] - mClose) * scale, ya = midY - (float) (mAvg[i] - mClose) * scale;
            if (i == 0) { price.moveTo(x, y); avg.moveTo(x, ya); } else { price.lineTo(x, y); avg.lineTo(x, ya); }
        }
        mPaint.setStrokeWidth(2);
        if (mDjPrice.length > 0 && mDjClose > 0 && !mszDjCode.isEmpty()) {
            Path dj = new Path();
            for (int i = 0; i < mDjPrice.length; i++) {
                // The overlay's change is scaled to the main close: an overlay up 2% with a main
                // close of 10 plots like a price of 10.2.
                float y = midY - (float) ((mDjPrice[i] - mDjClose) / mDjClose * mClose) * scale;
                if (i == 0) dj.moveTo(0, y); else dj.lineTo(i * dx, y);
            }
            mPaint.setColor(0xFF9B59B6);
            canvas.drawPath(dj, mPaint);
        }
        mPaint.setColor(0xFF3A7BD5);
        canvas.drawPath(price, mPaint);
        mPaint.setColor(0xFFE0A020);
        canvas.drawPath(avg, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(CLR_UP);
        canvas.drawText(Fmt(mClose + dMax), 2, top + mPaint.getTextSize(), mPaint);
        String szUp = String.format(Locale.US, "%.2f%%", dMax * 100 / mClose);
        canvas.drawText(szUp, w - mPaint.measureText(szUp) - 2, top + mPaint.getTextSize(), mPaint);
        mPaint.setColor(CLR_DOWN);
        canvas.drawText(Fmt(mClose - dMax), 2, top + priceH, mPaint);
        // The latest price and its change from the close, top right, coloured by ZdColor.
        double now = mPrice[mPrice.length - 1];
        mPaint.setColor(ZdColor(now, mClose));
        String szNow = Fmt(now) + String.format(Locale.US, "  %+.2f%%", (now - mClose) * 100 / mClose);
        canvas.drawText(szNow, w - mPaint.measureText(szNow) - 2, mPaint.getTextSize(), mPaint);
        // No volume part in pop mode or when no height is left.
        if (mbPopMode || volH <= 0)
            return;
        long maxVol = 1;
        // Starting at 1 avoids dividing by zero when every volume is 0; bars are scaled to the
        // tallest.
        for (long v : mVol) maxVol = Math.max(maxVol, v);
        for (int i = 0; i < mVol.length; i++) {
            // A bar is in the down colour when its price is below the previous minute's; the first
            // bar is always in the up colour.
            mPaint.setColor(i > 0 && mPrice[i] < mPrice[i - 1] ? CLR_DOWN : CLR_UP);
            float x = i * dx;
            canvas.drawLine(x, h, x, h - volH * mVol[i] / maxVol, mPaint);
        }
        mPaint.setColor(CLR_LEVEL);
        canvas.drawText(mZbCode[0], 2, volTop, mPaint);
    }

    protected static String Fmt(double v) {
        // Locale.US keeps a dot as the decimal separator.
        return String.format(Locale.US, "%.2f", v);
    }

    @Override
    protected String GetFromTag() {
        return "ZST";
    }

    @Override
    protected String GetLabelPos() {
        return "LAB_ZST";
    }
}
