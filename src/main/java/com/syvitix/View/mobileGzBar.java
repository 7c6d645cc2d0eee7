package com.syvitix.View;

import android.content.Context;
import android.os.Message;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileGgTipBar;

import org.json.JSONObject;

/** Attention bar of the detail page: the security's tips (as the tip bar), asked again when the page's security info arrives. */
public class mobileGzBar extends mobileGgTipBar {
    public mobileGzBar(Context context) {
        super(context);
    }

    /** The page's security info (message 1342177477, param 0 JSON with code and setcode) for a security not asked yet. */
    public void ProcessPzxxInfo(Message msg) {
        if (msg == null || !(msg.obj instanceof tdxParam))
            return;
        try {
            JSONObject js = new JSONObject(((tdxParam) msg.obj).getParamByNo(0));
            String szCode = js.optString("code", mCode);
            int nSetcode = js.optInt("setcode", mSetcode);
            if (!szCode.equals(mCode) || nSetcode != mSetcode) {
                mbSetStkInfo = false;
                SetStkInfo(nSetcode, szCode, true);
            }
        } catch (Exception e) {
        }
    }
}
