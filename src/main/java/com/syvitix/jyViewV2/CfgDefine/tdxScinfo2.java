package com.syvitix.jyViewV2.CfgDefine;

import org.json.JSONObject;

/** Market rules of one security: account kind, price decimals, lot size, unit, currency. */
public class tdxScinfo2 {
    public int mZhlb;
    public int mXs = 2;
    public int mXsdw = 100;
    public int mGzbz = -1;
    public int mBz;
    public String mstrJldw = "股";
    private boolean mbValidate;

    public boolean isValidate() { return mbValidate; }

    public void SetIsValidate(boolean b) { mbValidate = b; }

    /** Loads a JSON text {"zhlb","xs","xsdw","gzbz","bz","jldw"}; text that does not parse leaves it invalid. */
    public void LoadScInfo2(String szInfo) {
        try {
            JSONObject o = new JSONObject(szInfo);
            mZhlb = o.optInt("zhlb", mZhlb);
            mXs = o.optInt("xs", mXs);
            mXsdw = o.optInt("xsdw", mXsdw);
            mGzbz = o.optInt("gzbz", mGzbz);
            mBz = o.optInt("bz", mBz);
            mstrJldw = o.optString("jldw", mstrJldw);
            mbValidate = true;
        } catch (Exception e) {
            mbValidate = false;
        }
    }
}
