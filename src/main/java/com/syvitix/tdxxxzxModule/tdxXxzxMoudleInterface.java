package com.syvitix.tdxxxzxModule;

import android.content.Context;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxAppFuncs;

/** The message-centre module: the unread count of the message columns. */
public class tdxXxzxMoudleInterface implements tdxModuleInterface {
    public static final String MODULE_NAME = "tdxXXZXModule";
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
        if ("query_msgnum".equals(szKey)) {
            return String.valueOf(tdxAppFuncs.getInstance().GetYhtMsgNum());
        }
        return null;
    }

    @Override
    public String tdxSetModuleActions(Context context, String szKey, String szResult, Object objParam,
            tdxActionResultListener listener) {
        if (szKey != null && szKey.equalsIgnoreCase("CopyFileFinish") && mAppCore != null && mAppCore.getMainActivity() != null) {
            mContext = mAppCore.getMainActivity();
        }
        if ("QueryMsgCount".equals(szKey)) {
            tdxAppFuncs.getInstance().SetModuleActions("Push_Notification", String.valueOf(tdxAppFuncs.getInstance().GetYhtMsgNum()), this);
            return "#ProcessED#";
        }
        return "#NoProcess#";
    }

    @Override
    public String tdxSetModuleWebCall(Context context, String tdxFuncName, String tdxFuncParam, String tdxCallBack,
            String tdxPageID, tdxModeuleWebCallListener listener) {
        return "#NoProcess#";
    }
}
