/*
 * First step of the password change flow, checking an image captcha before an SMS code is sent. On
 * first resume it loads a captcha image; the user picks a region (unless the logged-in account
 * fixes it) and enters a mobile and the captcha answer. The next button validates the mobile for
 * the region, shows progress and asks the captcha presenter to verify; its onVerifySuccess
 * callback sends the SMS code and, on success, opens ModifyLoginPwdActivity with the region and
 * mobile. A failed send reloads the captcha, and a PwdModifySuccessEvent closes the screen.
 */
package com.alvezo.dfyy.page.setting.pwd;

import app.account.UserSession;
import app.feedback.model.PwdModifySuccessEvent;
import app.http.callback.ResultObserver;
import app.logic.CommonLogic;
import app.logic.LogicRegistry;
import app.region.picker.RegionPickerContract;
import app.region.picker.RegionPickerPresenter;
import app.ui.captcha.CaptchaContract;
import app.ui.captcha.CaptchaPresenterImpl;
import app.util.StringUtil;
import app.util.ToastUtil;
import app.util.ViewUtil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

public class VerifyIdentityActivity extends AppBaseActivity
        implements RegionPickerContract.View2, CaptchaContract.CaptchaView {
    public static final String TAG = "VerifyIdentityActivity";

    public RegionPickerContract.Presenter presenter;
    public CaptchaContract.CaptchaPresenter captchaPresenter;

    public CommonLogic     userApi;
    public View.OnClickListener clickListener;

    public TextView      regionTv;
    public TextView      areaCodeTv;
    public CommonEditText mobileEt;
    public CommonEditText captchaEt;
    public ImageView     captchaIv;

    /**
     * Static forwarders let the anonymous observer in requestCaptcha reach the private instance
     * methods through VerifyIdentityActivity.this.
     */
    static void openModifyLoginPwd(VerifyIdentityActivity activity) {
        activity.launchModifyLoginPwd();
    }

    static void resendCaptcha(VerifyIdentityActivity activity) {
        activity.sendCaptcha();
    }

    @Override
    public void finish() {
        // Hides the keyboard and dismisses any open region picker dialog so neither outlives the
        // activity; the null check covers a finish before initPresenter ran.
        ViewUtil.hideKeyboard(this, mobileEt);
        if (presenter != null) {
            presenter.dismissDialog();
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_identity);
    }

    @Override
    public void initPresenter() {
        userApi = LogicRegistry.getInstance().getService(CommonLogic.class);
        presenter = new RegionPickerPresenter(this);
        captchaPresenter = new CaptchaPresenterImpl(this);
    }

    @Override
    public void initData() {
        // Starts from the presenter's current region; a logged-in user's stored gcode and mobile
        // override it and lock the region picker and mobile field. This reads regionTv and
        // mobileEt, so initViews must have run.
        String region = presenter.getRegion();
        if (UserSession.isLoggedIn()) {
            User user = UserSession.getUser();
            if (user != null) {
                if (!TextUtils.isEmpty(user.gcode)) {
                    region = user.gcode;
                    regionTv.setClickable(false);
                }
                if (!TextUtils.isEmpty(user.mobile)) {
                    mobileEt.getEditText().setEnabled(false);
                    mobileEt.setText(user.mobile);
                }
            }
        }
        // The region, from the presenter or from the account, is applied through the presenter in
        // both cases.
        presenter.selectRegion(region);
    }

    @Override
    public void initViews() {
        TextView regionTv = findViewById(R.id.verity_region_tv);
        this.regionTv = regionTv;
        areaCodeTv = findViewById(R.id.verify_area_code_tv);
        CommonEditText mobileEt = findViewById(R.id.verify_mobile_et);
        this.mobileEt = mobileEt;
        CommonEditText captchaEt = findViewById(R.id.verify_captcha_et);
        this.captchaEt = captchaEt;
        ImageView captchaIv1 = findViewById(R.id.verify_captcha_iv);
        this.captchaIv = captchaIv1;
        ConfirmButton confirmButton = findViewById(R.id.verity_next_btn);
        confirmButton.addRelatedEditText(mobileEt.getEditText());
        confirmButton.addRelatedEditText(captchaEt.getEditText());

        initClickListener();
        regionTv.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        captchaIv1.setOnClickListener(clickListener);

        // The captcha answer is capped at 8 characters, the same cap as the SMS code on the next
        // screen.
        captchaEt.getEditText().setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(8)});
    }

    private void initClickListener() {
        clickListener = v -> {
            onViewClick(v);
        };
    }

    private void onViewClick(View v) {
        int id = v.getId();
        // The region label, next button and captcha image share one listener; a tap on the image
        // fetches a new captcha.
        if (R.id.verity_region_tv == id) {
            openRegionPicker();
        } else if (R.id.verity_next_btn == id) {
            if (checkMobile()) {
                submitVerify();
            }
        } else if (R.id.verify_captcha_iv == id) {
            sendCaptcha();
        }
    }

    private boolean checkMobile() {
        // Validity depends on the region the presenter holds, so the same digits can pass for one
        // region and fail for another; empty input fails at once.
        if (TextUtils.isEmpty(mobileEt.getText())
                || !StringUtil.isValidPhone(mobileEt.getText().toString(),
                presenter.getRegion())) {
            ToastUtil.showShortToast(R.string.mobile_input_wrong_hint);
            return false;
        }
        return true;
    }

    private void openRegionPicker() {
        presenter.showDialog(this);
    }

    private void submitVerify() {
        // Progress stays visible until the SMS request in requestCaptcha reports back; the captcha
        // result itself arrives in onVerifySuccess.
        showProgress();
        captchaPresenter.verifyCaptcha(
                captchaEt.getText().toString()
        );
    }

    /**
     * Sends the SMS code for purpose "modpassword" to the region and mobile entered; it is called
     * only from onVerifySuccess, after the image captcha passes.
     */
    private void requestCaptcha() {
        userApi.sendSmsCode(
                presenter.getRegion(),
                mobileEt.getText().toString(),
                "modpassword",
                new ResultObserver<Object>(getDisposables()) {

                    @Override
                    public void onSuccess(Object data) {
                        LogUtil.i(TAG, "获取短信验证码成功");
                        hideProgress();
                        openModifyLoginPwd(VerifyIdentityActivity.this);
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        LogUtil.i(TAG, "获取短信验证码失败，" + errorBean);
                        hideProgress();
                        ToastUtil.showLongToastText(errorBean.message);
                        // A failed send reloads the image captcha, so the user must solve a fresh
                        // one before retrying.
                        resendCaptcha(VerifyIdentityActivity.this);
                    }

                    @Override
                    public void showToast(String toastMessage) {
                        LogUtil.i(TAG, "获取短信验证码失败，" + toastMessage);
                        hideProgress();
                        ToastUtil.showShortToastText(toastMessage);
                    }
                });
    }

    private void launchModifyLoginPwd() {
        Intent intent = new Intent(this, ModifyLoginPwdActivity.class);
        // These extra keys match EXTRA_GCODE_KEY and EXTRA_MOBILE_KEY in ModifyLoginPwdActivity,
        // which finishes at once if either is empty.
        intent.putExtra("EXTRA_GCODE", presenter.getRegion());
        intent.putExtra("EXTRA_MOBILE", mobileEt.getText().toString());
        startActivity(intent);
    }

    private void sendCaptcha() {
        captchaPresenter.loadCaptcha();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyPwdSuccessEvent(PwdModifySuccessEvent event) {
        finish();
    }

    @Override
    public void showRegionName(String name) {
        regionTv.setText(name);
    }

    @Override
    public void showPhoneCode(String phoneCode) {
        areaCodeTv.setText(phoneCode);
    }

    @Override
    public void showCaptcha(Bitmap captcha) {
        captchaIv.setImageBitmap(captcha);
    }

    @Override
    public void showLoading() {
        // Clearing the answer when the presenter signals loading keeps an old answer from being
        // checked against a new image.
        captchaEt.setText("");
    }

    @Override
    public void onResumed(boolean firstResume) {
        super.onResumed(firstResume);
        // Only the first resume loads a captcha; later ones keep the current image and answer.
        if (firstResume) {
            sendCaptcha();
        }
    }

    @Override
    public void onVerifySuccess() {
        requestCaptcha();
    }
}
