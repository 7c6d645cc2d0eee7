package com.syvitix.View;

import android.content.Context;

import com.syvitix.AndroidCore.tdxProcessHq;

import org.json.JSONArray;

/** Security search (the watchlist's "add"): the chosen security joins the watchlist and its detail page opens. */
public class UIXySearchGgView extends tdxWebJySearchGgView {
    public UIXySearchGgView(Context context) {
        super(context);
        mPhoneTobBarTxt = "个股查询";
    }

    @Override
    protected void OnSelStk(JSONArray r) {
        tdxProcessHq.getInstance().AddZxg(r.optString(1), r.optInt(0), r.optString(2));
        tdxProcessHq.getInstance().OpenHqGgView(r.optString(1), r.optString(2), r.optInt(0), "");
    }
}
