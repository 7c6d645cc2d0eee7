/*
 * Requests the large-trade list (HQREQ_ZLJK, 50 entries, optionally watchlist only) without a
 * security code. Each entry is drawn as a row of columns 0, 3, 4 and 5, with buy entries in the up
 * colour and the rest in the down colour. The buy and sell flags come from the tdxhq preferences
 * in CheckSetState and hide either kind; subclasses change the request scope.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Main-force monitor: the latest large trades across the market (time, security, buy or sell, volume). */
public class UIZljkView extends tdxNativeHqContrlBase {
    /**
     * Sent as zxg 1 or 0; only a subclass sets it here.
     */
    protected boolean mbZxgOnly;
    protected boolean mbShowBuy = true, mbShowSell = true;

    public UIZljkView(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileZljk";
    }

    public void SetZqInfo(int nSetcode, String szCode, String szName) {
        // Null code or name becomes empty, and a request is issued at once.
        mszCode = szCode == null ? "" : szCode;
        mszName = szName == null ? "" : szName;
        mSetcode = nSetcode;
        ReqData();
    }

    /** Re-reads the user's monitor settings (which event kinds to show) and reloads. */
    public void CheckSetState() {
        android.content.SharedPreferences sp = getContext().getSharedPreferences("tdxhq", 0);
        mbShowBuy = sp.getBoolean("ZljkShowBuy", true);
        mbShowSell = sp.getBoolean("ZljkShowSell", true);
        ReqData();
    }

    @Override
    protected String GetReqName() {
        return "HQREQ_ZLJK";
    }

    @Override
    protected boolean NeedCode() {
        return false;
    }

    @Override
    protected JSONObject GetReqParam() throws JSONException {
        return new JSONObject().put("zxg", mbZxgOnly ? 1 : 0).put("num", 50);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        JSONArray l = mData == null ? null : mData.optJSONArray("list");
        List<String[]> rows = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; l != null && i < l.length(); i++) {
            JSONArray e = l.optJSONArray(i);
            // An entry is a buy when column 4 contains 买; any other entry is treated as a sell and
            // filtered by mbShowSell.
            boolean buy = e.optString(4).contains("买");
            if (buy ? !mbShowBuy : !mbShowSell) continue;
            rows.add(new String[]{e.optString(0), e.optString(3), e.optString(4), e.optString(5)});
            colors.add(buy ? CLR_UP : CLR_DOWN);
        }
        // Fixed row height of 1.8 text sizes, so rows beyond the view's height are not shrunk to
        // fit.
        DrawRows(canvas, rows, colors, mPaint.getTextSize() * 1.8f);
    }
}
