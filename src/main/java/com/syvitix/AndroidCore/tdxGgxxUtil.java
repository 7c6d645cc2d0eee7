/*
 * Holds one security's identity and latest quote figures. The string constructor fills only the
 * code, name and set code from a JSON quote row. GetJsonString writes those three fields plus
 * mszbFrom back out.
 */
package com.syvitix.AndroidCore;

import org.json.JSONException;
import org.json.JSONObject;

/** One security on a stock-detail page: code, market, name and its latest quote figures. */
public class tdxGgxxUtil {
    public String mszZqdm = "";
    public String mszZqmc = "";
    public int mSetCode = 0;
    public String mszbFrom = "";
    public String mszXj = "";
    public String mszZaf = "";
    public String mszQrsd = "";
    public int mFlag = 0;
    public int mHqDate = 0;
    public int mHqTime = 0;
    public int mIconFlag = 0;
    public int mSpecType = 0;
    public int mBelongHy = 0;
    public int mDelayMin = 0;

    public tdxGgxxUtil() {
    }

    /** From a quote row in JSON (ZQCODE/ZQNAME/ZQSETCODE or code/name/setcode). */
    public tdxGgxxUtil(String szJson) {
        try {
            JSONObject o = new JSONObject(szJson);
            // The upper-case key wins, and the lower-case one is used only when it is absent, so
            // {"code":"600000"} still gives mszZqdm "600000".
            mszZqdm = o.optString("ZQCODE", o.optString("code", ""));
            mszZqmc = o.optString("ZQNAME", o.optString("name", ""));
            mSetCode = o.optInt("ZQSETCODE", o.optInt("setcode", 0));
        } catch (JSONException e) {
            // Text that is not a JSON object becomes the name as a whole, leaving the code "" and
            // the set code 0.
            mszZqmc = szJson == null ? "" : szJson;
        }
    }

    public String GetJsonString() {
        JSONObject o = new JSONObject();
        try {
            o.put("ZQCODE", mszZqdm);
            o.put("ZQNAME", mszZqmc);
            o.put("ZQSETCODE", mSetCode);
            o.put("FROM", mszbFrom);
        } catch (JSONException e) {
            return "{}";
        }
        return o.toString();
    }
}
