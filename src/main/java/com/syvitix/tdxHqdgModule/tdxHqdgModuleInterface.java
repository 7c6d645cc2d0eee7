package com.syvitix.tdxHqdgModule;

import android.content.Context;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.tdxModuleInterface;

/** The quote subscription module of the frame. */
public class tdxHqdgModuleInterface implements tdxModuleInterface {
    public static final String MODULE_NAME = "tdxHqdgModule";
    protected ITdxAppCoreInterface mAppCore;
    protected Context mContext;

    @Override
    public Object QueryModuleInterface() {
        return this;
    }

    @Override
    public void tdxModuleInit(ITdxAppCoreInterface appCore, Context context) {
        mAppCore = appCore;
        mContext = context;
        com.syvitix.AndroidCore.tdxAppFuncs.getInstance().RegiterModuleInterface(MODULE_NAME, this);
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
        if (szKey != null && szKey.equalsIgnoreCase("CopyFileFinish") && mAppCore != null && mAppCore.getMainActivity() != null) {
            mContext = mAppCore.getMainActivity();
        }
        return "#NoProcess#";
    }

    @Override
    public String tdxSetModuleWebCall(Context context, String tdxFuncName, String tdxFuncParam, String tdxCallBack,
            String tdxPageID, tdxModeuleWebCallListener listener) {
        return "#NoProcess#";
    }
}
