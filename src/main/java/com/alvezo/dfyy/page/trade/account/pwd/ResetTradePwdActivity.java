/*
 * Screen that resets a trade password. It reads five identity values from the launching Intent,
 * shows a verification-code field and two password fields, and sends them to
 * AccountLogic.resetTradePassword. The resend link is locked by a 60-second CountDownTimer, which
 * starts on the first resume and again after each successful SMS request. Clicks on the resend
 * link and on the reset button go through one shared listener, and input is validated before the
 * reset call. The back key and the toolbar link reach the overridden finish through a confirm
 * dialog, and a successful reset reaches it directly. That finish hides the keyboard, dismisses
 * the dialog and posts a PageFinishEvent.
 */
package com.alvezo.dfyy.page.trade.account.pwd;

import app.logic.AccountLogic;
import app.logic.LogicRegistry;
import app.http.callback.ResultObserver;
import app.input.filter.PageFinishEvent;
import app.input.filter.alnum.PasswordCharFilter;
import app.util.ToastUtil;
import app.util.ViewUtil;

import android.app.Activity;
import android.content.Context;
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
import com.alvezo.dfyy.widget.ToolBar;
import com.alvezo.dfyy.widget.dialog.CommonDialog;
import com.alvezo.dfyy.widget.text.CommonEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：重置交易密码页
 */
public class ResetTradePwdActivity extends AppBaseActivity {
    public static final String TAG = "ResetTradePwdActivity";

    /**
     * Intent extra keys written by launch and read back in onCreate, so both sides must use these
     * same constants.
     */
    public static final String ACCOUNT_EXTRA_KEY = "EXTRA_ACCOUNT";
    public static final String IDCARD_EXTRA_KEY = "EXTRA_IDCARD";
    public static final String EMAIL_EXTRA_KEY = "EXTRA_EMAIL";
    public static final String GCODE_EXTRA_KEY = "EXTRA_GCODE";
    public static final String MOBILE_EXTRA_KEY = "EXTRA_MOBILE";

    public CommonEditText verifyCodeInput;
    public TextView verifyCodeText;

    public CommonEditText pwdOneInput;

    public CommonEditText pwdTwoInput;

    public View.OnClickListener clickListener;
    public AccountLogic service;
    /**
     * Holds the running timer so that a new countdown or onDestroy can cancel it. It stays null
     * until the first startCountDown.
     */
    public CountDownTimer countDownTimer;

    public String account;
    public String idCard;
    public String email;
    public String gCode;
    public String mobile;

    /**
     * Created on the first back request and then reused, so repeated back presses show the same
     * dialog instance.
     */
    public CommonDialog cancelDialog;

    /**
     * Checks the fields in order and stops at the first failure, showing one toast: the code must
     * be present, the first password present and at least 8 characters long, and both passwords
     * equal. The password fields are capped at 8 characters by their LengthFilter, so a password
     * passes only when it is exactly 8 characters.
     */
    private boolean isInputValid() {
        ViewUtil.hideKeyboard(this, verifyCodeInput);

        if (TextUtils.isEmpty(verifyCodeInput.getText())) {
            ToastUtil.showShortToast(R.string.verify_code_empty_hint);
            return false;
        }

        if (TextUtils.isEmpty(pwdOneInput.getText())) {
            ToastUtil.showShortToast(R.string.password_empty_hint);
            return false;
        }

        if (pwdOneInput.getText().length() < 8) {
            ToastUtil.showShortToast(R.string.password_input_nonstandard_hint);
            return false;
        }

        // Compares string contents. An empty second field fails here, because the first field is
        // already known to be non-empty.
        if (!pwdOneInput.getText().toString().equals(pwdTwoInput.getText().toString())) {
            ToastUtil.showShortToast(R.string.pwd_two_pwd_not_match_hint);
            return false;
        }

        return true;
    }

