package com.syvitix.tdxHqdgModule;

import com.syvitix.AndroidCore.tdxNamedModuleInterface;

/** The quote subscription module of the frame. */
public class tdxHqdgModuleInterface extends tdxNamedModuleInterface {
    public static final String MODULE_NAME = "tdxHqdgModule";

    public tdxHqdgModuleInterface() {
        super(MODULE_NAME);
    }
}
