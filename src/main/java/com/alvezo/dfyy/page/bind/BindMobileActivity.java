/*
 * Binds a phone number to a third-party login identified by the openId and platform extras. The
 * user picks a region, types the number and an image captcha, and taps get-code. The captcha is
 * checked first through the captcha presenter, and only onVerifySuccess sends the SMS code and
 * starts a 60 second countdown. Submitting sends the number, region and SMS code to
 * bindThirdPlatformMobile. Success logs the user in, while the need-register error passes the data
 * on to BindSetLoginPwdActivity. The captchaVerified and sentMobile fields link these steps, and
 * an EventBus event closes the page.
 */
package com.alvezo.dfyy.page.bind;

import app.account.UserSession;
import app.feedback.model.FeedbackRepository;
import app.logic.CommonLogic;
import app.logic.LogicRegistry;
import app.logic.UserLogic;
import app.http.ApiConfig;
import app.http.callback.ResultObserver;
import app.region.picker.RegionPickerContract;
import app.region.picker.RegionPickerPresenter;
import app.ui.captcha.CaptchaContract;
import app.ui.captcha.CaptchaPresenterImpl;
import app.util.ActivityKeyboardResizer;
import app.util.StringUtil;
import app.util.ToastUtil;
import app.util.ViewUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.user.bean.UserInfo;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ConfirmButton;
import com.alvezo.dfyy.widget.text.CommonEditText;
import com.alvezo.dfyy.widget.text.DFTextWatcher;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindMobileActivity extends AppBaseActivity implements
        RegionPickerContract.View2,
        CaptchaContract.CaptchaView {

    public static final String TAG = "BindMobileActivity";
    public static final String EXTRA_OPENID = "EXTRA_OPENID";
    public static final String EXTRA_PLATFORM = "EXTRA_PLATFORM";

    public TextView regionTextView;
    public TextView areaCodeTextView;
    public CommonEditText mobileEdit;
    public CommonEditText captchaEdit;
    public ImageView captchaImage;
    public CommonEditText verifyCodeEdit;
    public TextView getCodeButton;

    public RegionPickerContract.Presenter regionPicker;
    public UserLogic userApi;
    public CommonLogic smsApi;
    public CountDownTimer countDownTimer;

    public CaptchaContract.CaptchaPresenter captchaPresenter;

    public View.OnClickListener clickListener;

    /**
     * Set only by onVerifySuccess and cleared by refreshCaptcha, so one verified captcha is reused
     * for repeated code requests while it stays valid.
     */
    public boolean captchaVerified;
    /**
     * The number the last SMS code request went to; editing the mobile field to anything else
     * after a verified captcha forces a new captcha.
     */
    public String sentMobile;

    public String openId;
    public String platform;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDark(true);
        Intent it = getIntent();
        if (it != null) {
            openId = it.getStringExtra(EXTRA_OPENID);
            platform = it.getStringExtra(EXTRA_PLATFORM);
        }
        LogUtil.i(TAG, platform + "绑定手机号页， openId=" + openId);
        // Called last so the extras are already read when the base class runs initViews,
        // initPresenter and initData from setContentView.
        setContentView(R.layout.activity_bind_mobile);
    }

    @Override
    public void finish() {
        // Hides the keyboard and closes the region dialog before the base finish hides the loading
        // dialog and plays the exit transition.
        ViewUtil.hideKeyboard(this, mobileEdit);
        if (regionPicker != null) {
            regionPicker.dismissDialog();
        }
        super.finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Stopping the timer keeps its callbacks from touching the button after the page is gone.
        cancelCountDown();
        super.onDestroy();
    }


    /**
     * Any FeedbackRepository event on EventBus closes the page on the main thread; the page is
     * registered because useEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(FeedbackRepository event) {
        finish();
    }

    @Override
    public void initPresenter() {
        userApi = LogicRegistry.getInstance().getService(UserLogic.class);
        smsApi = LogicRegistry.getInstance().getService(CommonLogic.class);
        regionPicker = new RegionPickerPresenter(this);
        // These are created after initViews, so the listeners wired there may use regionPicker and
        // captchaPresenter only when they fire on user input or from onResumed, not while the
        // views are set up.
        captchaPresenter = new CaptchaPresenterImpl(this);
    }

    /**
     * 初始化view
     */
    @Override
    public void initViews() {
        regionTextView = findViewById(R.id.bind_moblile_region_tv);
        areaCodeTextView = findViewById(R.id.bind_moblile_area_code_tv);
        mobileEdit = findViewById(R.id.bind_moblile_mobile_et);
        captchaEdit = findViewById(R.id.bind_moblile_captcha_et);
        captchaImage = findViewById(R.id.bind_moblile_captcha_iv);
        verifyCodeEdit = findViewById(R.id.bind_moblile_verify_code_et);
        getCodeButton = findViewById(R.id.bind_moblile_get_verify_code_tv);
        ConfirmButton confirmButton = findViewById(R.id.bind_mobile_btn);
        initClickListener();
        regionTextView.setOnClickListener(clickListener);
        captchaImage.setOnClickListener(clickListener);
        getCodeButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        confirmButton.addRelatedEditText(mobileEdit.getEditText());
        confirmButton.addRelatedEditText(captchaEdit.getEditText());
        confirmButton.addRelatedEditText(verifyCodeEdit.getEditText());
        verifyCodeEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        captchaEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        mobileEdit.getEditText().addTextChangedListener(new DFTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Example: after a verified captcha, a code goes to 5551234; changing one digit
                // makes the text differ from sentMobile, so the captcha reloads and the next
                // get-code tap must verify again. Retyping the same number keeps the verification.
                if (captchaVerified && !TextUtils.equals(sentMobile, s.toString())) {
                    refreshCaptcha();
                }
            }
        });
        ActivityKeyboardResizer.attach(this);
    }

    private void initClickListener() {
        clickListener = v -> onViewClick(v);
    }

    private void onViewClick(View v) {
        if (R.id.bind_moblile_region_tv == v.getId()) {
            openRegionPicker();
        } else if (R.id.bind_moblile_captcha_iv == v.getId()) {
            refreshCaptcha();
        } else if (R.id.bind_moblile_get_verify_code_tv == v.getId()) {
            onGetCodeClick();
        } else if (R.id.bind_mobile_btn == v.getId()) {
            submitIfValid();
        }
    }


    private void openRegionPicker() {
        regionPicker.showDialog(this);
    }

    private void refreshCaptcha() {
        captchaVerified = false;
        captchaPresenter.loadCaptcha();
    }

    private void onGetCodeClick() {
        // Checks run in this order: a valid number for the selected region, then a non-empty
        // captcha. After that the code either verifies the captcha, whose success callback sends
        // the code, or sends the code at once if the captcha is already verified.
        if (TextUtils.isEmpty(mobileEdit.getText()) || !StringUtil.isValidPhone(mobileEdit.getText().toString(), regionPicker.getRegion())) {
            ToastUtil.showShortToast(R.string.mobile_input_wrong_hint);
            return;
        }
        if (TextUtils.isEmpty(captchaEdit.getText())) {
            ToastUtil.showShortToast(R.string.bind_mobile_captcha_empty_hint);
            return;
        }
        if (!captchaVerified) {
            verifyCaptcha();
            return;
        }
        sendVerifyCode();
    }

    private void sendVerifyCode() {
        // Recorded before the request, so the text watcher compares against this number even if
        // the request fails.
        sentMobile = mobileEdit.getText().toString();
        smsApi.sendSmsCodeWithFunc(regionPicker.getRegion(), mobileEdit.getText().toString(), "register", "weixin", new ResultObserver(getDisposables()) {
            @Override
            public void onFailure(ErrorBean error) {
                LogUtil.i(TAG, "获取短信验证码失败，" + error);
                ToastUtil.showShortToastText(error.message);
            }

            @Override
            public void onSuccess(Object data) {
                LogUtil.i(TAG, "获取短信验证码成功");
                // The countdown starts only on success, so after a failure the button stays
                // tappable.
                startCountDown();
                ToastUtil.showShortToastText(getString(R.string.verify_code_sent, mobileEdit.getText().toString()));
            }

            @Override
            public void showToast(String message) {
                LogUtil.i(TAG, "获取短信验证码失败，" + message);
                ToastUtil.showShortToastText(message);
            }
        });
    }

    private void startCountDown() {
        cancelCountDown();
        getCodeButton.setClickable(false);
        // Runs 60 s in 1 s steps; onTick rounds the remaining time, so 59,980 ms shows 60 and
        // 58,400 ms shows 58. The button stays unclickable until onFinish restores it.
        countDownTimer = new CountDownTimer((60 * 1000), 1000) {
            public void onTick(long millisUntilFinished) {
                long date = Math.round(((double) millisUntilFinished / 1000));
                String remain = getString(R.string.verify_code_fetch_second1, String.valueOf(date));
                getCodeButton.setText(remain);
                getCodeButton.setTextColor(getResources().getColor(R.color.common_primary_text_grey));
            }

            public void onFinish() {
                getCodeButton.setText(getString(R.string.verify_code_fetch_again1));
                getCodeButton.setTextColor(getResources().getColor(R.color.common_blue));
                getCodeButton.setClickable(true);
                cancel();
            }
        }.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    private void verifyCaptcha() {
        // The result comes back through the CaptchaView callbacks; on success onVerifySuccess
        // sends the code.
        captchaPresenter.verifyCaptcha(captchaEdit.getText().toString());
    }

    private void submitIfValid() {

        // Checks only that the fields are filled and the number is valid; captchaVerified is not
        // consulted here.
        if (checkInput()) {
            bindMobile();
        }
    }

    private void bindMobile() {
        // The progress dialog stays up until the observer's removeDisposable override hides it.
        showProgress();
        userApi.bindThirdPlatformMobile(platform, openId, regionPicker.getRegion(),
                mobileEdit.getText().toString(),
                verifyCodeEdit.getText().toString(),
                new ResultObserver<UserInfo>(getDisposables()) {
                    @Override
                    public void onFailure(ErrorBean error) {
                        LogUtil.i(TAG, platform + "绑定手机号失败，" + error);
                        // The next page gets the region as its gCode and the number already
                        // checked here, and asks only for a password.
                        if (error.code == ApiConfig.ResultCode.CODE_THIRD_NEED_REGISTER) {
                            // 错误码 2017 时跳转设置登录密码页继续注册
                            Intent intent = new Intent(BindMobileActivity.this, BindSetLoginPwdActivity.class);
                            intent.putExtra(BindSetLoginPwdActivity.EXTRA_OPENID, openId);
                            intent.putExtra(BindSetLoginPwdActivity.EXTRA_GCODE, regionPicker.getRegion());
                            intent.putExtra(BindSetLoginPwdActivity.EXTRA_MOBILE, mobileEdit.getText().toString());
                            intent.putExtra(BindSetLoginPwdActivity.EXTRA_PLATFORM, platform);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShortToastText(error.message);
                        }
                    }

                    @Override
                    public void onSuccess(UserInfo data) {
                        LogUtil.i(TAG, platform + "绑定手机号成功");
                        // Logs the user in. This page closes through onLoginSuccessEvent, which the
                        // login posts, not here.
                        if (data != null) {
                            UserSession.login(data);
                        }
                    }

                    @Override
                    public void showToast(String message) {
                        LogUtil.i(TAG, platform + "绑定手机号失败，" + message);
                        ToastUtil.showShortToastText(message);
                    }

                    @Override
                    public void removeDisposable() {
                        hideProgress();
                    }
                });

    }

    private boolean checkInput() {
        // The same number and captcha checks as onGetCodeClick, plus a non-empty SMS code.
        if (TextUtils.isEmpty(mobileEdit.getText()) || !StringUtil.isValidPhone(mobileEdit.getText().toString(), regionPicker.getRegion())) {
            ToastUtil.showShortToast(R.string.mobile_input_wrong_hint);
            return false;
        }

        if (TextUtils.isEmpty(captchaEdit.getText())) {
            ToastUtil.showShortToast(R.string.bind_mobile_captcha_empty_hint);
            return false;
        }

        if (TextUtils.isEmpty(verifyCodeEdit.getText())) {
            ToastUtil.showShortToast(R.string.verify_code_empty_hint);
            return false;
        }
        return true;
    }

    /**
     * Region picker callbacks show the dialing code and region name chosen in the dialog next to
     * the number field.
     */
    @Override
    public void showPhoneCode(String phoneCode) {
        areaCodeTextView.setText(phoneCode);
    }

    @Override
    public void showRegionName(String regionName) {
        regionTextView.setText(regionName);
    }

    @Override
    public void showLoading() {
        // Clearing the typed captcha whenever the captcha view is told to load keeps an answer to
        // an old image from being submitted.
        captchaEdit.setText("");
    }

    @Override
    public void showCaptcha(Bitmap bitmap) {
        captchaImage.setImageBitmap(bitmap);
    }

    @Override
    public void onVerifySuccess() {
        captchaVerified = true;
        sendVerifyCode();
    }

    @Override
    public void onResumed(boolean firstResume) {
        super.onResumed(firstResume);
        // The first resume after onCreate loads the first captcha image; later resumes keep the
        // current one.
        if (firstResume) {
            refreshCaptcha();
        }
    }
}
