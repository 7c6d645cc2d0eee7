package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multi-day time-sharing chart: the last trading days (the daily K-line's dates) of the time-sharing chart, one
 * after the other against the latest day's previous close, with the number of days chosen by the user.
 */
public class mobileDrFst extends mobileFst {
    private int mDayNum = 5;
    private String[] mDates = new String[0];

    public mobileDrFst(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileDrFst";
    }

    /** Takes the day count the user set (1 to 5, see UISetDrFstDayViewV2) and reloads. */
    public void FixDayNum() {
        mDayNum = Math.max(1, Math.min(5, getContext().getSharedPreferences("tdxhq", 0).getInt("DrFstDayNum", 5)));
        ReqData();
    }

    /** The dates of the last days come from the daily K-line, then each day's minutes are asked for by its date. */
    @Override
    public void ReqData() {
        if (mszCode.isEmpty())
            return;
        final String szCode = mszCode;
        try {
            Req("HQREQ_FXT", GetReqParam().put("period", "day").put("num", mDayNum), new DataListener() {
                @Override
                public void OnData(JSONObject data) {
                    JSONArray bars = data.optJSONArray("bars");
                    if (bars != null && szCode.equals(mszCode))
                        ReqDays(szCode, bars);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void ReqDays(final String szCode, JSONArray bars) {
        final JSONObject[] days = new JSONObject[bars.length()];
        for (int i = 0; i < days.length; i++) {
            final int n = i;
            try {
                Req("HQREQ_FST", GetReqParam().put("date", bars.getJSONArray(i).getString(0)), new DataListener() {
                    @Override
                    public void OnData(JSONObject data) {
                        days[n] = data;
                        for (JSONObject d : days)
                            if (d == null)
                                return;
                        if (szCode.equals(mszCode))
                            OnDays(days);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** All days have come: their points one after the other, the latest day's previous close as the reference. */
    private void OnDays(JSONObject[] days) {
        JSONArray pts = new JSONArray();
        mDates = new String[days.length];
        for (int i = 0; i < days.length; i++) {
            mDates[i] = days[i].optString("date");
            JSONArray p = days[i].optJSONArray("points");
            for (int j = 0; p != null && j < p.length(); j++)
                pts.put(p.opt(j));
        }
        try {
            mData = new JSONObject().put("close", days[days.length - 1].optString("close")).put("points", pts);
            OnData(mData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int GetPointNum() {
        return 241 * mDayNum;
    }

    /** Each day's date over its part of the chart, a line between the days. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDates.length == 0 || getWidth() <= 0)
            return;
        float dayW = getWidth() / (float) Math.max(mDayNum, mDates.length);
        mPaint.setColor(CLR_LEVEL);
        mPaint.setStrokeWidth(1);
        for (int i = 0; i < mDates.length; i++) {
            if (i > 0)
                canvas.drawLine(i * dayW, mPaint.getTextSize() + 4, i * dayW, getHeight(), mPaint);
            String szDay = mDates[i].length() == 8 ? mDates[i].substring(4, 6) + "-" + mDates[i].substring(6) : mDates[i];
            canvas.drawText(szDay, i * dayW + (dayW - mPaint.measureText(szDay)) / 2, mPaint.getTextSize() * 3 + 8, mPaint);
        }
    }

    @Override
    protected String GetFromTag() {
        return "DRZST";
    }

    @Override
    protected String GetLabelPos() {
        return "LAB_ZST_DR";
    }
}
