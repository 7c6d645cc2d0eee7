package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * K-line chart: candles of the chosen period (LAB_FXT day, LAB_FXT_W week, ... tags of the period buttons)
 * with 5/10-period moving averages, a cross line at a chosen bar, and volume bars below. The visible part
 * can be limited to a fraction of the bars (SetXsFxtArea), whose statistics go to the owner view.
 * A tap on a bar (a single tap, not a double one) puts the cross there and asks the owner for that day's
 * time-sharing (HISZST); moving the cross asks it to refresh that chart (REFRESHHISZST).
 */
public class mobileFxt extends tdxNativeHqContrlBase {
    private String mZq = "LAB_FXT";
    private int mFq;
    private String[][] mBars = new String[0][];
    private int mShowNum = 60;
    private int mCross = -1;
    private float mAreaL, mAreaR = 1;
    private boolean mbAutoRefresh, mbSubZbInfo, mbExternalGnBar, mbShowCmfb, mbShowQjtj, mbNoTap, mbDragLR = true;
    private String mszStyle = "";
    private final GestureDetector mTapDetector;

    public mobileFxt(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileFxt";
        mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return !mbNoTap;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return TapBar(e.getX());
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean bSuper = super.onTouchEvent(e);
        return mTapDetector.onTouchEvent(e) || bSuper;
    }

