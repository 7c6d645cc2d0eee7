package com.syvitix.tdxJyUtilMoudle;

import com.syvitix.AndroidCore.tdxNamedModuleInterface;

/** The trade utility module of the frame. */
public class tdxJyUtilModuleInterface extends tdxNamedModuleInterface {
    public static final String MODULE_NAME = "tdxJyUtilModule";

    public tdxJyUtilModuleInterface() {
        super(MODULE_NAME);
    }
}
