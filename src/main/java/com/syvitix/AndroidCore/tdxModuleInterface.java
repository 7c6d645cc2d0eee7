/*
 * Sets the contract between a pluggable module and the app core. A module is started with the core
 * and a context, asked for information by key, asked to run actions or web calls that report back
 * through the two nested listener types, and told to exit with a context.
 */
package com.syvitix.AndroidCore;


public interface tdxModuleInterface {
    interface tdxActionResultListener { void actionResult(String szErrCode, String szErrInfo, String szExtInfo, Object customObj); }
    interface tdxModeuleWebCallListener { void onCallBackListener(String tdxPageID, String tdxFuncName, String tdxCallBack, int nRet, String szResult, String szExt); }
    Object QueryModuleInterface();
    void tdxModuleExit(android.content.Context context);
    void tdxModuleInit(ITdxAppCoreInterface appCore, android.content.Context context);
    String tdxQueryModuleInfo(android.content.Context context, String szKey, String szParam, Object objParam);
    String tdxSetModuleActions(android.content.Context context, String szKey, String szResult, Object objParam, tdxActionResultListener listener);
    String tdxSetModuleWebCall(android.content.Context context, String tdxFuncName, String tdxFuncParam, String tdxCallBack, String tdxPageID, tdxModeuleWebCallListener listener);
}
