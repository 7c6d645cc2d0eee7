/*
 * Builds the list of indexes a stock-detail index bar shows, as JSON objects with code, setcode,
 * name and jc, where jc repeats the name.
 */
package com.syvitix.AndroidCore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The indexes a stock-detail index bar shows for each kind of security. */
public class tdxZsBarCfg {
    private static JSONObject Zs(String code, int setcode, String name) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("setcode", setcode);
        o.put("name", name);
        o.put("jc", name);
        return o;
    }

    public JSONArray GetZsJsArrByTypeID(String szBreedType) {
        JSONArray arr = new JSONArray();
        try {
            // "HK" and "HKGG" get two indexes on setcode 27, and "US" gets two on 40. Any other
            // type, null included, gets the three default indexes. A JSONException yields an empty
            // array rather than a partial one.
            if ("HK".equals(szBreedType) || "HKGG".equals(szBreedType)) {
                arr.put(Zs("HSI", 27, "恒生指数"));
                arr.put(Zs("HZ5014", 27, "国企指数"));
            } else if ("US".equals(szBreedType)) {
                arr.put(Zs("DJI", 40, "道琼斯"));
                arr.put(Zs("IXIC", 40, "纳斯达克"));
            } else {
                arr.put(Zs("999999", 1, "上证指数"));
                arr.put(Zs("399001", 0, "深证成指"));
                arr.put(Zs("399006", 0, "创业板指"));
            }
        } catch (JSONException e) {
            return new JSONArray();
        }
        return arr;
    }
}
