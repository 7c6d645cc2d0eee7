package com.syvitix.jyViewV2;

import org.json.JSONException;
import org.json.JSONObject;

/** The numbered fields of one trade request: field id -> text value. */
public class tdxV2ReqParam {
    private final JSONObject mParam = new JSONObject();

    public void SetParam(int nId, String szValue) {
        try {
            mParam.put(String.valueOf(nId), szValue == null ? "" : szValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void SetParam(int nId, Integer nValue) {
        SetParam(nId, nValue == null ? "" : String.valueOf(nValue));
    }

    public String GetParam(int nId) { return mParam.optString(String.valueOf(nId)); }

    public JSONObject GetParamObj() { return mParam; }
}
