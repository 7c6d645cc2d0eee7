/*
 * Serves as a base for modules that need only a name. Init stores the core and the context, then
 * registers the module under that name with the shared app functions. Every query, action and web
 * call gives a do-nothing answer unless a subclass overrides it.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

/** A frame module known by its name: registers itself at init and handles nothing by default. */
public abstract class tdxNamedModuleInterface implements tdxModuleInterface {
    /**
     * The key under which init registers the module; it is fixed at construction.
     */
    private final String mName;
    protected ITdxAppCoreInterface mAppCore;
    protected Context mContext;

    protected tdxNamedModuleInterface(String name) {
        mName = name;
    }

    @Override
    public Object QueryModuleInterface() {
        return this;
    }

    @Override
    public void tdxModuleInit(ITdxAppCoreInterface appCore, Context context) {
        mAppCore = appCore;
        mContext = context;
        // Registration comes after both fields are set, so a lookup right after registration finds
        // the core and context already stored.
        tdxAppFuncs.getInstance().RegiterModuleInterface(mName, this);
    }

    @Override
    public void tdxModuleExit(Context context) {
    }

    @Override
    public String tdxQueryModuleInfo(Context context, String szKey, String szParam, Object objParam) {
        return null;
    }

    @Override
    public String tdxSetModuleActions(Context context, String szKey, String szResult, Object objParam,
            tdxActionResultListener listener) {
        // On the CopyFileFinish key, in any letter case, the stored context switches to the main
        // activity when the core has one; otherwise it stays the context given at init.
        if (szKey != null && szKey.equalsIgnoreCase("CopyFileFinish") && mAppCore != null && mAppCore.getMainActivity() != null) {
            mContext = mAppCore.getMainActivity();
        }
        // The marker is returned for every key, CopyFileFinish included, so callers see the action
        // as not handled here.
        return "#NoProcess#";
    }

    @Override
    public String tdxSetModuleWebCall(Context context, String tdxFuncName, String tdxFuncParam, String tdxCallBack,
            String tdxPageID, tdxModeuleWebCallListener listener) {
        return "#NoProcess#";
    }
}
