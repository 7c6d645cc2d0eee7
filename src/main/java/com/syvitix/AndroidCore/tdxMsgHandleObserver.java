package com.syvitix.AndroidCore;

import android.os.Message;

/** Passes a message from a control to the main frame's handler (opening a view, for instance). */
public class tdxMsgHandleObserver {
    public void NotifyActivityMsgHandle(Message msg) {
        if (msg != null) {
            tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
        }
    }
}
