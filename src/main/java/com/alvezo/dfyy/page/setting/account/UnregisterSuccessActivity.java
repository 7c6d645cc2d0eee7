/*
 * Ends the account unregistration flow. Every way of leaving the page (the toolbar back icon, the
 * close button and the system back key) goes through postEventAndFinish. That method broadcasts a
 * FeedbackResponse on the default EventBus and then finishes, so the terms and verify pages, which
 * subscribe to that event, close as well.
 */
package com.alvezo.dfyy.page.setting.account;

import app.feedback.model.FeedbackResponse;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.widget.ToolBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号注销成功页面
 */
public class UnregisterSuccessActivity extends AppBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unregister_success);
    }

    @Override
    public void initViews() {
        ToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setOnLeftIvClick(this::onToolbarLeftClick);
        Button closeButton = findViewById(R.id.unregister_close_btn);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onToolbarLeftClick(View v) {
        postEventAndFinish();
    }

    private void onCloseClick(View v) {
        postEventAndFinish();
    }

    /**
     * Posting comes before finish so the subscribers are told even as this page goes away.
     */
    private void postEventAndFinish() {
        // 通知注销流程中的其他页面注销成功
        EventBus.getDefault().post(new FeedbackResponse());
        finish();
    }

    /**
     * The default back handling is replaced, so leaving by the back key also sends the success
     * event.
     */
    @Override
    public void onBackPressed() {
        postEventAndFinish();
    }
}
