/*
 * Holds the security last sent by the bar as JSON in mStkInfo. Subclasses read it through GetCode
 * and GetSetcode and react in OnStkInfoChanged. The default tap passes the item and the security
 * to processItemClick.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** A plain bottom-bar button: a tap runs its item for the security shown (from the SetStkInfo message). */
public class ZdyToolPublic extends tdxZdyFrameToolBase {
    protected JSONObject mStkInfo = null;

    public ZdyToolPublic(Context context) {
        super(context);
    }

    @Override
    public String OnToolBarMsgCallBack(String szMsg, String szParam) {
        if (HqBottomTool.MSG_SETSTKINFO.equals(szMsg) && szParam != null) {
            try {
                // Malformed JSON throws before the assignment, so the previous security stays.
                mStkInfo = new JSONObject(szParam);
                OnStkInfoChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected void OnStkInfoChanged() {
    }

    protected String GetCode() {
        // optString and optInt give "" and 0 when a key is missing.
        return mStkInfo == null ? "" : mStkInfo.optString("zqdm");
    }

    protected int GetSetcode() {
        return mStkInfo == null ? 0 : mStkInfo.optInt("setcode");
    }

    @Override
    protected void OnBtnClicked() {
        if (isFastClick())
            return;
        ZdyToolUtil.processItemClick(mContext, mItemInfo, this, mStkInfo);
    }
}
