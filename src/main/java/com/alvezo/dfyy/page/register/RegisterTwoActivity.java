/*
 * Completes registration using the SMS code sent by the previous step and a new password. The
 * region code and phone number arrive as intent extras and are both required; without either one,
 * the activity finishes before any layout is set. On resume, when the base class passes true, a
 * 60-second countdown disables the resend text, and a later resend that succeeds starts the
 * countdown again. The register button validates the code and password, then calls
 * userService.register, and a non-null result is logged into UserSession.
 */
package com.alvezo.dfyy.page.register;

import app.account.UserSession;
import app.http.callback.ResultObserver;
import app.logic.CommonLogic;
import app.logic.LogicRegistry;
import app.logic.UserLogic;
import app.util.ToastUtil;
import app.util.ViewUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.user.bean.UserInfo;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ConfirmButton;
import com.alvezo.dfyy.widget.text.CommonEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.feedback.model.FeedbackRepository;

/**
 * 注册第二步的页面，输入短信验证码和设置密码。
 */
public class RegisterTwoActivity extends AppBaseActivity {

    public static final String TAG = "RegisterTwoActivity";

    /**
     * Extra keys read in onCreate; RegisterOneActivity fills them with the region value and the
     * typed number.
     */
    public static final String GCODE_EXTRA_KEY = "EXTRA_GCODE";
    public static final String MOBILE_EXTRA_KEY = "EXTRA_MOBILE";

    // 请输入短信验证码的控件
    public CommonEditText verifyCodeEditText;

    // 获取短信验证码的控件
    public TextView getVerifyCodeText;

    // 设置密码的控件
    public CommonEditText passwordEditText;

    // 注册的地区代码
    public String gcode;

    // 注册的手机号码
    public String mobile;

    // 获取验证码的倒计时
    public CountDownTimer countDownTimer;

    /**
     * Used only to resend the SMS code, with the same "register" purpose as the first step.
     */
    public CommonLogic accountService;

    public UserLogic userService;

    // 点击监听对象
    public View.OnClickListener clickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        gcode = intent.getStringExtra(GCODE_EXTRA_KEY);
        mobile = intent.getStringExtra(MOBILE_EXTRA_KEY);
        // Every request on this page needs both values; an empty one closes the page and skips
        // setContentView.
        if (TextUtils.isEmpty(gcode) || TextUtils.isEmpty(mobile)) {
            finish();
            return;
        }

