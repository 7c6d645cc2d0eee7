package com.syvitix.View;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A quote control fed by its security's quote (HQREQ_QUOTE): a result set whose row 1 names the columns and row 3 holds the values. */
public class tdxNativeQuoteCtrl extends tdxNativeHqContrlBase {
    public tdxNativeQuoteCtrl(Context context) {
        super(context);
    }

    @Override
    protected String GetReqName() {
        return "HQREQ_QUOTE";
    }

    @Override
    protected JSONObject GetReqParam() throws JSONException {
        return new JSONObject().put("stks", new JSONArray().put(new JSONObject().put("code", mszCode).put("setcode", mSetcode)));
    }

    /** The value of a column of the quote; "--" before the quote came or without that column. */
    protected String Col(String szCol) {
        JSONArray set = mData == null ? null : mData.optJSONArray("rows");
        if (set == null || set.length() < 4) return "--";
        JSONArray names = set.optJSONArray(1), row = set.optJSONArray(3);
        for (int j = 0; j < names.length(); j++) if (names.optString(j).equals(szCol)) return row.optString(j);
        return "--";
    }
}
