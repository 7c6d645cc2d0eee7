/*
 * Entry screen for password settings: its single item opens VerifyIdentityActivity, and it closes
 * itself when a PwdModifySuccessEvent arrives on the main thread, so a finished change returns
 * past it to the screen before.
 */
package com.alvezo.dfyy.page.setting.pwd;

import app.feedback.model.PwdModifySuccessEvent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.base.AppBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PwdSettingActivity extends AppBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_setting);
    }

    @Override
    public void initViews() {
        findViewById(R.id.pwd_modify_login_pwd_item).setOnClickListener(v -> {
            onModifyLoginPwdClick(v);
        });
    }

    private void onModifyLoginPwdClick(View v) {
        startActivity(new Intent(this, VerifyIdentityActivity.class));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyPwdSuccessEvent(PwdModifySuccessEvent event) {
        finish();
    }
}
