/*
 * Shows the unregister terms in an embedded web page and lets the user continue to the
 * verification page only after ticking the agree checkbox. onCreate leaves at once when no user is
 * logged in. Otherwise initViews builds the web holder and ties the checkbox to the next button,
 * and initData then loads the terms URL into that holder. The page closes itself when a
 * FeedbackResponse arrives over EventBus, which the success page posts.
 */
package com.alvezo.dfyy.page.setting.account;

import app.account.UserSession;
import app.feedback.model.FeedbackResponse;
import app.web.WebViewHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.page.web.WebPageViewHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号注销说明页面
 */
public class UnregisterTermsActivity extends AppBaseActivity {
    public WebPageViewHolder webPageViewHolder;
    public Button nextButton;

    /**
     * The holder is only created in initViews, so it can still be null here, for example when
     * onCreate finishes early.
     */
    @Override
    public void finish() {
        if (webPageViewHolder != null) {
            webPageViewHolder.finish();
        }

        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!UserSession.isLoggedIn()) {
            // 未登录，结束当前界面
            finish();
            return;
        }
        setContentView(R.layout.activity_unregister_terms);
    }

    @Override
    public void onDestroy() {
        if (webPageViewHolder != null) {
            webPageViewHolder.destroy();
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnregisterSuccessEvent(FeedbackResponse response) {
        // 注销成功，关闭此页面
        finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Relies on initViews having already created webPageViewHolder; called earlier, this would
     * throw a NullPointerException.
     */
    @Override
    public void initData() {
        // 加载注销说明页面
        webPageViewHolder.loadUrl(WebViewHelper.buildFullUrl("app/protocol/unregister.html"));
    }

    @Override
    public void initViews() {
        webPageViewHolder = new WebPageViewHolder(this);
        webPageViewHolder.setToolBarVisible(false);

        FrameLayout webFl = findViewById(R.id.unregister_web_fl);
        webFl.addView(webPageViewHolder.getRootView(), new FrameLayout.LayoutParams(-1, -1));

        CheckBox agreeCheckBox = findViewById(R.id.unregister_agree_terms_cb);
        nextButton = findViewById(R.id.unregister_next_btn);
        // Both controls start in the off state, so the next step is reachable only after
        // onAgreeChanged receives true.
        agreeCheckBox.setChecked(false);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this::onNextClick);
        agreeCheckBox.setOnCheckedChangeListener(this::onAgreeChanged);
    }

    private void onAgreeChanged(CompoundButton buttonView, boolean isChecked) {
        nextButton.setEnabled(isChecked);
    }

    private void onNextClick(View v) {
        openVerifyPage();
    }

    private void openVerifyPage() {
        startActivity(new Intent(this, UnregisterVerifyActivity.class));
    }
}
