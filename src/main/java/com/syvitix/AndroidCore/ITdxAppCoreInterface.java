package com.syvitix.AndroidCore;

import android.app.Activity;

/** What the framework core offers to modules and framework views. */
public interface ITdxAppCoreInterface {
    tdxModuleInterface FindModuleInterfaceByName(String szName);

    Activity getMainActivity();

    void RegisterSubscribeObj(Object obj, String szKey, String szParam);

    void UnRegisterSubscribeObj(Object obj, String szKey);
}
