package com.syvitix.HqggV2;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.tdxNativeQuoteCtrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Security header of the detail page: price, change and change %, and the day's open, high, low, previous
 * close, volume, amount and turnover. Its "more" corner asks the page for the more-info popup (268488797
 * SHOW) and hands it the quote's fields (268488797 DATA, again at each quote); CanShowMoreFlag enables the
 * corner again when the popup closes.
 */
public class UIPzxxAreaViewV3 extends UIHqggChildViewBase {
    private PzxxCtrl mCtrl;
    private boolean mbCanShowMore = true;

    public UIPzxxAreaViewV3(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mCtrl = new PzxxCtrl(context);
        mCtrl.InitControl(GetCtrlID(), nNativeViewPtr, handler, context, this);
        mCtrl.SetOnMoreListener(new Runnable() {
            @Override
            public void run() {
                if (!mbCanShowMore) return;
                mbCanShowMore = false;
                try {
                    NotifyPage(268488797, "SHOW", StkInfo().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NotifyMoreData();
            }
        });
        mCtrl.SetOnDataListener(new Runnable() {
            @Override
            public void run() {
                NotifyQuote();
                NotifyMoreData();
            }
        });
        SetShowView(mCtrl);
        if (!mszCode.isEmpty())
            mCtrl.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
        return mCtrl;
    }

    /** A notice to the page: param 0 its command, param 1 its data. */
    private void NotifyPage(int nWhat, String szCmd, String szData) {
        Message msg = new Message();
        msg.what = nWhat;
        tdxParam p = new tdxParam();
        p.setTdxParam(0, 3, szCmd);
        p.setTdxParam(1, 3, szData);
        msg.obj = p;
        SendParentNotify(msg);
    }

    private JSONObject StkInfo() throws JSONException {
        return new JSONObject().put("setcode", mSetcode).put("code", mszCode);
    }

    /** The page hears the quote of its security (its top bar follows the stock). */
    private void NotifyQuote() {
        NotifyPage(268488773, "", mCtrl.GetQuoteInfo());
    }

    /** The more popup hears the quote's fields of its security (268488797 with its data). */
    private void NotifyMoreData() {
        try {
            NotifyPage(268488797, "DATA", StkInfo().put("data", mCtrl.GetMoreData()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        // a page shown again (swiped back to) names the top bar after the quote it holds
        if (mCtrl != null && mCtrl.HasData())
            NotifyQuote();
    }

    public void CanShowMoreFlag() {
        mbCanShowMore = true;
    }

    @Override
    protected void SetZqInfo(int nSetCode, String szZqDm, String szZqMc) {
        super.SetZqInfo(nSetCode, szZqDm, szZqMc);
        if (mCtrl != null) mCtrl.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
    }

    @Override
    protected void onInvalidate() {
        if (mCtrl != null) mCtrl.invalidate();
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        if (mCtrl != null) mCtrl.ReqData();
    }

    /** The drawn header (also used by the classic detail page). */
    public static class PzxxCtrl extends tdxNativeQuoteCtrl {
        private Runnable mOnMore;
        private Runnable mOnData;

        public PzxxCtrl(Context context) {
            super(context);
            mszNativeCtrlClass = "UMobilePzxx";
        }

        public void SetOnMoreListener(Runnable r) { mOnMore = r; }

        public void SetOnDataListener(Runnable r) { mOnData = r; }

        @Override
        protected void OnData(JSONObject data) {
            if (mOnData != null) mOnData.run();
        }

        public boolean HasData() {
            return mData != null;
        }

        /** The quote as the page reads it: setcode, code, name, now, change %, change. */
        public String GetQuoteInfo() {
            return new JSONArray().put(mSetcode).put(mszCode).put(Col("ZQNAME")).put(Col("NOW")).put(Col("ZAF") + "%").put(Col("ZD")).toString();
        }

        /** The quote's fields as the more popup lists them: an array of {"name","value"} JSON strings. */
        public String GetMoreData() throws JSONException {
            String[][] cells = {{"最新", "NOW"}, {"涨跌", "ZD"}, {"涨幅", "ZAF"}, {"今开", "OPEN"}, {"最高", "MAX"}, {"最低", "MIN"},
                    {"昨收", "CLOSE"}, {"成交量", "VOL"}, {"成交额", "AMOUNT"}, {"换手", "HSL"}};
            JSONArray arr = new JSONArray();
            for (String[] c : cells)
                arr.put(new JSONObject().put("name", c[0]).put("value", Col(c[1]) + (c[1].equals("ZAF") || c[1].equals("HSL") ? "%" : "")).toString());
            return arr.toString();
        }

        /** The value of a column of the reply's first row. */
        @Override
        protected void onMeasure(int w, int h) {
            setMeasuredDimension(MeasureSpec.getSize(w), (int) (mPaint.getTextSize() * 8.5f));
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_UP && e.getX() > getWidth() * 0.8f && e.getY() < getHeight() / 2f && mOnMore != null)
                mOnMore.run();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float t = mPaint.getTextSize(), w = getWidth();
            double close = Num(Col("CLOSE")), now = Num(Col("NOW"));
            int clr = ZdColor(now, close);
            float big = t * 2;
            mPaint.setTextSize(big);
            mPaint.setColor(clr);
            canvas.drawText(Col("NOW"), 8, big + 4, mPaint);
            float x = 8 + mPaint.measureText(Col("NOW")) + t;
            mPaint.setTextSize(t);
            canvas.drawText(Col("ZD") + "  " + Col("ZAF") + "%", x, big + 4, mPaint);
            mPaint.setColor(CLR_LEVEL);
            canvas.drawText("更多", w - mPaint.measureText("更多") - 8, t + 4, mPaint);
            String[][] cells = {{"今开", "OPEN"}, {"最高", "MAX"}, {"成交量", "VOL"}, {"昨收", "CLOSE"}, {"最低", "MIN"}, {"换手", "HSL"}};
            for (int i = 0; i < cells.length; i++) {
                float cx = 8 + (i % 3) * w / 3, cy = big + t * 2.5f + (i / 3) * t * 1.8f;
                String v = Col(cells[i][1]);
                mPaint.setColor(CLR_LEVEL);
                canvas.drawText(cells[i][0], cx, cy, mPaint);
                if (cells[i][1].equals("OPEN") || cells[i][1].equals("MAX") || cells[i][1].equals("MIN"))
                    mPaint.setColor(ZdColor(Num(v), close));
                canvas.drawText(cells[i][1].equals("HSL") ? v + "%" : v, cx + mPaint.measureText(cells[i][0]) + 8, cy, mPaint);
            }
            mPaint.setColor(CLR_LEVEL);
            canvas.drawText(String.format(Locale.US, "%s %s", mszName, mszCode), 8, getHeight() - 6, mPaint);
        }
    }
}
