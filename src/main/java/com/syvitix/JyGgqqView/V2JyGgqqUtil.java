package com.syvitix.JyGgqqView;

import com.syvitix.AndroidCore.tdxAppFuncs;

/** 个股期权 helpers. */
public class V2JyGgqqUtil {
    /** Whether option requests carry the default fields (config QQADDDEFAULTFIELD), read once the files are in place. */
    public static int GetQQAddDefaultFieldFlag() {
        return tdxAppFuncs.getInstance().GetQsCfgIntFrame("QQADDDEFAULTFIELD", 0);
    }
}
