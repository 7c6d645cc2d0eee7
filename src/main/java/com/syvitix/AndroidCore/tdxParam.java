/*
 * Stores parameters by position in two parallel lists, one of texts and one of type codes, and
 * grows both together when a position past the end is set. The getters return null, -1 or the
 * caller's default for positions that were never set or do not hold a number.
 */
package com.syvitix.AndroidCore;

import java.util.ArrayList;

/** A numbered list of parameters, each a text with a type (0 number, 3 string...). */
public class tdxParam {
    private final ArrayList<String> mValues = new ArrayList<>();
    private final ArrayList<Integer> mTypes = new ArrayList<>();

    public void setTdxParam(int nNo, int nType, String szValue) {
        // Setting position 3 on an empty list pads positions 0-2 with "" and type 0, so gaps read
        // as empty text rather than null.
        while (mValues.size() <= nNo) {
            mValues.add("");
            mTypes.add(0);
        }
        mValues.set(nNo, szValue == null ? "" : szValue);
        mTypes.set(nNo, nType);
    }

    public String getParamByNo(int nNo) {
        return nNo >= 0 && nNo < mValues.size() ? mValues.get(nNo) : null;
    }

    public int getParamTypeByNo(int nNo) {
        return nNo >= 0 && nNo < mTypes.size() ? mTypes.get(nNo) : -1;
    }

    public int getIntParamByNo(int nNo, int nDef) {
        String v = getParamByNo(nNo);
        if (v == null) {
            return nDef;
        }
        try {
            // Surrounding spaces are trimmed first: " 12 " gives 12, while "1.5" or "" gives nDef.
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return nDef;
        }
    }

    public int getParamNum() {
        return mValues.size();
    }
}
