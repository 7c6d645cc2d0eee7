/*
 * Screen that unlocks a trade account with an SMS verification code. It reads four identity values
 * from the launching Intent, reuses the reset-password layout with its password block hidden, and
 * sends the code to AccountLogic.unlockTradeAccount. The resend link is locked by a 60-second
 * CountDownTimer, started on the first resume and after each successful SMS request. One click
 * listener dispatches the resend link and the unlock button by view id, and only a non-empty code
 * reaches the service. Back and the toolbar link go through a cancel dialog, and the overridden
 * finish hides the keyboard, dismisses that dialog and posts a PageFinishEvent.
 */
package com.alvezo.dfyy.page.trade.account.unlock;

import app.logic.AccountLogic;
import app.logic.LogicRegistry;
import app.http.callback.ResultObserver;
import app.input.filter.PageFinishEvent;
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

public class TradeAccountUnlockActivity extends AppBaseActivity {
    public static final String TAG = "TradeAccountUnlockActivity";

    /**
     * Keys shared by launch and onCreate. This page takes no email extra.
     */
    public static final String ACCOUNT_EXTRA_KEY = "EXTRA_ACCOUNT";
    public static final String IDCARD_EXTRA_KEY = "EXTRA_IDCARD";
    public static final String GCODE_EXTRA_KEY = "EXTRA_GCODE";
    public static final String MOBILE_EXTRA_KEY = "EXTRA_MOBILE";

    public CommonEditText verifyCodeInput;
    public TextView verifyCodeText;

    public View.OnClickListener clickListener;
    public AccountLogic service;
    /**
     * The current countdown, kept so that startCountDown and onDestroy can cancel it. It is null
     * before the first start.
     */
    public CountDownTimer countDownTimer;

    public String account;
    public String idCard;
    public String gCode;
    public String mobile;

    /**
     * Built on the first back request and reused for every later one.
     */
    public CommonDialog cancelDialog;

    /**
     * The only rule is a non-empty code. Length is limited only by the 8-character cap set in
     * initViews, so a shorter code is still sent to the service.
     */
    private boolean isInputValid() {
        ViewUtil.hideKeyboard(this, verifyCodeInput);

        if (TextUtils.isEmpty(verifyCodeInput.getText())) {
            ToastUtil.showShortToast(R.string.verify_code_empty_hint);
            return false;
        }

        return true;
    }

    private void requestVerifyCode() {
        // email is passed as null because this page never receives one, and the other arguments
        // follow the reset-password page, including the same literal. After a failed request the
        // link stays clickable.
        service.verifyIdentityAndSendSms(account, idCard, null, gCode, mobile, "modaccountpwd", new ResultObserver(getDisposables()) {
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
                    getString(R.string.trade_account_unlock_cancel_hint),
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
     * Cancelling first keeps at most one timer updating the link, and the link stays unclickable
     * until onFinish.
     */
    private void startCountDown() {
        cancelCountDown();
        verifyCodeText.setClickable(false);

        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding turns a first tick of, for example, 59990 ms into 60 rather than 59.
                long second = Math.round((double) millisUntilFinished / 1000);
                String secondString = getString(R.string.verify_code_fetch_second2, String.valueOf(second));
                verifyCodeText.setText(secondString);
                verifyCodeText.setTextColor(getResources().getColor(R.color.common_primary_text_grey));
                verifyCodeText.requestLayout();
            }

            @Override
            public void onFinish() {
                verifyCodeText.setText(getString(R.string.verify_code_fetch_again2));
                verifyCodeText.setTextColor(getResources().getColor(R.color.common_blue));
                verifyCodeText.requestLayout();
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

    private void unlockTradeAccount() {
        // The progress indicator is hidden again in each of the three callbacks below.
        showProgress();
        service.unlockTradeAccount(account, idCard, gCode, mobile, verifyCodeInput.getText().toString(), new ResultObserver(getDisposables()) {
            @Override
            public void onSuccess(Object data) {
                LogUtil.i(TAG, "交易账号解锁成功");

                hideProgress();
                ToastUtil.showShortToast(R.string.trade_account_unlock_success);

                // Closes the page one second after success, posted on the link view's handler.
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
                LogUtil.i(TAG, "交易账号解锁失败，" + error);

                hideProgress();
                ToastUtil.showLongToastText(error.message);
            }

            @Override
            public void showToast(String message) {
                LogUtil.i(TAG, "交易账号解锁失败，" + message);

                hideProgress();
                ToastUtil.showShortToastText(message);
            }
        });
    }

    /**
     * @param context context
     * @param account 资金账号
     * @param idCard  身份证
     * @param gCode   G码
     * @param mobile  手机号码
     */
    public static void launch(Context context, String account, String idCard, String gCode, String mobile) {
        Intent intent = new Intent(context, TradeAccountUnlockActivity.class);
        intent.putExtra(ACCOUNT_EXTRA_KEY, account);
        intent.putExtra(IDCARD_EXTRA_KEY, idCard);
        intent.putExtra(GCODE_EXTRA_KEY, gCode);
        intent.putExtra(MOBILE_EXTRA_KEY, mobile);

        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because there is no
        // calling task to join.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    public void finish() {
        // Hides the keyboard from the code field and dismisses the dialog if it was ever created.
        // It then tells subscribers of the default EventBus that the page closed before the
        // Activity finishes.
        ViewUtil.hideKeyboard(this, verifyCodeInput);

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
            gCode = intent.getStringExtra(GCODE_EXTRA_KEY);
            mobile = intent.getStringExtra(MOBILE_EXTRA_KEY);
        }

        LogUtil.d(TAG, "交易账号解锁页，" + account + "," + idCard + "," + gCode + "," + mobile);

        // All four extras are required. If any is null or empty, the page closes without setting a
        // layout.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(gCode) || TextUtils.isEmpty(mobile)) {
            finish();
        } else {
            // Shares the reset-password layout. initViews hides its password block and uses the
            // same view ids.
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
        ConfirmButton unlockBtn = (ConfirmButton) findViewById(R.id.reset_trade_pwd_btn);

        // Only the code field is registered with the button, because the password fields are
        // hidden.
        unlockBtn.addRelatedEditText(verifyCodeInput.getEditText());

        //隐藏密码输入模块
        findViewById(R.id.reset_trade_pwd_pwd_ll).setVisibility(View.GONE);

        // Caps the code at 8 characters, the same cap the reset-password page uses.
        verifyCodeInput.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        topHintTv.setText(getString(R.string.verify_code_sent, mobile));

        initClickListener();
        verifyCodeText.setOnClickListener(clickListener);
        unlockBtn.setOnClickListener(clickListener);

        toolBar.setTitleText(getString(R.string.trade_account_unlock));
        toolBar.setOnLeftIvClick(null);
        toolBar.setOnLeftTvClick(this::onToolbarBackClick);
    }

    /**
     * Both clickable views share this handler, and the unlock request is sent only after
     * isInputValid passes.
     */
    private void onViewClick(View v) {
        if (R.id.reset_trade_pwd_get_verify_code_tv == v.getId()) {
            requestVerifyCode();
        } else if (R.id.reset_trade_pwd_btn == v.getId()) {
            if (isInputValid()) {
                unlockTradeAccount();
            }
        }
    }

    private void onToolbarBackClick(View v) {
        showCancelDialog();
    }

    @Override
    public void onResumed(boolean firstResume) {
        super.onResumed(firstResume);

        // The countdown starts only on the first resume, so returning to the page does not reset
        // it.
        if (firstResume) {
            startCountDown();
        }
    }

    private void onCancelDialogConfirmed(View v) {
        finish();
    }
}
