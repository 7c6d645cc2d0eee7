package com.syvitix.AndroidCore;

import org.json.JSONArray;

/** Reads the result sets that web calls answer with ([[code, text, count...], [names], [ids], rows...]). */
public final class tdxJsonJx {
    private tdxJsonJx() {
    }

    /** The result set of the text, or null when it is not one. */
    public static tdxT2EEReuslt ProecessT2EEResult(String szJson) {
        if (szJson == null || szJson.isEmpty()) {
            return null;
        }
        try {
            JSONArray all = new JSONArray(szJson);
            JSONArray head = all.getJSONArray(0);
            tdxT2EEReuslt r = new tdxT2EEReuslt();
            r.mErrorCode = head.optInt(0, -1);
            r.mErrorInfo = head.optString(1, "");
            if (all.length() > 1 && all.optJSONArray(1) != null) {
                r.mFieldNames = all.getJSONArray(1);
            }
            if (all.length() > 2 && all.optJSONArray(2) != null) {
                r.mFieldIds = all.getJSONArray(2);
            }
            for (int i = 3; i < all.length(); i++) {
                r.mRows.put(all.get(i));
            }
            r.mReturnNum = r.mRows.length();
            return r;
        } catch (Exception e) {
            return null;
        }
    }
}
