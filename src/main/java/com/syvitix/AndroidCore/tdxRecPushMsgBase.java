/*
 * Base for push-message receivers: it keeps the given context, and ignores notification clicks
 * unless overridden.
 */
package com.syvitix.AndroidCore;


public class tdxRecPushMsgBase {
    protected android.content.Context mContext;
    public tdxRecPushMsgBase(android.content.Context context) { mContext = context; }
    public void onNotificationMessageClicked(android.content.Context context, String strPushContent) { }
}
