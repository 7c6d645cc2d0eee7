package com.syvitix.tdxCordovaLibModule;

import com.syvitix.AndroidCore.tdxNamedModuleInterface;

/** The hybrid web page module of the frame. */
public class tdxCordovaModuInterface extends tdxNamedModuleInterface {
    public static final String MODULE_NAME = "tdxCordovaModule";

    public tdxCordovaModuInterface() {
        super(MODULE_NAME);
    }
}
