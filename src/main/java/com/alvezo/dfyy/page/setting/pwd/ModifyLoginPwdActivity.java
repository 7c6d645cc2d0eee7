/*
 * Final step of the password change flow: it is opened with a region code and mobile number,
 * assumes an SMS code was just sent and so starts a 60 second resend countdown on first resume,
 * and lets the user enter that code plus a new password twice. A submit passes local checks, then
 * calls resetLoginPassword; on success it posts PwdModifySuccessEvent after one second so the
 * earlier screens in the flow close, then finishes itself. The resend link calls sendSmsCode with
 * the same region and mobile and restarts the countdown on success.
 */
package com.alvezo.dfyy.page.setting.pwd;

import app.feedback.model.PwdModifySuccessEvent;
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
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ConfirmButton;
import com.alvezo.dfyy.widget.text.CommonEditText;

import org.greenrobot.eventbus.EventBus;

public class ModifyLoginPwdActivity extends AppBaseActivity {
    public static final String TAG = "ModifyLoginPwdActivity";
    /**
     * These keys must match the literal extras VerifyIdentityActivity puts on its launching
     * Intent.
     */
    public static final String EXTRA_GCODE_KEY = "EXTRA_GCODE";
    public static final String EXTRA_MOBILE_KEY = "EXTRA_MOBILE";

    public TextView         getVerifyCodeTv;
    public CommonEditText   verifyCodeEt;
    public CommonEditText   pwdOneEt;
    public CommonEditText   pwdTwoEt;
    public View.OnClickListener clickListener;
    /**
     * Region code and mobile come only from the Intent and are reused for both the resend and the
     * reset request; the user never edits them here.
     */
    public String            gcode;
    public String            mobile;
    public CommonLogic captchaApi;
    public UserLogic modifyPwdApi;
    public CountDownTimer    countDownTimer;

    @Override
    public void finish() {
        ViewUtil.hideKeyboard(this, pwdTwoEt);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            gcode = intent.getStringExtra(EXTRA_GCODE_KEY);
            mobile = intent.getStringExtra(EXTRA_MOBILE_KEY);
        }
        // Without both values nothing can be requested, so the activity closes before any layout
        // is set.
        if (TextUtils.isEmpty(gcode) || TextUtils.isEmpty(mobile)) {
            finish();
        } else {
            setContentView(R.layout.activity_modify_login_pwd);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks from updating the views of a destroyed activity.
        cancelCountDown();
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        // Both services come from the shared LogicRegistry; captchaApi sends SMS codes and
        // modifyPwdApi submits the reset.
        captchaApi = LogicRegistry.getInstance().getService(CommonLogic.class);
        modifyPwdApi = LogicRegistry.getInstance().getService(UserLogic.class);
    }

