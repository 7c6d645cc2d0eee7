package com.syvitix.AndroidCore;

import org.json.JSONArray;

/** A parsed result set: error code and text, the field names and ids, and the rows. */
public class tdxT2EEReuslt {
    public int mErrorCode = 0;
    public String mErrorInfo = "";
    public int mReturnNum = 0;
    public JSONArray mFieldNames = new JSONArray();
    public JSONArray mFieldIds = new JSONArray();
    public JSONArray mRows = new JSONArray();

    /** The first row's value of a field given by name or as "F" and its id ("F1284"); "" when absent. */
    public String GetReturnItem(String szField) {
        JSONArray row = mRows.optJSONArray(0);
        if (row == null || szField == null) {
            return "";
        }
        for (int i = 0; i < mFieldNames.length(); i++) {
            String id = mFieldIds.optString(i, "");
            if (szField.equals(mFieldNames.optString(i)) || szField.equals("F" + id) || szField.equals(id)) {
                return row.optString(i, "");
            }
        }
        return "";
    }
}