    /** The bar under x gets the cross, and the owner shows that day's time-sharing. */
    private boolean TapBar(float x) {
        int[] r = Range();
        int from = Math.max(r[0], r[1] - mShowNum), to = r[1];
        if (mbNoTap || to <= from || getWidth() <= 0)
            return false;
        int n = from + (int) (x / (getWidth() / (float) Math.max(mShowNum, to - from)));
        if (n >= to)
            return false;
        SetCross(n);
        try {
            JSONObject param = new JSONObject().put("ZQCODE", mszCode).put("ZQNAME", mszName).put("ZQSETCODE", mSetcode).put("SHOW", 1);
            NotifyOwner(268496899, "", new JSONObject().put("MSGTYPE", "HISZST").put("PARAM0", param.toString()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void SetCross(int n) {
        if (n == mCross)
            return;
        mCross = n;
        invalidate();
        NotifyOwner(268496899, "", "{\"MSGTYPE\":\"REFRESHHISZST\",\"PARAM0\":\"{}\"}");
    }

    /** The date of the bar under the cross ("" without a cross). */
    public String GetCrossDate() {
        return mCross >= 0 && mCross < mBars.length ? mBars[mCross][0] : "";
    }

    /** A period tag shows the K-line chart. */
    public static boolean IsShowFxt(String szTag) {
        return IsFxtZqLab(szTag);
    }

    public static boolean IsFxtZqLab(String szTag) {
        return szTag != null && szTag.startsWith("LAB_FXT");
    }

    @Override
    protected String GetReqName() {
        return "HQREQ_FXT";
    }

    @Override
    protected JSONObject GetReqParam() throws JSONException {
        String period = mZq.contains("_W") ? "week" : "day";
        return super.GetReqParam().put("period", period).put("num", 120).put("fq", mFq);
    }

    @Override
    protected void OnData(JSONObject data) {
        JSONArray a = data.optJSONArray("bars");
        int n = a == null ? 0 : a.length();
        mBars = new String[n][];
        for (int i = 0; i < n; i++) {
            JSONArray b = a.optJSONArray(i);
            mBars[i] = new String[b.length()];
            for (int j = 0; j < b.length(); j++) mBars[i][j] = b.optString(j);
        }
        if (mCross >= n) mCross = -1;
    }

    public void InitZq(String szZq) { if (IsFxtZqLab(szZq)) mZq = szZq; }

    public void ResetZq(String szZq) {
        if (IsFxtZqLab(szZq) && !szZq.equals(mZq)) {
            mZq = szZq;
            mCross = -1;
            ReqData();
        }
    }

    /** Price adjustment: 0 none, 1 forward, 2 backward. */
    public void ResetFq(int nFq) {
        mFq = nFq;
        ReqData();
    }

    public void ResetZb(int nIndex, String szZb) { SetZbAcCode(nIndex, szZb); }

    public String GetCurRcZb() { return mZbCode[0]; }

    public void SetCanAutoRefresh() { mbAutoRefresh = true; }

    public void SetSupSubZbInfo(boolean b) { mbSubZbInfo = b; invalidate(); }

    public void SetShowExternalGnBar() { mbExternalGnBar = true; }

    public void SetShowNativeGnBar() { mbExternalGnBar = false; }

    public void SetShowCmfb(boolean b) { mbShowCmfb = b; invalidate(); }

    public void SetShowQjtj(boolean b) { mbShowQjtj = b; invalidate(); }

    public void ResetHisZstInfo() { mCross = -1; invalidate(); }

    /** The history time-sharing of the cross bar was closed: the cross goes away. */
    public void CloseHisZst() { ResetHisZstInfo(); }

    public void SetToNoTapUI() { mbNoTap = true; }

    public void SetFxtStyle(String szStyle, String szParam) { mszStyle = szStyle == null ? "" : szStyle; }

    public void SetDragLRFlag(boolean b) { mbDragLR = b; }

    /** 1/2 zoom in, 3/4 zoom out, 0 back to the default number of bars. */
    public void SetToBigOrSmall(int nType) {
        if (nType == 0) mShowNum = 60;
        else if (nType <= 2) mShowNum = Math.max(10, mShowNum * 2 / 3);
        else mShowNum = Math.min(120, mShowNum * 3 / 2);
        invalidate();
    }

    /** Moves the cross line one bar left (negative) or right (positive). */
    public void MoveCross(int nPos) {
        if (mBars.length == 0) return;
        int last = mBars.length - 1;
        SetCross(mCross < 0 ? last : Math.max(0, Math.min(last, mCross + (nPos < 0 ? -1 : 1))));
    }

    public void SetXsFxtArea(float fLeft, float fRight) {
        mAreaL = Math.max(0, Math.min(fLeft, 1));
        mAreaR = Math.max(mAreaL, Math.min(fRight, 1));
        invalidate();
        int[] r = Range();
        if (r[1] > r[0])
            NotifyOwner(268488793, "", "{\"StartDate\":\"" + mBars[r[0]][0] + "\",\"EndDate\":\"" + mBars[r[1] - 1][0] + "\"}");
    }

    /** Statistics of the visible bars (open, close, high, low, change %, volume) sent to the owner (268488792). */
    public void GetXsFxtAreaData(int nTag) {
        int[] r = Range();
        if (r[1] <= r[0]) return;
        double hi = 0, lo = Double.MAX_VALUE, vol = 0;
        for (int i = r[0]; i < r[1]; i++) {
            hi = Math.max(hi, Num(mBars[i][2]));
            lo = Math.min(lo, Num(mBars[i][3]));
            vol += Num(mBars[i][5]);
        }
        double open = Num(mBars[r[0]][1]), close = Num(mBars[r[1] - 1][4]);
        try {
            JSONObject item = new JSONObject().put("TAG", nTag).put("OPEN", open).put("CLOSE", close).put("HIGH", hi).put("LOW", lo)
                    .put("ZAF", String.format(Locale.US, "%.2f", open == 0 ? 0 : (close - open) * 100 / open)).put("VOL", (long) vol);
            JSONObject ret = new JSONObject().put("TAG", nTag).put("DATA", new JSONArray().put(item.toString()).toString());
            NotifyOwner(268488792, "" + nTag, ret.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int[] Range() {
        int n = mBars.length;
        return new int[]{(int) (n * mAreaL), (int) Math.ceil(n * mAreaR)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        int[] r = Range();
        int from = Math.max(r[0], r[1] - mShowNum), to = r[1];
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(CLR_LEVEL);
        float txt = mPaint.getTextSize();
        if (w <= 0 || h <= 0 || to <= from) {
            canvas.drawText(mszName, 2, txt, mPaint);
            return;
        }
        double hi = 0, lo = Double.MAX_VALUE, maxVol = 1;
        for (int i = from; i < to; i++) {
            hi = Math.max(hi, Num(mBars[i][2]));
            lo = Math.min(lo, Num(mBars[i][3]));
            maxVol = Math.max(maxVol, Num(mBars[i][5]));
        }
        if (hi <= lo) hi = lo + 0.01;
        float top = txt + 4, priceH = h * 0.7f - top, volTop = h * 0.7f + txt + 4, volH = h - volTop;
        float bw = w / (float) Math.max(mShowNum, to - from);
        int nCross = mCross >= from && mCross < to ? mCross : to - 1;
        String[] c = mBars[nCross];
        canvas.drawText(c[0] + "  " + String.format(Locale.US, "O %s H %s L %s C %s", c[1], c[2], c[3], c[4]), 2, txt, mPaint);
        float[] ma5 = new float[to - from], ma10 = new float[to - from];
        for (int i = from; i < to; i++) {
            double o = Num(mBars[i][1]), hh = Num(mBars[i][2]), ll = Num(mBars[i][3]), cl = Num(mBars[i][4]);
            float x = (i - from) * bw + bw / 2;
            mPaint.setColor(cl >= o ? CLR_UP : CLR_DOWN);
            canvas.drawLine(x, Y(hh, hi, lo, top, priceH), x, Y(ll, hi, lo, top, priceH), mPaint);
            float y1 = Y(Math.max(o, cl), hi, lo, top, priceH), y2 = Y(Math.min(o, cl), hi, lo, top, priceH);
            canvas.drawRect(x - bw * 0.35f, y1, x + bw * 0.35f, Math.max(y2, y1 + 1), mPaint);
            canvas.drawRect(x - bw * 0.35f, h - (float) (volH * Num(mBars[i][5]) / maxVol), x + bw * 0.35f, h, mPaint);
            ma5[i - from] = Ma(i, 5);
            ma10[i - from] = Ma(i, 10);
        }
        mPaint.setStrokeWidth(2);
        DrawLine(canvas, ma5, 0xFFE0A020, from, bw, hi, lo, top, priceH);
        DrawLine(canvas, ma10, 0xFF3A7BD5, from, bw, hi, lo, top, priceH);
        double cbj = GetCbj();
        if (cbj > lo && cbj < hi) {
            mPaint.setColor(CLR_UP);
            canvas.drawLine(0, Y(cbj, hi, lo, top, priceH), w, Y(cbj, hi, lo, top, priceH), mPaint);
        }
        mPaint.setStrokeWidth(1);
        if (mCross >= from && mCross < to) {
            mPaint.setColor(CLR_LEVEL);
            float x = (mCross - from) * bw + bw / 2;
            canvas.drawLine(x, top, x, h, mPaint);
        }
        mPaint.setColor(CLR_LEVEL);
        canvas.drawText(String.format(Locale.US, "%.2f", hi), 2, top + txt, mPaint);
        canvas.drawText(String.format(Locale.US, "%.2f", lo), 2, top + priceH, mPaint);
        canvas.drawText(mZbCode[0], 2, volTop, mPaint);
    }

    private float Ma(int i, int n) {
        if (i + 1 < n) return -1;
        double s = 0;
        for (int k = i - n + 1; k <= i; k++) s += Num(mBars[k][4]);
        return (float) (s / n);
    }

    private void DrawLine(Canvas canvas, float[] v, int color, int from, float bw, double hi, double lo, float top, float ph) {
        mPaint.setColor(color);
        for (int i = 1; i < v.length; i++)
            if (v[i - 1] > 0 && v[i] > 0)
                canvas.drawLine((i - 1) * bw + bw / 2, Y(v[i - 1], hi, lo, top, ph), i * bw + bw / 2, Y(v[i], hi, lo, top, ph), mPaint);
    }

    private static float Y(double v, double hi, double lo, float top, float ph) {
        return top + (float) ((hi - v) / (hi - lo)) * ph;
    }

    @Override
    protected String GetFromTag() {
        return "FXT";
    }
}
