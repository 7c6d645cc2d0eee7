/*
 * Second step of unregistration: sends an SMS code to the logged-in user's phone and submits that
 * code to delete the account. initPresenter takes the two logic services from LogicRegistry,
 * initViews binds the views to one click handler, and initData copies gcode and mobile from the
 * session user for both requests to use. On success the session is logged out and the success page
 * opens; its FeedbackResponse event later makes this page finish. A 60-second countdown blocks
 * re-sending the code and is cancelled on finish.
 */
package com.alvezo.dfyy.page.setting.account;

import app.account.UserSession;
import app.feedback.model.FeedbackResponse;
import app.http.callback.ResultObserver;
import app.logic.CommonLogic;
import app.logic.LogicRegistry;
import app.logic.UserLogic;
import app.region.picker.RegionData;
import app.util.ToastUtil;
import app.util.ViewUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.user.bean.User;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ConfirmButton;
import com.alvezo.dfyy.widget.text.CommonEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnregisterVerifyActivity extends AppBaseActivity {
    public static final String TAG = "UnregisterVerifyActivity";
    public CommonLogic verifyCodeService;
    public UserLogic unregisterService;
    public TextView hintView;
    public CommonEditText codeInput;
    public TextView getCodeView;
    /**
     * Region code and phone number of the session user, set in initData; they stay null when there
     * is no user and are passed as-is to both requests.
     */
    public String gcode;
    public String mobile;
    public View.OnClickListener clickListener;
    public CountDownTimer countDownTimer;

    /**
     * Hiding the keyboard and stopping the countdown here keeps the timer from updating the view
     * after the page closes.
     */
    @Override
    public void finish() {
        ViewUtil.hideKeyboard(this, codeInput);
        cancelCountDown();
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
        setContentView(R.layout.activity_unregister_verify);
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

    @Override
    public void initPresenter() {
        verifyCodeService = LogicRegistry.getInstance().getService(CommonLogic.class);
        unregisterService = LogicRegistry.getInstance().getService(UserLogic.class);
    }

    @Override
    public void initData() {
        User user = UserSession.getUser();
        // With no session user, the fields stay null and the hint keeps its layout text.
        if (user != null) {
            gcode = user.gcode;
            mobile = user.mobile;
            hintView.setText(getString(R.string.unregister_verify_code_send, RegionData.toPhoneCode(gcode), user.mobile));
        }
    }

    @Override
    public void initViews() {
        hintView = findViewById(R.id.unregister_top_hint_tv);
        codeInput = findViewById(R.id.unregister_verify_code_et);
        getCodeView = findViewById(R.id.unregister_get_verify_code_tv);
        ConfirmButton confirmButton = findViewById(R.id.unregister_confirm_btn);
        // The code field is registered with the confirm button, and a LengthFilter caps it at 8
        // characters.
        confirmButton.addRelatedEditText(codeInput.getEditText());
        codeInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        initClickListener();
        getCodeView.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
    }

    private void initClickListener() {
        clickListener = this::onClick;
    }

    /**
     * Both clickable views share this single listener, and the view id decides which request runs.
     */
    private void onClick(View v) {
        if (R.id.unregister_get_verify_code_tv == v.getId()) {
            sendVerifyCode();
        } else if (R.id.unregister_confirm_btn == v.getId()) {
            submitUnregister();
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // The "unregister" argument is passed through unchanged. Only onSuccess starts the
        // countdown, so after a failure the link stays clickable for another try.
        verifyCodeService.sendSmsCode(gcode, mobile, "unregister", new ResultObserver(getDisposables()) {
            @Override
            public void onSuccess(Object result) {
                LogUtil.i(TAG, "获取短信验证码成功");
                UnregisterVerifyActivity.this.startCountDown();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(TAG, "获取短信验证码失败，" + errorBean);
                ToastUtil.showLongToastText(errorBean.message);
            }

            @Override
            public void showToast(String message) {
                LogUtil.i(TAG, "获取短信验证码失败，" + message);
                ToastUtil.showShortToastText(message);
            }
        });
    }

    /**
     * 提交注销请求
     */
    private void submitUnregister() {
        // hideProgress is called in both failure callbacks and in goToSuccess, so a reply that
        // reaches any of them clears the progress indicator.
        showProgress();
        unregisterService.unregisterAccount(gcode, mobile, codeInput.getText().toString(), new ResultObserver(getDisposables()) {
            @Override
            public void onSuccess(Object result) {
                LogUtil.i(TAG, "手机注册账号注销成功");
                UnregisterVerifyActivity.this.goToSuccess();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(TAG, "手机注册账号注销失败，" + errorBean);
                hideProgress();
                ToastUtil.showLongToastText(errorBean.message);
            }

            @Override
            public void showToast(String message) {
                LogUtil.i(TAG, "手机注册账号注销失败，" + message);
                hideProgress();
                ToastUtil.showShortToastText(message);
            }
        });
    }

    /**
     * The local session is cleared before the success page opens. This activity is not finished
     * here; it closes when the success page posts its event.
     */
    private void goToSuccess() {
        UserSession.logout();
        hideProgress();
        startActivity(new Intent(this, UnregisterSuccessActivity.class));
    }

    private void startCountDown() {
        // A running timer is cancelled first so that two timers cannot write to the same view.
        cancelCountDown();
        TextView getVerifyCode = UnregisterVerifyActivity.this.getCodeView;
        getVerifyCode.setClickable(false);
        // Runs for 60 000 ms with one tick per 1 000 ms. The link stays unclickable until onFinish
        // turns it back on.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding instead of truncating keeps the label from dropping early on a late
                // tick: 58 600 ms left shows 59, where truncation would show 58.
                long time =  Math.round(millisUntilFinished / 1000d);
                getVerifyCode.setText(getString(R.string.verify_code_fetch_second2, String.valueOf(time)));
                getVerifyCode.setTextColor(getResources().getColor(R.color.common_primary_text_grey));
            }

            @Override
            public void onFinish() {
                getVerifyCode.setText(getString(R.string.verify_code_fetch_again2));
                getVerifyCode.setTextColor(getResources().getColor(R.color.common_blue));
                getVerifyCode.setClickable(true);
                cancel();
            }
        }.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
