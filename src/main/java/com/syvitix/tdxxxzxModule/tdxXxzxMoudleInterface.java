/*
 * Answers this module's queries and actions by key. "query_msgnum" returns the unread count as
 * text. The "QueryMsgCount" action pushes that count as a "Push_Notification" action and returns
 * "#ProcessED#".
 */
package com.syvitix.tdxxxzxModule;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxNamedModuleInterface;

/** The message-centre module: the unread count of the message columns. */
public class tdxXxzxMoudleInterface extends tdxNamedModuleInterface {
    public static final String MODULE_NAME = "tdxXXZXModule";

    public tdxXxzxMoudleInterface() {
        super(MODULE_NAME);
    }

    @Override
    public String tdxQueryModuleInfo(Context context, String szKey, String szParam, Object objParam) {
        if ("query_msgnum".equals(szKey)) {
            return String.valueOf(tdxAppFuncs.getInstance().GetYhtMsgNum());
        }
        // Any other key gives null.
        return null;
    }

    @Override
    public String tdxSetModuleActions(Context context, String szKey, String szResult, Object objParam,
            tdxActionResultListener listener) {
        // The base class runs first for every key; its result is returned for keys other than
        // "QueryMsgCount".
        String ret = super.tdxSetModuleActions(context, szKey, szResult, objParam, listener);
        if ("QueryMsgCount".equals(szKey)) {
            tdxAppFuncs.getInstance().SetModuleActions("Push_Notification", String.valueOf(tdxAppFuncs.getInstance().GetYhtMsgNum()), this);
            return "#ProcessED#";
        }
        return ret;
    }
}