    @Override
    public void initViews() {
        TextView topHintTv = findViewById(R.id.modify_login_pwd_top_hint_tv);
        CommonEditText verifyCodeEt = findViewById(R.id.modify_login_pwd_verify_code_et);
        this.verifyCodeEt = verifyCodeEt;
        getVerifyCodeTv = findViewById(R.id.modify_login_pwd_get_verify_code_tv);
        CommonEditText pwdOneEt = findViewById(R.id.modify_login_pwd_one_et);
        this.pwdOneEt = pwdOneEt;
        CommonEditText pwdTwoEt = findViewById(R.id.modify_login_pwd_two_et);
        this.pwdTwoEt = pwdTwoEt;
        ConfirmButton confirmButton = findViewById(R.id.modify_login_pwd_btn);
        confirmButton.addRelatedEditText(verifyCodeEt.getEditText());
        confirmButton.addRelatedEditText(pwdOneEt.getEditText());
        confirmButton.addRelatedEditText(pwdTwoEt.getEditText());

        // Passwords are capped at 16 characters and the code at 8, so with the minimum of 8 in
        // checkInput a valid password has 8 to 16 characters.
        pwdOneEt.getEditText().setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(16)});
        pwdTwoEt.getEditText().setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(16)});
        verifyCodeEt.getEditText().setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(8)});

        // The hint text names the mobile the code was sent to.
        String sent = getString(R.string.verify_code_sent, mobile);
        topHintTv.setText(sent);

        initClickListener();
        getVerifyCodeTv.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
    }

    private void initClickListener() {
        clickListener = v -> {
            onViewClick(v);
        };
    }

    private void onViewClick(View v) {
        int id = v.getId();
        if (R.id.modify_login_pwd_get_verify_code_tv == id) {
            sendVerifyCode();
        } else if (R.id.modify_login_pwd_btn == id) {
            if (checkInput()) {
                submitModifyPwd();
            }
        }
    }

    private boolean checkInput() {
        // Checks run in order and stop at the first failure with its own toast: empty code, empty
        // password, password under 8 characters, then a mismatch between the two password fields.
        ViewUtil.hideKeyboard(this, pwdTwoEt);

        // 验证码
        if (TextUtils.isEmpty(verifyCodeEt.getText())) {
            ToastUtil.showShortToast(R.string.verify_code_empty_hint);
            return false;
        }
        // 密码
        if (TextUtils.isEmpty(pwdOneEt.getText())) {
            ToastUtil.showShortToast(R.string.password_empty_hint);
            return false;
        }
        // Length counts characters, so "abc12345" passes with 8 while "abc1234" is rejected.
        if (pwdOneEt.getText().length() < 8) {
            ToastUtil.showShortToast(R.string.password_input_nonstandard_hint);
            return false;
        }
        // 密码与确认密码
        if (!pwdOneEt.getText().toString().equals(pwdTwoEt.getText().toString())) {
            ToastUtil.showShortToast(R.string.pwd_two_pwd_not_match_hint);
            return false;
        }
        return true;
    }

    private void sendVerifyCode() {
        ResultObserver<Object> resultObserver = new ResultObserver<Object>(
                getDisposables()) {
            @Override
            public void onSuccess(Object data) {
                LogUtil.i(TAG, "获取短信验证码成功");
                startCountDown();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(TAG, "获取短信验证码失败，" + errorBean);
                ToastUtil.showLongToastText(errorBean.message);
            }

            @Override
            public void showToast(String toastMessage) {
                LogUtil.i(TAG, "获取短信验证码失败，" + toastMessage);
                ToastUtil.showShortToastText(toastMessage);
            }
        };
        // The purpose string "modpassword" is the same one VerifyIdentityActivity sends, and
        // success restarts the countdown from 60 seconds.
        captchaApi.sendSmsCode(
                gcode,
                mobile,
                "modpassword",
                resultObserver);
    }

    private void submitModifyPwd() {
        ResultObserver<Object> resultObserver = new ResultObserver<Object>(getDisposables()) {
            @Override
            public void onSuccess(Object data) {
                LogUtil.i(TAG, "修改登录密码成功");
                ToastUtil.showShortToast(R.string.modify_login_pwd_success);
                // Waiting one second leaves the success toast visible; the event then closes
                // PwdSettingActivity and VerifyIdentityActivity, which subscribe to it, before
                // this screen finishes.
                getVerifyCodeTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new PwdModifySuccessEvent());
                        ModifyLoginPwdActivity.this.finish();
                    }
                }, 1000L);
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(TAG, "修改登录密码失败，" + errorBean);
                ToastUtil.showLongToastText(errorBean.message);
            }

            @Override
            public void showToast(String toastMessage) {
                LogUtil.i(TAG, "修改登录密码失败，" + toastMessage);
                ToastUtil.showShortToastText(toastMessage);
            }
        };
        // The reset is sent with the code and the first password field; the second field only
        // serves the match check.
        modifyPwdApi.resetLoginPassword(
                gcode,
                mobile,
                verifyCodeEt.getText().toString(),
                pwdOneEt.getText().toString(),
                resultObserver);
    }

    private void startCountDown() {
        // Any running timer is cancelled first so two countdowns never update the label at once,
        // and the label stays unclickable until onFinish.
        cancelCountDown();
        getVerifyCodeTv.setClickable(false);
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding to whole seconds, a tick at 59,990 ms left shows 60 and one at 58,996
                // shows 59, instead of truncating to 59 and 58.
                long l = Math.round(millisUntilFinished / 1000.0);
                String str = getString(R.string.verify_code_fetch_second2, String.valueOf(l));
                getVerifyCodeTv.setText(str);
                getVerifyCodeTv.setTextColor(
                        getResources().getColor(R.color.common_primary_text_grey));
            }

            @Override
            public void onFinish() {
                getVerifyCodeTv.setText(getString(R.string.verify_code_fetch_again2));
                getVerifyCodeTv.setTextColor(
                        getResources().getColor(R.color.common_blue));
                getVerifyCodeTv.setClickable(true);
                cancel();
            }
        }.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResumed(boolean firstResume) {
        super.onResumed(firstResume);
        // Only the first resume starts the countdown, because the code was sent before this screen
        // opened; later resumes keep any running timer.
        if (firstResume) {
            startCountDown();
        }
    }
}
