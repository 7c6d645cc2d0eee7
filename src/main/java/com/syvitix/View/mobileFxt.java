/*
 * Holds the reply's bars as rows of strings (date, open, high, low, close, volume, amount by
 * position) and derives everything drawn or reported from them when needed. Range turns the
 * mAreaL/mAreaR fractions into a span of bar indices. Drawing, tapping and the interval statistics
 * then cut that span to its last mShowNum bars, so all three agree on which bar sits at which x.
 * mCross is the one shared selection: taps, MoveCross and resets change it, while onDraw, the chip
 * distribution and GetCrossDate read it. Period and adjustment changes refetch, and each reply
 * replaces all bars.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * K-line chart: candles of the chosen period (LAB_FXT day, LAB_FXT_W week, ... tags of the period buttons)
 * with 5/10-period moving averages, a cross line at a chosen bar, and below them the chosen indicator (ResetZb:
 * VOL, MACD, KDJ, RSI, BOLL computed from the bars; a tap there asks the owner to choose it). The visible part
 * can be limited to a fraction of the bars (SetXsFxtArea), whose statistics go to the owner view.
 * A tap on a bar (a single tap, not a double one) puts the cross there and asks the owner for that day's
 * time-sharing (HISZST); moving the cross asks it to refresh that chart (REFRESHHISZST).
 * The detail's 更多 turns on the interval statistics of the bars shown (HQFXTQJTJDATA to the owner) and the chip
 * distribution drawn over the candles.
 */
public class mobileFxt extends tdxNativeHqContrlBase {
    /**
     * The period tag; only tags starting with LAB_FXT are taken.
     */
    private String mZq = "LAB_FXT";
    private int mFq;
    /**
     * Each row is one bar as sent, read by position: 0 date, 1 open, 2 high, 3 low, 4 close, 5
     * volume, 6 amount.
     */
    private String[][] mBars = new String[0][];
    /**
     * Bars per screen width; zooming keeps it between 10 and 120, and the bar width is the view
     * width over the larger of this and the number of bars shown.
     */
    private int mShowNum = 60;
    /**
     * Index into mBars of the cross bar, -1 for none; cleared when a reply has fewer bars or the
     * period changes.
     */
    private int mCross = -1;
    /**
     * Left and right fractions of all bars that are visible, 0 and 1 by default; SetXsFxtArea
     * keeps 0 <= left <= right <= 1.
     */
    private float mAreaL, mAreaR = 1;
    private boolean mbAutoRefresh, mbSubZbInfo, mbExternalGnBar, mbShowCmfb, mbShowQjtj, mbNoTap, mbDragLR = true;
    private String mszStyle = "";

    public mobileFxt(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileFxt";
    }

