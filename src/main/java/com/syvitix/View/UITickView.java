/*
 * Requests up to mShowTickNum ticks, keeps the returned array, and draws it as coloured rows.
 * Optional rows are a title and a "more" row. In full mode the list scrolls by dragging. Otherwise
 * all rows are fitted to the view's height. A tap without drag in the bottom strip opens the full
 * tick page when the more button is on. Any other tap goes to the listener.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Tick list: the latest trades (time, price, volume, coloured by direction); "more" opens the full tick page. */
public class UITickView extends tdxNativeHqContrlBase {
    public interface OnTickClickListener {
        void OnClick(int nFlag);
    }

    /**
     * The view id that OpenFullTick passes to OpenView.
     */
    private static final int VIEWID_FULLTICK = 620756992;
    /**
     * Used both as the "num" request parameter and as the limit on drawn and scrollable rows.
     */
    private int mShowTickNum = 20;
    private boolean mbFullTick, mbViewHP, mbHasTitle = true;
    /**
     * The "more" row and its tap strip are active only when this equals 1.
     */
    private int mHasMoreBtn;
    private OnTickClickListener mListener;
    /**
     * Each entry is read as [time, price, volume, direction].
     */
    private JSONArray mTicks = new JSONArray();
    private double mClose;
    private float mScrollY, mLastY, mDownY;
    private boolean mDragged;

    public UITickView(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileTick";
    }

    public void SetShowTickNum(int n) { mShowTickNum = n; }

    public void SetFullTick(boolean b) { mbFullTick = b; }

    public void SetViewHP(boolean b) { mbViewHP = b; }

    public void SetHasTickTitle(boolean b) { mbHasTitle = b; invalidate(); }

    public void SetHasMoreBtn(int n) { mHasMoreBtn = n; }

    public void SetOnTickClickListener(OnTickClickListener l) { mListener = l; }

    public void SetZqInfo(int nSetcode, String szCode, String szName) { SetHqCtrlStkInfoEx(szCode, szName, nSetcode); }

    public void ReqTick() { ReqData(); }

    public void OpenFullTick() { OpenView(VIEWID_FULLTICK); }

    @Override
    protected String GetReqName() { return "HQREQ_TICK"; }

    @Override
    protected JSONObject GetReqParam() throws JSONException {
        // Adds the tick count to the base request parameters.
        return super.GetReqParam().put("num", mShowTickNum);
    }

    @Override
    protected void OnData(JSONObject data) {
        JSONArray t = data.optJSONArray("ticks");
        // Missing "ticks" becomes an empty array, so drawing shows only the title and more rows.
        mTicks = t == null ? new JSONArray() : t;
        // Price string of the last entry, or 0 when there are no ticks.
        mClose = mTicks.length() > 0 ? Num(mTicks.optJSONArray(mTicks.length() - 1).optString(1)) : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Each press resets the drag flag, so only movement within this gesture counts.
            mDownY = e.getY();
            mDragged = false;
        }
        if (mbFullTick && e.getAction() == MotionEvent.ACTION_MOVE) {
            // Movement beyond the system touch slop marks a drag, so the release is not treated as
            // a tap.
            if (Math.abs(e.getY() - mDownY) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
                mDragged = true;
            // the full list scrolls by dragging, down to its last tick
            float max = Math.max(0, (Math.min(mShowTickNum, mTicks.length()) + (mbHasTitle ? 1 : 0)) * mPaint.getTextSize() * 1.8f - getHeight());
            // Scrolls by the finger's change since the last event, clamped to the range 0 to max.
            mScrollY = Math.max(0, Math.min(max, mScrollY + mLastY - e.getY()));
            invalidate();
        }
        // Set on every event, DOWN included, so the first MOVE measures from the press point.
        mLastY = e.getY();
        if (e.getAction() == MotionEvent.ACTION_UP && !mDragged) {
            // The bottom strip, two text heights tall, acts as the more button.
            if (mHasMoreBtn == 1 && e.getY() > getHeight() - mPaint.getTextSize() * 2)
                OpenFullTick();
            else if (mListener != null)
                mListener.OnClick(0);
        }
        // Consumes every event so that MOVE and UP reach this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<String[]> rows = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (mbHasTitle) { rows.add(new String[]{"时间", "价格", "成交量"}); colors.add(CLR_LEVEL); }
        int n = Math.min(mShowTickNum, mTicks.length());
        for (int i = 0; i < n; i++) {
            JSONArray r = mTicks.optJSONArray(i);
            rows.add(new String[]{r.optString(0), r.optString(1), r.optString(2)});
            // Direction 1 is drawn in CLR_DOWN; any other value is drawn in CLR_UP.
            colors.add(r.optInt(3) == 1 ? CLR_DOWN : CLR_UP);
        }
        if (mHasMoreBtn == 1) { rows.add(new String[]{"", "更多", ""}); colors.add(CLR_LEVEL); }
        // Full mode uses a fixed 1.8× text height. Otherwise the height is split across the rows,
        // with 1.2× text as the minimum. Example: height 440 with 22 rows gives 20, and text size
        // 20 raises that to 24.
        float rowH = mbFullTick || rows.isEmpty() ? mPaint.getTextSize() * 1.8f : Math.max(mPaint.getTextSize() * 1.2f, getHeight() / (float) Math.max(rows.size(), 1));
        // Moves the drawing up by the scroll offset, which is only non-zero in full mode.
        canvas.translate(0, mbFullTick ? -mScrollY : 0);
        DrawRows(canvas, rows, colors, rowH);
    }
}