    private void requestVerifyCode() {
        // Sends all five identity values plus the fixed literal. Only a successful reply restarts
        // the countdown, so after a failure the link stays clickable for another try.
        service.verifyIdentityAndSendSms(account, idCard, email, gCode, mobile, "modaccountpwd", new ResultObserver(getDisposables()) {
            @Override
            public void onSuccess(Object data) {
                LogUtil.i(TAG, "获取短信验证码成功");

                //启动倒计时（重新发送验证码按钮）
                startCountDown();
            }

            @Override
            public void onFailure(ErrorBean error) {
                LogUtil.i(TAG, "获取短信验证码失败，" + error);

                ToastUtil.showLongToastText(error.message);
            }

            // Messages reported through this hook get a short toast, while onFailure errors get a
            // long one. Neither path changes the countdown.
            @Override
            public void showToast(String message) {
                LogUtil.i(TAG, "获取短信验证码失败，" + message);

                ToastUtil.showShortToastText(message);
            }
        });
    }

    private void initClickListener() {
        clickListener = this::onViewClick;
    }

    private void showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = new CommonDialog(
                    this,
                    getString(R.string.trade_pwd_reset_cancel_hint),
                    "",
                    getString(R.string.action_cancel),
                    null,
                    getString(R.string.action_confirm),
                    this::onCancelDialogConfirmed
            );
        }

        cancelDialog.show();
    }

    /**
     * Cancels any earlier timer first so that two timers never write to the link at once. The link
     * stays disabled until onFinish enables it again.
     */
    private void startCountDown() {
        cancelCountDown();
        verifyCodeText.setClickable(false);

        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds rather than truncates. The first tick arrives with slightly under 60000
                // ms left, for example 59990, which gives 59.99 and shows 60 instead of 59.
                long second = Math.round((double) millisUntilFinished / 1000);
                String secondString = getString(R.string.verify_code_fetch_second2, String.valueOf(second));
                verifyCodeText.setText(secondString);
                verifyCodeText.setTextColor(getResources().getColor(R.color.common_primary_text_grey));
            }

            @Override
            public void onFinish() {
                verifyCodeText.setText(getString(R.string.verify_code_fetch_again2));
                verifyCodeText.setTextColor(getResources().getColor(R.color.common_blue));
                verifyCodeText.setClickable(true);
                cancel();
            }
        }.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void resetTradePwd() {
        // The progress indicator shown here is hidden in each of the three callbacks, so every
        // reply ends the wait.
        showProgress();
        service.resetTradePassword(account, idCard, email, gCode, mobile, verifyCodeInput.getText().toString(), pwdOneInput.getText().toString(), new ResultObserver(getDisposables()) {
            @Override
            public void onSuccess(Object data) {
                LogUtil.i(TAG, "重置交易密码成功");

                hideProgress();
                ToastUtil.showShortToast(R.string.trade_pwd_reset_success);

                // finish runs one second later, posted on the link view's handler, while the
                // success toast is already showing.
                verifyCodeText.postDelayed(new Runnable() {
                                               @Override
                                               public void run() {
                                                   finish();
                                               }
                                           },
                        1000
                );
            }

            @Override
            public void onFailure(ErrorBean error) {
                LogUtil.i(TAG, "重置交易密码失败，" + error);

                hideProgress();
                ToastUtil.showLongToastText(error.message);
            }

            @Override
            public void showToast(String message) {
                LogUtil.i(TAG, "重置交易密码失败，" + message);

                hideProgress();
                ToastUtil.showShortToastText(message);
            }
        });
    }

    /**
     * @param context  context
     * @param account  资金账号
     * @param idCard   身份证
     * @param email    邮箱
     * @param gCode    G码
     * @param mobile   手机号码
     */
    public static void launch(Context context, String account, String idCard, String email, String gCode, String mobile) {
        Intent intent = new Intent(context, ResetTradePwdActivity.class);
        intent.putExtra(ACCOUNT_EXTRA_KEY, account);
        intent.putExtra(IDCARD_EXTRA_KEY, idCard);
        intent.putExtra(EMAIL_EXTRA_KEY, email);
        intent.putExtra(GCODE_EXTRA_KEY, gCode);
        intent.putExtra(MOBILE_EXTRA_KEY, mobile);

        // A non-Activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK
        // in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the page directly. Only the confirm button of the cancel dialog
        // calls finish.
        showCancelDialog();
    }

    @Override
    public void finish() {
        ViewUtil.hideKeyboard(this, pwdTwoInput);

        // Dismissing the dialog before the Activity finishes keeps its window from outliving the
        // page. The posted event tells subscribers of the default EventBus that this page closed.
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }

        EventBus.getDefault().post(new PageFinishEvent());

        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent != null) {
            account = intent.getStringExtra(ACCOUNT_EXTRA_KEY);
            idCard = intent.getStringExtra(IDCARD_EXTRA_KEY);
            email = intent.getStringExtra(EMAIL_EXTRA_KEY);
            gCode = intent.getStringExtra(GCODE_EXTRA_KEY);
            mobile = intent.getStringExtra(MOBILE_EXTRA_KEY);
        }

        LogUtil.d(TAG, "重置交易密码页，" + account + "," + idCard + "," + email + "," + gCode + "," + mobile);

        // All five extras are required. If any of them is null or empty, the page closes without
        // setting its layout.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(email) || TextUtils.isEmpty(gCode) || TextUtils.isEmpty(mobile)) {
            finish();
        } else {
            setContentView(R.layout.activity_reset_trade_pwd);
        }
    }

    @Override
    public void onDestroy() {
        cancelCountDown();

        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        service = LogicRegistry.getInstance().getService(AccountLogic.class);
    }

    @Override
    public void initViews() {
        ToolBar toolBar = (ToolBar) findViewById(R.id.toolbar);
        TextView topHintTv = (TextView) findViewById(R.id.reset_trade_pwd_top_hint_tv);
        verifyCodeInput = (CommonEditText) findViewById(R.id.reset_trade_pwd_verify_code_et);
        verifyCodeText = (TextView) findViewById(R.id.reset_trade_pwd_get_verify_code_tv);
        pwdOneInput = (CommonEditText) findViewById(R.id.reset_trade_pwd_one_et);
        pwdTwoInput = (CommonEditText) findViewById(R.id.reset_trade_pwd_two_et);
        ConfirmButton resetBtn = (ConfirmButton) findViewById(R.id.reset_trade_pwd_btn);

        resetBtn.addRelatedEditText(verifyCodeInput.getEditText());
        resetBtn.addRelatedEditText(pwdOneInput.getEditText());
        resetBtn.addRelatedEditText(pwdTwoInput.getEditText());

        //显示密码输入模块
        findViewById(R.id.reset_trade_pwd_pwd_ll).setVisibility(View.VISIBLE);

        // PasswordCharFilter runs first, then LengthFilter(8) caps the input at 8 characters. The
        // code field gets only the cap.
        pwdOneInput.getEditText().setFilters(new InputFilter[]{new PasswordCharFilter(), new InputFilter.LengthFilter(8)});
        pwdTwoInput.getEditText().setFilters(new InputFilter[]{new PasswordCharFilter(), new InputFilter.LengthFilter(8)});
        verifyCodeInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        // Fills the mobile number from the Intent into the verify_code_sent string.
        topHintTv.setText(getString(R.string.verify_code_sent, mobile));

        initClickListener();
        verifyCodeText.setOnClickListener(clickListener);
        resetBtn.setOnClickListener(clickListener);

        toolBar.setTitleText(getString(R.string.trade_pwd_reset));
        toolBar.setOnLeftIvClick(null);
        toolBar.setOnLeftTvClick(this::onToolbarBackClick);
    }

    /**
     * One listener serves both views and dispatches on the view id. The reset call runs only after
     * isInputValid passes.
     */
    private void onViewClick(View v) {
        if (R.id.reset_trade_pwd_get_verify_code_tv == v.getId()) {
            requestVerifyCode();
        } else if (R.id.reset_trade_pwd_btn == v.getId()) {
            if (isInputValid()) {
                resetTradePwd();
            }
        }
    }

    private void onToolbarBackClick(View v) {
        showCancelDialog();
    }

    @Override
    public void onResumed(boolean firstResume) {
        super.onResumed(firstResume);

        // Only the first resume starts the countdown, so coming back from the background does not
        // restart it.
        if (firstResume) {
            startCountDown();
        }
    }

    private void onCancelDialogConfirmed(View v) {
        finish();
    }
}
