/*
 * Puts one custom-drawn bar into a stock detail page. InitView creates the bar hidden, each
 * security change passes the code, name and market on to it, and each quote refresh makes it
 * request "HQREQ_AHINFO". The bar's data decides whether it shows and what it draws. A tap sends
 * the page a message with the other listing's market, code and name.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.View.tdxNativeHqContrlBase;

import java.util.Locale;

/**
 * A+H bar of the detail page: for a company listed in both markets, the other listing's price, change
 * and the A-share premium; hidden otherwise. A tap opens the other listing (message 268488790 to the page).
 */
public class UIAHAreaViewV3 extends UIHqggChildViewBase {
    private AHBar mBar;

    public UIAHAreaViewV3(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mBar = new AHBar(context);
        // The bar gets this part's control id and native view pointer, with this part as the
        // parent that receives its notifications.
        mBar.InitControl(GetCtrlID(), nNativeViewPtr, handler, context, this);
        // Stays hidden until a reply carries a "code" field.
        mBar.setVisibility(View.GONE);
        SetShowView(mBar);
        // An empty code means no security is set yet, and SetZqInfo passes one on later.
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

    private class AHBar extends tdxNativeHqContrlBase {
        AHBar(Context context) {
            super(context);
        }

        @Override
        protected String GetReqName() { return "HQREQ_AHINFO"; }

        @Override
        protected void OnData(org.json.JSONObject data) {
            // A reply without "code" hides the bar, as for a company with only one listing.
            setVisibility(data.has("code") ? View.VISIBLE : View.GONE);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // Acts only when the finger lifts, and only when the last reply named another listing.
            if (e.getAction() == MotionEvent.ACTION_UP && mData != null && mData.has("code")) {
                android.os.Message msg = new android.os.Message();
                msg.what = 268488790;
                com.syvitix.AndroidCore.tdxParam p = new com.syvitix.AndroidCore.tdxParam();
                // Slot 0 carries the market number as text, and slots 1 and 2 carry the code and
                // name.
                p.setTdxParam(0, 0, "" + mData.optInt("setcode"));
                p.setTdxParam(1, 3, mData.optString("code"));
                p.setTdxParam(2, 3, mData.optString("name"));
                msg.obj = p;
                SendParentNotify(msg);
            }
            // Returning true claims every touch, so ACTION_UP reaches this method after the down
            // event.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mData == null || !mData.has("code")) return;
            // Baseline that centres the text vertically: with height 48 and text size 24, y = 36.
            float y = (getHeight() + mPaint.getTextSize()) / 2;
            // Market 31 is labelled H share, and any other market is labelled A share.
            String szMkt = mData.optInt("setcode") == 31 ? "H股" : "A股";
            String szLeft = String.format(Locale.US, "%s %s  %s  %s%%", szMkt, mData.optString("code"), mData.optString("now"), mData.optString("zaf"));
            // The colour follows the change field after Num parses it.
            mPaint.setColor(ZdColor(Num(mData.optString("zaf")), 0));
            canvas.drawText(szLeft, 8, y, mPaint);
            String szRight = "溢价 " + mData.optString("premium") + "%";
            mPaint.setColor(CLR_LEVEL);
            // Right-aligned with an 8-pixel margin, matching where the left text starts.
            canvas.drawText(szRight, getWidth() - mPaint.measureText(szRight) - 8, y, mPaint);
        }

        @Override
        protected void onMeasure(int w, int h) {
            // Takes the full given width. The height is 2.4 times the text size, so a text size of
            // 24 gives 57 after truncation.
            setMeasuredDimension(MeasureSpec.getSize(w), (int) (mPaint.getTextSize() * 2.4f));
        }
    }
}
