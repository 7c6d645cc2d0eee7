package com.syvitix.JyGgqqView;

import com.syvitix.AndroidCore.tdxAppFuncs;

/** 个股期权 helpers. */
public class V2JyGgqqUtil {
    private static int sAddDefaultField;

    /** Whether option requests carry the default fields (config QQADDDEFAULTFIELD), read once the files are in place. */
    public static int GetQQAddDefaultFieldFlag() {
        sAddDefaultField = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QQADDDEFAULTFIELD", 0);
        return sAddDefaultField;
    }

    public static boolean IsAddDefaultField() {
        return sAddDefaultField != 0;
    }
}
