package com.syvitix.hqControl;

import android.content.Context;
import android.graphics.Canvas;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.tdxNativeQuoteCtrl;

/**
 * Price panel of the landscape stock detail page, drawn by its native peer, with the watchlist list at its side.
 * Here it draws one row from the quote server: the security's name and code, price, change, and the day's open,
 * high, low and volume.
 */
public class mobileHqGg extends tdxNativeQuoteCtrl {
    public mobileHqGg(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileHqGg";
    }

    /** Hides the middle-left price panel and/or the watchlist beside it. */
    public void SetZxgListHideState(boolean bHideRcMidLeft, boolean bHideZxg) {
        tdxParam nParam = new tdxParam();
        nParam.setTdxParam(0, 0, bHideRcMidLeft ? "1" : "0");
        nParam.setTdxParam(1, 0, bHideZxg ? "1" : "0");
        OnCtrlNotify(268488771, nParam);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float t = mPaint.getTextSize() * 1.3f, y = (getHeight() + t) / 2 - 2, x = 8;
        mPaint.setTextSize(t);
        double close = Num(Col("CLOSE"));
        String[][] cells = {{mszName + " " + mszCode, ""}, {Col("NOW"), "NOW"}, {Col("ZD") + "  " + Col("ZAF") + "%", "NOW"},
                {"开 " + Col("OPEN"), "OPEN"}, {"高 " + Col("MAX"), "MAX"}, {"低 " + Col("MIN"), "MIN"}, {"量 " + Col("VOL"), ""}};
        for (String[] c : cells) {
            mPaint.setColor(c[1].isEmpty() ? CLR_LEVEL : ZdColor(Num(Col(c[1])), close));
            canvas.drawText(c[0], x, y, mPaint);
            x += mPaint.measureText(c[0]) + t;
        }
        mPaint.setTextSize(t / 1.3f);
    }
}
