package com.syvitix.View;

import android.content.Context;

import com.syvitix.AndroidCore.tdxProcessHq;

import org.json.JSONArray;

/** Security search of the trade section: the chosen security's detail page opens. */
public class UIXySearchGgView extends tdxWebJySearchGgView {
    public UIXySearchGgView(Context context) {
        super(context);
        mPhoneTobBarTxt = "个股查询";
    }

    @Override
    protected void OnSelStk(JSONArray r) {
        tdxProcessHq.getInstance().OpenHqGgView(r.optString(1), r.optString(2), r.optInt(0), "");
    }
}
