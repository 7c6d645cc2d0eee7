package com.syvitix.AndroidCore;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity a push notification starts (tdxRecPushMsg names it): it hands the message
 * (extras tdxmsg_msgID, tdxmsg_msgtype, ...) to the main frame, which opens its content, brings
 * the main frame to the front and closes.
 */
public class tdxAuxiliaryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (tdxAppFuncs.getInstance().GetTdxAppRunStat() == 3) {
            tdxRecPushMsg.processPushItent(this, getIntent(), null);
        } else {
            // the main frame starts first; the message opens once it runs
            tdxRecPushMsg.processPushItentDelay(getApplicationContext(), getIntent(), null, 1000);
        }
        tdxRecPushMsg.moveTaskToFront(this);
        finish();
    }
}
