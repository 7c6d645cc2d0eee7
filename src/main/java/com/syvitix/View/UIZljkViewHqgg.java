/*
 * Narrows the monitor to one security: a code is required, and code, setcode and 20 entries
 * replace the market-wide zxg and 50 parameters.
 */
package com.syvitix.View;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Main-force monitor of one security on its detail page. */
public class UIZljkViewHqgg extends UIZljkView {
    public UIZljkViewHqgg(Context context) {
        super(context);
    }

    @Override
    protected boolean NeedCode() {
        return true;
    }

    @Override
    protected JSONObject GetReqParam() throws JSONException {
        return new JSONObject().put("code", mszCode).put("setcode", mSetcode).put("num", 20);
    }
}
