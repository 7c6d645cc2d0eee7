package com.syvitix.AndroidCore;

import java.util.HashMap;

/** The broker configuration values by section (FRAME, HQ, TRADE...); unset keys give the caller's default. */
public class tdxQsCfg {
    private static tdxQsCfg sInstance;
    private final HashMap<String, String> mValues = new HashMap<>();

    public static tdxQsCfg getInstance() {
        if (sInstance == null) {
            sInstance = new tdxQsCfg();
        }
        return sInstance;
    }

    public void Set(String szSection, String szKey, String szValue) {
        mValues.put(szSection + "." + szKey, szValue);
    }

    public String GetString(String szSection, String szKey, String szDef) {
        String v = mValues.get(szSection + "." + szKey);
        return v != null ? v : szDef;
    }

    public int GetInt(String szSection, String szKey, int nDef) {
        String v = mValues.get(szSection + "." + szKey);
        if (v == null) {
            return nDef;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return nDef;
        }
    }
}