        setStatusBarDark(true);
        setContentView(R.layout.activity_register_two);
    }

    @Override
    public void onResumed(boolean isWorkThreadCalled) {
        super.onResumed(isWorkThreadCalled);
        // 开始倒计时
        if (isWorkThreadCalled) {
            startCountDown();
        }
    }

    @Override
    public void onDestroy() {
        // A running CountDownTimer keeps ticking after the activity is destroyed, so it is stopped
        // before its callbacks can touch these views.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Closes this page on a FeedbackRepository event, together with the first step, which listens
     * for the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(FeedbackRepository action) {
        finish();
    }

    @Override
    public void finish() {
        ViewUtil.hideKeyboard(this, passwordEditText);
        super.finish();
    }

    @Override
    public void initPresenter() {
        accountService = LogicRegistry.getInstance().getService(CommonLogic.class);
        userService = LogicRegistry.getInstance().getService(UserLogic.class);
    }

    @Override
    public void initViews() {
        // 显示已发送验证码的控件
        TextView verifyCodeSentText = findViewById(R.id.register_top_hint_tv);
        verifyCodeEditText = findViewById(R.id.register_verify_code_et);
        getVerifyCodeText = findViewById(R.id.register_get_verify_code_tv);
        passwordEditText = findViewById(R.id.register_password_et);
        ConfirmButton registerButton = findViewById(R.id.register_btn);

        setupClickListener();
        getVerifyCodeText.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        registerButton.addRelatedEditText(verifyCodeEditText.getEditText());
        registerButton.addRelatedEditText(passwordEditText.getEditText());
        // Passwords are capped at 16 characters here and need at least 8 in checkInput, so
        // accepted lengths run from 8 to 16.
        passwordEditText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        verifyCodeEditText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        // Inserts the phone number from the extras into the verify_code_sent format string.
        verifyCodeSentText.setText(getString(R.string.verify_code_sent, mobile));
    }

    ////////////////// 内部方法 ////////////////////////

    private boolean checkInput() {
        // Hides the keyboard on every attempt, whether or not the checks pass.
        ViewUtil.hideKeyboard(this, passwordEditText);
        if (TextUtils.isEmpty(verifyCodeEditText.getText())) {
            ToastUtil.showShortToast(R.string.verify_code_empty_hint);
            return false;
        }
        if (TextUtils.isEmpty(passwordEditText.getText())) {
            ToastUtil.showShortToast(R.string.password_empty_hint);
            return false;
        }
        // Counts characters, so a 7-character password is rejected here even though it is not
        // empty.
        if (passwordEditText.getText().length() < 8) {
            ToastUtil.showShortToast(R.string.password_input_nonstandard_hint);
            return false;
        }

        return true;
    }

    // 发送短信验证码
    private void sendVerifyCode() {
        // 发送验证码
        accountService.sendSmsCode(gcode, mobile,
                "register", new ResultObserver<Object>(getDisposables()) {
                    // On success the countdown restarts and makes the resend text unclickable
                    // again; on failure no countdown starts, so the text stays clickable for
                    // another try.
                    @Override
                    public void onSuccess(Object o) {
                        LogUtil.i(TAG, "获取短信验证码成功");
                        startCountDown();
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        LogUtil.i(TAG, "获取短信验证码失败，" + errorBean);
                        ToastUtil.showShortToastText(errorBean.message);
                    }

                    @Override
                    public void showToast(String message) {
                        LogUtil.i(TAG, "获取短信验证码失败，" + message);
                        ToastUtil.showShortToastText(message);
                    }
                });
    }

    // 初始化点击监听对象
    private void setupClickListener() {
        clickListener = this::onViewClick;
    }

    private void onRegisterClick() {
        if (!checkInput()) {
            return;
        }
        register3();
    }

    // 提交注册
    private void register3() {
        // The progress is hidden in each of the three callbacks below.
        showProgress();
        String password = passwordEditText.getText().toString();
        userService.register(gcode, mobile,
                verifyCodeEditText.getText().toString(), password,
                new ResultObserver<UserInfo>(getDisposables()) {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        LogUtil.i(TAG, "注册成功");
                        hideProgress();
                        // A null result only hides the progress, with no toast and no login. A
                        // non-null result is passed to UserSession.login, and this page does not
                        // finish here.
                        if (userInfo != null) {
                            ToastUtil.showShortToast(R.string.register_success);
                            UserSession.login(userInfo);
                        }
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        LogUtil.i(TAG, "注册失败，" + errorBean);
                        hideProgress();
                        ToastUtil.showShortToastText(errorBean.message);
                    }

                    @Override
                    public void showToast(String message) {
                        LogUtil.i(TAG, "注册失败，" + message);
                        hideProgress();
                        ToastUtil.showShortToastText(message);
                    }
                });
    }

    // 对点击的控件进行分发
    private void onViewClick(View view) {
        if (R.id.register_get_verify_code_tv == view.getId()) {
            sendVerifyCode();
        } else if (R.id.register_btn == view.getId()) {
            onRegisterClick();
        }

    }

    /**
     * 启动倒计时
     */
    private void startCountDown() {
        // Cancels any previous timer first so two timers never write to the same text; the resend
        // text stays unclickable until onFinish.
        cancelCountDown();
        getVerifyCodeText.setClickable(false);
        // Runs for 60 s and ticks once per second.
        countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive slightly after each whole second, so rounding instead of truncating
                // shows the expected number: 59,987 ms left gives 59.987, shown as 60, where
                // truncation would show 59.
                long second = Math.round(millisUntilFinished / 1000.0);
                String text = RegisterTwoActivity.this.getString(
                        R.string.verify_code_fetch_second1,
                        String.valueOf(second));
                getVerifyCodeText.setText(text);
                getVerifyCodeText.setTextColor(getResources().getColor(R.color.common_primary_text_grey));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the text switches to the fetch-again string, turns blue
                // and becomes clickable, which lets onViewClick's resend branch run again.
                getVerifyCodeText.setText(RegisterTwoActivity.this.getString(
                        R.string.verify_code_fetch_again1));
                getVerifyCodeText.setTextColor(getResources().getColor(R.color.common_blue));
                getVerifyCodeText.setClickable(true);
                cancel();
            }
        }.start();
    }

    /**
     * Does nothing when no timer was started, as when the page finished in onCreate before any
     * resume.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