    /** The bar under x gets the cross, and the owner shows that day's time-sharing. */
    private void TapBar(float x) {
        int[] r = Range();
        // Only the last mShowNum bars of the visible range are shown; e.g. range [0, 120) with 60
        // gives from = 60.
        int from = Math.max(r[0], r[1] - mShowNum), to = r[1];
        if (mbNoTap || to <= from || getWidth() <= 0)
            return;
        // With 600 px and 60 bars each bar is 10 px, so x = 125 lands on from + 12; when fewer
        // bars than mShowNum fill the width, taps right of the last bar give n >= to and are
        // ignored.
        int n = from + (int) (x / (getWidth() / (float) Math.max(mShowNum, to - from)));
        if (n >= to)
            return;
        SetCross(n);
        try {
            JSONObject param = new JSONObject().put("ZQCODE", mszCode).put("ZQNAME", mszName).put("ZQSETCODE", mSetcode).put("SHOW", 1);
            NotifyOwner(268496899, "", new JSONObject().put("MSGTYPE", "HISZST").put("PARAM0", param.toString()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing happens when the bar already holds the cross, so the owner gets REFRESHHISZST only
     * on a real move; TapBar still sends HISZST on every tap.
     */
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
        // Any tag containing _W asks for weekly bars and every other LAB_FXT tag for daily ones,
        // always 120 of them with the current adjustment.
        String period = mZq.contains("_W") ? "week" : "day";
        return super.GetReqParam().put("period", period).put("num", 120).put("fq", mFq);
    }

    @Override
    protected void OnData(JSONObject data) {
        JSONArray a = data.optJSONArray("bars");
        // A reply without "bars" leaves an empty chart.
        int n = a == null ? 0 : a.length();
        mBars = new String[n][];
        for (int i = 0; i < n; i++) {
            JSONArray b = a.optJSONArray(i);
            mBars[i] = new String[b.length()];
            for (int j = 0; j < b.length(); j++) mBars[i][j] = b.optString(j);
        }
        // Old indices may point past the new bars, so an out-of-range cross is dropped; an
        // in-range one stays on the same index even if the bars shifted.
        if (mCross >= n) mCross = -1;
        // New bars update the interval statistics only while they are on.
        if (mbShowQjtj) SendQjtj();
    }

    public void InitZq(String szZq) { if (IsFxtZqLab(szZq)) mZq = szZq; }

    public void ResetZq(String szZq) {
        // The same tag or a non-K-line tag is ignored; a real change clears the cross, because
        // indices in the new period's bars differ, then refetches.
        if (IsFxtZqLab(szZq) && !szZq.equals(mZq)) {
            mZq = szZq;
            mCross = -1;
            ReqData();
        }
    }

    /** Price adjustment: 0 none, 1 forward, 2 backward. */
    public void ResetFq(int nFq) {
        // Refetches even when the value is unchanged; the cross index is kept.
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

    /**
     * Sends at once: the statistics when turned on, hide 1 when turned off.
     */
    public void SetShowQjtj(boolean b) {
        mbShowQjtj = b;
        SendQjtj();
        invalidate();
    }

    /** Interval statistics of the bars shown (the engine's HQFXTQJTJDATA to the owner); hide 1 once they are turned off. */
    private void SendQjtj() {
        int[] r = Range();
        int from = Math.max(r[0], r[1] - mShowNum), to = r[1];
        // With statistics on and nothing shown, nothing is sent; turning them off still sends hide
        // even without bars.
        if (mbShowQjtj && to <= from)
            return;
        JSONObject o = new JSONObject();
        try {
            if (!mbShowQjtj) {
                o.put("hide", 1);
            } else {
                // The change base is the close of the bar before the span, or the span's own first
                // open when it starts at bar 0; e.g. previous close 10 and last close 11 give
                // 10.00%, and the amplitude divides (high - low) by the same base.
                double hi = 0, lo = Double.MAX_VALUE, vol = 0, amount = 0, pre = from > 0 ? Num(mBars[from - 1][4]) : Num(mBars[from][1]);
                int up = 0;
                for (int i = from; i < to; i++) {
                    hi = Math.max(hi, Num(mBars[i][2]));
                    lo = Math.min(lo, Num(mBars[i][3]));
                    vol += Num(mBars[i][5]);
                    amount += Num(mBars[i][6]);
                    // A bar counts as up when its close is at least its open, so flat bars count
                    // as up; the down count is the rest.
                    if (Num(mBars[i][4]) >= Num(mBars[i][1])) up++;
                }
                double close = Num(mBars[to - 1][4]);
                o.put("起始", mBars[from][0]).put("结束", mBars[to - 1][0]).put("周期数", to - from)
                        .put("开盘", mBars[from][1]).put("收盘", mBars[to - 1][4])
                        .put("最高", String.format(Locale.US, "%.2f", hi)).put("最低", String.format(Locale.US, "%.2f", lo))
                        .put("涨跌幅", String.format(Locale.US, "%.2f%%", pre == 0 ? 0 : (close - pre) * 100 / pre))
                        .put("振幅", String.format(Locale.US, "%.2f%%", pre == 0 ? 0 : (hi - lo) * 100 / pre))
                        .put("成交量", String.format(Locale.US, "%.0f", vol)).put("成交额", String.format(Locale.US, "%.2f亿", amount / 1e8))
                        .put("阳线", up).put("阴线", to - from - up);
            }
            NotifyOwner(268496899, "", new JSONObject().put("MSGTYPE", "HQFXTQJTJDATA").put("PARAM0", o.toString()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chip distribution at the cross bar (the last without one): each bar's volume spread evenly over its low to high,
     * the chips held before turning over by its volume's share of the float (capital of the reply; without one, of all the
     * bars' volume). Levels from the bars' lowest to highest price; null without bars.
     */
    double[] CalcCmfb() {
        // Uses bars 0 through the cross, or all bars without one, so the distribution is the one
        // as of that bar.
        int n = mCross >= 0 && mCross < mBars.length ? mCross + 1 : mBars.length;
        if (n == 0)
            return null;
        double hi = 0, lo = Double.MAX_VALUE, all = 0;
        for (int i = 0; i < n; i++) {
            hi = Math.max(hi, Num(mBars[i][2]));
            lo = Math.min(lo, Num(mBars[i][3]));
            all += Num(mBars[i][5]);
        }
        double capital = mData == null ? 0 : mData.optDouble("capital", 0);
        double[] chips = new double[CMFB_LEVELS];
        // The price span is split into CMFB_LEVELS equal levels; the span is at least 0.01 so a
        // flat one does not divide by zero.
        double step = Math.max(hi - lo, 0.01) / CMFB_LEVELS;
        for (int i = 0; i < n; i++) {
            // Turnover of the bar: e.g. volume 100 against capital 1000 gives 0.1; without capital
            // the divisor is the volume of all used bars; t is capped at 1.
            double t = Math.min(1, Num(mBars[i][5]) / (capital > 0 ? capital : all));
            // Levels of the bar's low and high; the top price maps to level CMFB_LEVELS and is
            // clamped to the last level.
            int l1 = Math.min(CMFB_LEVELS - 1, (int) ((Num(mBars[i][3]) - lo) / step)), l2 = Math.min(CMFB_LEVELS - 1, (int) ((Num(mBars[i][2]) - lo) / step));
            // Every held chip first decays by 1 - t, then t is spread evenly over the bar's
            // levels: with t = 0.1, older chips keep 90% and a bar spanning 4 levels adds 0.025 to
            // each.
            for (int k = 0; k < CMFB_LEVELS; k++) chips[k] *= 1 - t;
            for (int k = l1; k <= l2; k++) chips[k] += t / (l2 - l1 + 1);
        }
        return chips;
    }

    private static final int CMFB_LEVELS = 60;

    /**
     * Sets mCross directly instead of going through SetCross, so the owner gets no REFRESHHISZST
     * here.
     */
    public void ResetHisZstInfo() { mCross = -1; invalidate(); }

    /** The history time-sharing of the cross bar was closed: the cross goes away. */
    public void CloseHisZst() { ResetHisZstInfo(); }

    public void SetToNoTapUI() { mbNoTap = true; }

    /**
     * A null style is kept as "".
     */
    public void SetFxtStyle(String szStyle, String szParam) { mszStyle = szStyle == null ? "" : szStyle; }

    public void SetDragLRFlag(boolean b) { mbDragLR = b; }

    /** 1/2 zoom in, 3/4 zoom out, 0 back to the default number of bars. */
    public void SetToBigOrSmall(int nType) {
        // Zooming in keeps two thirds and zooming out adds half: from 60, zooming in gives 40, 26,
        // 17, 11, then 10; zooming out gives 90, then 120 (135 capped).
        if (nType == 0) mShowNum = 60;
        else if (nType <= 2) mShowNum = Math.max(10, mShowNum * 2 / 3);
        else mShowNum = Math.min(120, mShowNum * 3 / 2);
        invalidate();
        if (mbShowQjtj) SendQjtj();
    }

    /** Moves the cross line one bar left (negative) or right (positive). */
    public void MoveCross(int nPos) {
        if (mBars.length == 0) return;
        int last = mBars.length - 1;
        // Without a cross it starts on the last bar; otherwise only the sign of nPos counts, with
        // zero moving right, and the result is clamped between the first and last bar.
        SetCross(mCross < 0 ? last : Math.max(0, Math.min(last, mCross + (nPos < 0 ? -1 : 1))));
    }

    public void SetXsFxtArea(float fLeft, float fRight) {
        // Left is clamped to [0, 1] and right to [left, 1], so an inverted pair collapses to an
        // empty area.
        mAreaL = Math.max(0, Math.min(fLeft, 1));
        mAreaR = Math.max(mAreaL, Math.min(fRight, 1));
        invalidate();
        int[] r = Range();
        // The dates sent are those of the first and last bar in the area, not limited by mShowNum.
        if (r[1] > r[0])
            NotifyOwner(268488793, "", "{\"StartDate\":\"" + mBars[r[0]][0] + "\",\"EndDate\":\"" + mBars[r[1] - 1][0] + "\"}");
    }

    /** Statistics of the visible bars (open, close, high, low, change %, volume) sent to the owner (268488792). */
    public void GetXsFxtAreaData(int nTag) {
        // Unlike SendQjtj this covers the whole area without the mShowNum limit, and its change is
        // measured from the first bar's open rather than the previous close: open 10 and close
        // 10.5 give ZAF 5.00.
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
            // DATA carries the item as a JSON string inside an array that is itself sent as a
            // string.
            JSONObject ret = new JSONObject().put("TAG", nTag).put("DATA", new JSONArray().put(item.toString()).toString());
            NotifyOwner(268488792, "" + nTag, ret.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int[] Range() {
        int n = mBars.length;
        // The left end rounds down and the right end up, so 120 bars with area 0.25 to 0.5 give
        // [30, 60), and with bars present any nonzero width keeps at least one bar.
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
        // Without a size or bars only the name is drawn.
        if (w <= 0 || h <= 0 || to <= from) {
            canvas.drawText(mszName, 2, txt, mPaint);
            return;
        }
        double hi = 0, lo = Double.MAX_VALUE;
        for (int i = from; i < to; i++) {
            hi = Math.max(hi, Num(mBars[i][2]));
            lo = Math.min(lo, Num(mBars[i][3]));
        }
        // A flat price range gets 0.01 of height so Y never divides by zero.
        if (hi <= lo) hi = lo + 0.01;
        // The price area is the top 70% below one text line; the indicator window starts one text
        // line below that and runs to the bottom.
        float top = txt + 4, priceH = h * 0.7f - top, volTop = h * 0.7f + txt + 4, volH = h - volTop;
        float bw = w / (float) Math.max(mShowNum, to - from);
        // The header and the indicator values show the cross bar when it is on screen, otherwise
        // the last bar shown.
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
            // The body is at least 1 px tall so a bar whose open equals its close still shows.
            canvas.drawRect(x - bw * 0.35f, y1, x + bw * 0.35f, Math.max(y2, y1 + 1), mPaint);
            // Ma gives -1 before enough bars exist and DrawLine skips non-positive points, so MA5
            // starts at the fifth bar.
            ma5[i - from] = Ma(i, 5);
            ma10[i - from] = Ma(i, 10);
        }
        mPaint.setStrokeWidth(2);
        DrawLine(canvas, ma5, 0xFFE0A020, from, bw, hi, lo, top, priceH);
        DrawLine(canvas, ma10, 0xFF3A7BD5, from, bw, hi, lo, top, priceH);
        double cbj = GetCbj();
        // The GetCbj line is drawn only when it lies strictly inside the shown price range.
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
        if (mbShowCmfb) DrawCmfb(canvas, w, hi, lo, top, priceH);
        mPaint.setColor(CLR_LEVEL);
        canvas.drawText(String.format(Locale.US, "%.2f", hi), 2, top + txt, mPaint);
        canvas.drawText(String.format(Locale.US, "%.2f", lo), 2, top + priceH, mPaint);
        // The indicator window gets the same from, to and bar width, so its bars line up with the
        // candles.
        DrawZb(canvas, from, to, nCross, bw, volTop, volH);
    }

    /** The chip distribution as bars from the right edge at their prices (profitable ones, below the close, red), with its average cost and profit ratio. */
    private void DrawCmfb(Canvas canvas, int w, double hi, double lo, float top, float priceH) {
        double[] chips = CalcCmfb();
        if (chips == null)
            return;
        // Same bar count as CalcCmfb, and the price span below is recomputed over those bars, so
        // level k maps back to the prices CalcCmfb used.
        int n = mCross >= 0 && mCross < mBars.length ? mCross + 1 : mBars.length;
        double blo = Double.MAX_VALUE, bhi = 0, max = 0, sum = 0, cost = 0, win = 0, close = Num(mBars[n - 1][4]);
        for (int i = 0; i < n; i++) {
            bhi = Math.max(bhi, Num(mBars[i][2]));
            blo = Math.min(blo, Num(mBars[i][3]));
        }
        double step = Math.max(bhi - blo, 0.01) / chips.length;
        for (int k = 0; k < chips.length; k++) {
            // Each level stands for its middle price; levels at or below the close of the last
            // used bar count as profitable, and the average cost is the chip-weighted mean of
            // these prices.
            double p = blo + (k + 0.5) * step;
            max = Math.max(max, chips[k]);
            sum += chips[k];
            cost += chips[k] * p;
            if (p <= close) win += chips[k];
        }
        for (int k = 0; k < chips.length && max > 0; k++) {
            double p = blo + (k + 0.5) * step;
            // Levels outside the shown price range are skipped; the fullest level spans 30% of the
            // width from the right edge.
            if (p > hi || p < lo) continue;
            mPaint.setColor(p <= close ? CLR_UP : 0xFF3A7BD5);
            float y = Y(p, hi, lo, top, priceH);
            canvas.drawLine(w, y, w - (float) (chips[k] / max * w * 0.3), y, mPaint);
        }
        mPaint.setColor(CLR_LEVEL);
        String sz = String.format(Locale.US, "筹码分布 平均成本 %.2f 获利比例 %.1f%%", sum == 0 ? 0 : cost / sum, sum == 0 ? 0 : win * 100 / sum);
        canvas.drawText(sz, w - mPaint.measureText(sz) - 2, top + mPaint.getTextSize() * 2, mPaint);
    }

    /** The lower window: the indicator mZbCode[0] over the shown bars, its name and its lines' values at the cross bar. */
    private void DrawZb(Canvas canvas, int from, int to, int nCross, float bw, float volTop, float volH) {
        String szZb = mZbCode[0];
        String[] names = ZbNames(szZb);
        double[][] v = CalcZb(szZb);
        boolean bBars = "VOL".equals(szZb) || "MACD".equals(szZb);
        int nBar = "VOL".equals(szZb) ? 0 : 2;
        double max = bBars ? 0 : -Double.MAX_VALUE, min = bBars ? 0 : Double.MAX_VALUE;
        // NaN entries, where an average has too few bars, are left out of the scale.
        for (double[] line : v)
            for (int i = from; i < to; i++)
                if (!Double.isNaN(line[i])) {
                    max = Math.max(max, line[i]);
                    min = Math.min(min, line[i]);
                }
        // A flat indicator gets a range of 1.
        if (max <= min) max = min + 1;
        float areaTop = volTop + 4;
        float areaH = volH - 4;
        int[] colors = {0xFFE0A020, 0xFF3A7BD5, 0xFF9B59B6};
        float x0 = 2;
        mPaint.setColor(CLR_LEVEL);
        canvas.drawText(szZb, x0, volTop, mPaint);
        x0 += mPaint.measureText(szZb + "  ");
        for (int k = 0; k < v.length; k++) {
            mPaint.setColor(k == nBar && bBars ? CLR_LEVEL : colors[k]);
            if (k == nBar && bBars) {
                for (int i = from; i < to; i++) {
                    double o = Num(mBars[i][1]), c = Num(mBars[i][4]);
                    // Volume bars take their candle's color; MACD bars take the sign of the value.
                    mPaint.setColor("VOL".equals(szZb) ? (c >= o ? CLR_UP : CLR_DOWN) : (v[k][i] >= 0 ? CLR_UP : CLR_DOWN));
                    float x = (i - from) * bw + bw / 2;
                    float y0 = Y(0, max, min, areaTop, areaH), y1 = Y(v[k][i], max, min, areaTop, areaH);
                    if ("VOL".equals(szZb))
                        canvas.drawRect(x - bw * 0.35f, Math.min(y0, y1), x + bw * 0.35f, Math.max(y0, y1), mPaint);
                    else
                        canvas.drawLine(x, y0, x, y1, mPaint);
                }
            } else {
                mPaint.setStrokeWidth(2);
                for (int i = from + 1; i < to; i++)
                    if (!Double.isNaN(v[k][i - 1]) && !Double.isNaN(v[k][i]))
                        canvas.drawLine((i - 1 - from) * bw + bw / 2, Y(v[k][i - 1], max, min, areaTop, areaH),
                                (i - from) * bw + bw / 2, Y(v[k][i], max, min, areaTop, areaH), mPaint);
                mPaint.setStrokeWidth(1);
            }
            // Values are read at the header bar, with "--" where the line has none yet.
            String szVal = names[k] + ":" + (Double.isNaN(v[k][nCross]) ? "--" : String.format(Locale.US, "VOL".equals(szZb) ? "%.0f" : "%.2f", v[k][nCross]));
            mPaint.setColor(k == nBar && bBars ? CLR_LEVEL : colors[k]);
            canvas.drawText(szVal, x0, volTop, mPaint);
            x0 += mPaint.measureText(szVal + "  ");
        }
    }

    private static String[] ZbNames(String szZb) {
        switch (szZb) {
            case "VOL": return new String[]{"VOL", "MA5", "MA10"};
            case "MACD": return new String[]{"DIF", "DEA", "MACD"};
            case "KDJ": return new String[]{"K", "D", "J"};
            case "RSI": return new String[]{"RSI6", "RSI12", "RSI24"};
            case "BOLL": return new String[]{"MID", "UPPER", "LOWER"};
            default: return new String[0];
        }
    }

    /** The lines of an indicator for every bar (NaN where it has no value yet), from the bars' high, low, close and volume. */
    private double[][] CalcZb(String szZb) {
        int n = mBars.length;
        double[] hi = new double[n], lo = new double[n], cl = new double[n], vol = new double[n];
        for (int i = 0; i < n; i++) {
            hi[i] = Num(mBars[i][2]);
            lo[i] = Num(mBars[i][3]);
            cl[i] = Num(mBars[i][4]);
            vol[i] = Num(mBars[i][5]);
        }
        // All lines start as NaN, so bars before an average's window stay empty; an unknown code
        // gets no lines.
        double[][] r = new double[ZbNames(szZb).length][n];
        for (double[] line : r) java.util.Arrays.fill(line, Double.NaN);
        switch (szZb) {
            case "VOL":
                r[0] = vol;
                for (int i = 4; i < n; i++) r[1][i] = Avg(vol, i, 5);
                for (int i = 9; i < n; i++) r[2][i] = Avg(vol, i, 10);
                break;
            case "MACD": {
                double ema12 = 0, ema26 = 0, dea = 0;
                for (int i = 0; i < n; i++) {
                    // Exponential averages with weights 2/13, 2/27 and 2/10, seeded from the first
                    // bar; the histogram is twice DIF minus DEA.
                    ema12 = i == 0 ? cl[0] : (2 * cl[i] + 11 * ema12) / 13;
                    ema26 = i == 0 ? cl[0] : (2 * cl[i] + 25 * ema26) / 27;
                    double dif = ema12 - ema26;
                    dea = i == 0 ? dif : (2 * dif + 8 * dea) / 10;
                    r[0][i] = dif;
                    r[1][i] = dea;
                    r[2][i] = 2 * (dif - dea);
                }
                break;
            }
            case "KDJ": {
                double k = 50, d = 50;
                for (int i = 0; i < n; i++) {
                    // Highest high and lowest low of the last nine bars, fewer at the start; e.g.
                    // high 12, low 10 and close 11 give RSV 50, and K and D each move a third of
                    // the way toward their input, starting from 50.
                    double h9 = hi[i], l9 = lo[i];
                    for (int j = Math.max(0, i - 8); j < i; j++) {
                        h9 = Math.max(h9, hi[j]);
                        l9 = Math.min(l9, lo[j]);
                    }
                    double rsv = h9 > l9 ? (cl[i] - l9) * 100 / (h9 - l9) : 50;
                    k = (2 * k + rsv) / 3;
                    d = (2 * d + k) / 3;
                    r[0][i] = k;
                    r[1][i] = d;
                    r[2][i] = 3 * k - 2 * d;
                }
                break;
            }
            case "RSI": {
                int[] days = {6, 12, 24};
                for (int m = 0; m < 3; m++) {
                    double up = 0, all = 0;
                    // Smoothed up moves over smoothed absolute moves, each with weight 1/days; bar
                    // 0 has no change and stays NaN, and no movement yet gives 50.
                    for (int i = 1; i < n; i++) {
                        double dc = cl[i] - cl[i - 1];
                        up = (Math.max(dc, 0) + (days[m] - 1) * up) / days[m];
                        all = (Math.abs(dc) + (days[m] - 1) * all) / days[m];
                        r[m][i] = all == 0 ? 50 : up * 100 / all;
                    }
                }
                break;
            }
            case "BOLL":
                // Mean of 20 closes with the deviation taken over 19 (n - 1) and bands at two
                // deviations; the first 19 bars stay NaN.
                for (int i = 19; i < n; i++) {
                    double mid = Avg(cl, i, 20), ss = 0;
                    for (int j = i - 19; j <= i; j++) ss += (cl[j] - mid) * (cl[j] - mid);
                    double sd = Math.sqrt(ss / 19);
                    r[0][i] = mid;
                    r[1][i] = mid + 2 * sd;
                    r[2][i] = mid - 2 * sd;
                }
                break;
            default:
                break;
        }
        return r;
    }

    private static double Avg(double[] a, int i, int n) {
        double s = 0;
        // Callers keep i >= n - 1 so the window starts at or after index 0.
        for (int k = i - n + 1; k <= i; k++) s += a[k];
        return s / n;
    }

    /** A tap is on a bar (TapBar); on the lower window it is also the engine's FXTSETZB to the owner: choose the indicator of that window. */
    @Override
    protected void OnTap(float x, float y) {
        TapBar(x);
        // Only the lower 30% sends the indicator choice, with both indicator codes.
        if (y < getHeight() * 0.7f)
            return;
        try {
            JSONObject param = new JSONObject().put("TYPE", "FXT").put("ASSIT", 1).put("AC0", mZbCode[0]).put("AC1", mZbCode[1]);
            NotifyOwner(268496899, "", new JSONObject().put("MSGTYPE", "FXTSETZB").put("PARAM0", param.toString()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String GetLabelPos() {
        return mZq;
    }

    private float Ma(int i, int n) {
        // -1 marks no average yet; DrawLine skips it.
        if (i + 1 < n) return -1;
        double s = 0;
        for (int k = i - n + 1; k <= i; k++) s += Num(mBars[k][4]);
        return (float) (s / n);
    }

    /**
     * v is indexed from the first shown bar, so point i sits at the middle of bar from + i.
     */
    private void DrawLine(Canvas canvas, float[] v, int color, int from, float bw, double hi, double lo, float top, float ph) {
        mPaint.setColor(color);
        for (int i = 1; i < v.length; i++)
            if (v[i - 1] > 0 && v[i] > 0)
                canvas.drawLine((i - 1) * bw + bw / 2, Y(v[i - 1], hi, lo, top, ph), i * bw + bw / 2, Y(v[i], hi, lo, top, ph), mPaint);
    }

    private static float Y(double v, double hi, double lo, float top, float ph) {
        // Linear map with hi at top and lo at top + ph: hi 12, lo 10, v 11, top 20 and ph 100 give
        // 70.
        return top + (float) ((hi - v) / (hi - lo)) * ph;
    }

    @Override
    protected String GetFromTag() {
        return "FXT";
    }
}
