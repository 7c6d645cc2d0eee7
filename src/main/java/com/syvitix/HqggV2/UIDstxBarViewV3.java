/*
 * Builds one native quote control, AlertBar, that requests HQREQ_ZLJK for the security and draws a
 * single line of text. The line shows the first row of the reply's list, or a placeholder line
 * when there is none. Security changes are passed straight to the bar. Each quote refresh issues
 * the request again, and the bar draws again from the reply it holds.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

import com.syvitix.View.tdxNativeHqContrlBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Short-term alert bar of the detail page: the latest large trade of the security (time, kind, volume). */
public class UIDstxBarViewV3 extends UIHqggChildViewBase {
    /**
     * Null until InitView, which is why SetZqInfo and onHqRefresh check it.
     */
    private AlertBar mBar;

    public UIDstxBarViewV3(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mBar = new AlertBar(context);
        // GetCtrlID gives the part's view type plus one as the control's ID.
        mBar.InitControl(GetCtrlID(), nNativeViewPtr, handler, context, this);
        SetShowView(mBar);
        if (!mszCode.isEmpty())
            mBar.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        return mBar;
    }

    @Override
    protected void SetZqInfo(int nSetCode, String szZqDm, String szZqMc) {
        super.SetZqInfo(nSetCode, szZqDm, szZqMc);
        if (mBar != null) mBar.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        if (mBar != null) mBar.ReqData();
    }

    private static class AlertBar extends tdxNativeHqContrlBase {
        AlertBar(Context context) {
            super(context);
        }

        @Override
        protected String GetReqName() { return "HQREQ_ZLJK"; }

        @Override
        protected JSONObject GetReqParam() throws JSONException {
            // Adds num = 1 to whatever parameters the base request already carries.
            return super.GetReqParam().put("num", 1);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // mData holds the reply. A missing reply or a missing list array is treated the same
            // as an empty list.
            JSONArray l = mData == null ? null : mData.optJSONArray("list");
            // Baseline that roughly centres the text vertically: with a height of 48 and a text
            // size of 20, y = (48 + 20) / 2 = 34.
            float y = (getHeight() + mPaint.getTextSize()) / 2;
            if (l == null || l.length() == 0) {
                mPaint.setColor(CLR_LEVEL);
                canvas.drawText("短线精灵  暂无异动", 8, y, mPaint);
                return;
            }
            // Only the first row is drawn, and its fields are read by position: 0 is the time, 4
            // the kind, 5 the volume shown with 手, and 6 is appended last. The up colour is chosen
            // when the kind contains 买, otherwise the down colour.
            JSONArray e = l.optJSONArray(0);
            mPaint.setColor(e.optString(4).contains("买") ? CLR_UP : CLR_DOWN);
            canvas.drawText("短线精灵  " + e.optString(0) + "  " + e.optString(4) + "  " + e.optString(5) + "手  " + e.optString(6), 8, y, mPaint);
        }

        @Override
        protected void onMeasure(int w, int h) {
            // Takes the full width offered and a height of 2.4 text sizes; for example, a text
            // size of 20 gives 48 px.
            setMeasuredDimension(MeasureSpec.getSize(w), (int) (mPaint.getTextSize() * 2.4f));
        }
    }
}
