package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** A pass-through screen: brings the main frame back to the front ("MoveTaskToActivity") and closes. */
public class ProxyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity main = tdxAppFuncs.getInstance().getMainActivity();
        if (getIntent() != null && getIntent().getIntExtra("MoveTaskToActivity", 0) == 1 && main != null) {
            Intent intent = new Intent(this, main.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
        finish();
    }
}
