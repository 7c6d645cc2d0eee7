/*
 * Collects a region, a phone number and an image captcha answer, then moves on to the second
 * registration step. Pressing next checks the number against the region held by registerPresenter
 * and requires the terms box to be ticked. Only then is the captcha answer sent to
 * captchaPresenter, whose onVerifySuccess callback requests an SMS code through accountService. A
 * successful SMS request opens RegisterTwoActivity with the region and number, while a failed one
 * shows the error and loads a fresh captcha. The region value from registerPresenter feeds the
 * validation, the SMS request and the next page's extras.
 */
package com.alvezo.dfyy.page.register;

import app.feedback.model.FeedbackRepository;
import app.http.callback.ResultObserver;
import app.logic.CommonLogic;
import app.logic.LogicRegistry;
import app.region.picker.RegionPickerContract;
import app.region.picker.RegionPickerPresenter;
import app.ui.captcha.CaptchaContract;
import app.ui.captcha.CaptchaPresenterImpl;
import app.util.ActivityKeyboardResizer;
import app.util.IntentUtil;
import app.util.StringUtil;
import app.util.ToastUtil;
import app.util.ViewUtil;
import app.web.WebViewHelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ConfirmButton;
import com.alvezo.dfyy.widget.text.CommonEditText;
import com.alvezo.dfyy.widget.text.DFUrlSpan;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册第一步的页面，输入手机号码和图形验证码。
 */
public class RegisterOneActivity extends AppBaseActivity implements RegionPickerContract.View2, CaptchaContract.CaptchaView {

    /**
     * Log tag shared by every log line in this page, including those inside the SMS callbacks.
     */
    public static final String TAG = "RegisterOneActivity";

    // 选择地区的控件
    public TextView regionText;

    // 选择地区时更新区号的控件
    public TextView areaCodeText;

    // 输入手机号码
    public CommonEditText mobileEditText;

    /**
     * Read only when next is pressed; checkInput stops the flow with a toast while it is
     * unchecked.
     */
    public CheckBox agreeTermsCheckBox;
    public TextView agreeTermsText;

    /**
     * Holds the captcha answer, limited to 8 characters in initViews and cleared each time
     * showLoading is called.
     */
    public CommonEditText captchaEditText;
    public ImageView captchaImage;

    // 点击监听对象
    public View.OnClickListener clickListener;

    /**
     * Fetched from LogicRegistry in initPresenter and used here only for the SMS request.
     */
    public CommonLogic accountService;

    /**
     * Owns the chosen region: its getRegion value goes to phone validation, the SMS request and
     * the next page, and it also shows and dismisses the region dialog.
     */
    public RegionPickerContract.Presenter registerPresenter;
    public CaptchaContract.CaptchaPresenter captchaPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDark(true);
        setContentView(R.layout.activity_register_one);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Closes this page when a FeedbackRepository event is posted, delivered on the main thread
     * because finish touches views and the window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(FeedbackRepository action) {
        finish();
    }

    @Override
    public void onResumed(boolean isWorkThreadCalled) {
        super.onResumed(isWorkThreadCalled);
        // 加载验证码
        if (isWorkThreadCalled) {
            refreshCaptcha();
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard and dismisses any open region dialog before the window goes away;
        // registerPresenter stays null until initPresenter assigns it, hence the check.
        ViewUtil.hideKeyboard(this, mobileEditText);
        if (registerPresenter != null) {
            registerPresenter.dismissDialog();
        }
        super.finish();
    }

    @Override
    public void initPresenter() {
        accountService = LogicRegistry.getInstance().getService(CommonLogic.class);
        registerPresenter = new RegionPickerPresenter(this);
        captchaPresenter = new CaptchaPresenterImpl(this);
    }

    @Override
    public void initViews() {
        regionText = findViewById(R.id.register_region_tv);
        areaCodeText = findViewById(R.id.register_area_code_tv);
        mobileEditText = findViewById(R.id.register_mobile_et);
        ConfirmButton nextButton = findViewById(R.id.register_next_btn);

        agreeTermsCheckBox = findViewById(R.id.register_agree_terms_cb);
        agreeTermsText = findViewById(R.id.register_agree_terms_tv);

        captchaEditText = findViewById(R.id.register_captcha_et);
        captchaImage = findViewById(R.id.register_captcha_iv);

        // The listener has to exist before it is attached, so it is built first; all three
        // clickable views share it, and onViewClick tells them apart by id.
        setupClickListener();
        regionText.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        captchaImage.setOnClickListener(clickListener);
        nextButton.addRelatedEditText(mobileEditText.getEditText());
        nextButton.addRelatedEditText(captchaEditText.getEditText());
        setupAgreementText();

        captchaEditText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        ActivityKeyboardResizer.attach(this);
    }

    @Override
    public void showRegionName(String regionName) {
        regionText.setText(regionName);
    }

    @Override
    public void showPhoneCode(String phoneCode) {
        areaCodeText.setText(phoneCode);
    }

    /**
     * CaptchaView callback; clearing the entry keeps an answer typed for an old image from being
     * submitted with a new one.
     */
    @Override
    public void showLoading() {
        captchaEditText.setText("");
    }

    @Override
    public void showCaptcha(Bitmap captchaBitmap) {
        captchaImage.setImageBitmap(captchaBitmap);
    }

    ////////////////// 内部方法 ////////////////////////

    // 下一步按钮点击
    private void onNextClick() {
        // A validation failure stops here with a toast, before any progress indicator is shown.
        if (!checkInput()) {
            return;
        }
        // The SMS code is not sent here; it is sent from onVerifySuccess once the captcha
        // presenter accepts the answer.
        verifyCaptcha();
    }

    // 初始化点击监听对象
    private void setupClickListener() {
        clickListener = this::onViewClick;
    }

    // 初始化同意等隐私条款的文字
    private void setupAgreementText() {
        // Builds one text from a plain lead-in followed by six linked segments in fixed order:
        // trade terms, CA terms, user agreement, privacy policy, personal information
        // authorization and sensitive personal information authorization. Each span covers its
        // whole segment, from 0 to its length, and is exclusive at both ends so the text appended
        // after it does not join the link.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(this.getString(R.string.register_agree_sub_text1));

        // Only this link gets a title string besides its URL; the others take a URL built by
        // WebViewHelper.buildFullUrl from a relative path or, for the privacy policy, from
        // IntentUtil.
        DFUrlSpan tradeTermSpan = new DFUrlSpan("https://app.broker.example/app/pdf/web/viewer.html?pdf=https://www.broker.example/plat_files/upload/png_upload/20190402/201904021554183420321.pdf",
                getString(R.string.register_trade_terms_title));
        SpannableString tradeTermSpannable = new SpannableString(
                this.getString(R.string.register_trade_terms_text));
        tradeTermSpannable.setSpan(tradeTermSpan, 0, tradeTermSpannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(tradeTermSpannable);

        DFUrlSpan caTermsSpan = new DFUrlSpan(
                WebViewHelper.buildFullUrl("app/protocol/caServerProtocol.html"));
        SpannableString caTermsSpanable = new SpannableString(
                this.getString(R.string.register_ca_terms_text));
        caTermsSpanable.setSpan(caTermsSpan, 0, caTermsSpanable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(caTermsSpanable);

        DFUrlSpan appTermsSpan = new DFUrlSpan(
                WebViewHelper.buildFullUrl("app/protocol/userAgreement.html"));
        SpannableString appTermsSpannable = new SpannableString(
                this.getString(R.string.user_terms_text));
        appTermsSpannable.setSpan(appTermsSpan, 0, appTermsSpannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(appTermsSpannable);

        DFUrlSpan privacyPolicySpan = new DFUrlSpan(IntentUtil.getPrivacyProtocolUrl());
        SpannableString privacyPolicySpannable = new SpannableString(
                this.getString(R.string.privacy_policy_text));
        privacyPolicySpannable.setSpan(privacyPolicySpan, 0, privacyPolicySpannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(privacyPolicySpannable);

        DFUrlSpan personInfoAuthSpan = new DFUrlSpan(
                WebViewHelper.buildFullUrl("app/protocol/personInfoAuthorization.html"));
        SpannableString personInfoAuthSpannable = new SpannableString(
                this.getString(R.string.register_person_info_auth));
        personInfoAuthSpannable.setSpan(personInfoAuthSpan, 0, personInfoAuthSpannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(personInfoAuthSpannable);

        DFUrlSpan sensitivePersonInfoAuthSpan = new DFUrlSpan(
                WebViewHelper.buildFullUrl("app/protocol/sensitivePersonInfoAuthorization.html"));
        SpannableString sensitivePersonInfoAuthSpannable = new SpannableString(
                this.getString(R.string.register_sensitive_persion_info_auth));
        sensitivePersonInfoAuthSpannable.setSpan(sensitivePersonInfoAuthSpan, 0,
                sensitivePersonInfoAuthSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(sensitivePersonInfoAuthSpannable);

        builder.append(" ");

        agreeTermsText.setText(builder);
        // Without LinkMovementMethod the spans would still be drawn, but taps on them would not
        // reach the links.
        agreeTermsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // 对输入进行合法性检查
    private boolean checkInput() {
        // Empty text fails before isValidPhone runs. Validity depends on the current region, so
        // the same number can pass for one region and fail for another. The terms box is checked
        // only after the number passes, so at most one toast appears per click.
        if (TextUtils.isEmpty(mobileEditText.getText())
                || !StringUtil.isValidPhone(mobileEditText.getText().toString(), registerPresenter.getRegion())) {
            ToastUtil.showShortToast(R.string.mobile_input_wrong_hint);
            return false;
        }
        if (!agreeTermsCheckBox.isChecked()) {
            ToastUtil.showShortToast(R.string.unselect_terms_hint);
            return false;
        }
        return true;
    }

    private void refreshCaptcha() {
        captchaPresenter.loadCaptcha();
    }

    private void openRegionSelector() {
        registerPresenter.showDialog(RegisterOneActivity.this);
    }

    private void verifyCaptcha() {
        // The progress shown here is hidden in the SMS callbacks, after onVerifySuccess has
        // chained into sendVerifyCode.
        showProgress();
        captchaPresenter.verifyCaptcha(captchaEditText.getText().toString());
    }

    /**
     * CaptchaView callback for an accepted answer; the progress shown by verifyCaptcha is still
     * visible at this point.
     */
    @Override
    public void onVerifySuccess() {
        sendVerifyCode();
    }

    /**
     * Requests an SMS code with the purpose "register" for the current region and typed number,
     * with the observer registered on getDisposables(). Each outcome hides the progress shown by
     * verifyCaptcha.
     */
    private void sendVerifyCode() {
        // 发送验证码
        accountService.sendSmsCode(registerPresenter.getRegion(), mobileEditText.getText().toString(),
                "register", new ResultObserver<Object>(getDisposables()) {
                    @Override
                    public void onSuccess(Object o) {
                        LogUtil.i(TAG, "获取短信验证码成功");
                        hideProgress();
                        openRegisterTwo();
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        // A failed request loads a new captcha, so the user answers again before
                        // retrying; the showToast path below keeps the current image.
                        LogUtil.i(TAG, "获取短信验证码失败，" + errorBean);
                        hideProgress();
                        ToastUtil.showShortToastText(errorBean.message);
                        refreshCaptcha();
                    }

                    @Override
                    public void showToast(String message) {
                        LogUtil.i(TAG, "获取短信验证码失败，" + message);
                        hideProgress();
                        ToastUtil.showShortToastText(message);
                    }
                });
    }

    // 打开注册第二步对应的页面
    private void openRegisterTwo() {
        Intent intent = new Intent(RegisterOneActivity.this, RegisterTwoActivity.class);
        // The extras carry the same region and number used for the SMS request, and
        // RegisterTwoActivity finishes at once if either is empty. This page stays open underneath
        // and closes on the FeedbackRepository event.
        intent.putExtra(RegisterTwoActivity.GCODE_EXTRA_KEY, registerPresenter.getRegion());
        intent.putExtra(RegisterTwoActivity.MOBILE_EXTRA_KEY, mobileEditText.getText().toString());
        startActivity(intent);
    }

    // 对点击的控件进行分发
    private void onViewClick(View view) {
        // Ids not matched by any branch are ignored.
        if (R.id.register_next_btn == view.getId()) {
            onNextClick();
        } else if (R.id.register_region_tv == view.getId()) {
            openRegionSelector();
        } else if (R.id.register_captcha_iv == view.getId()) {
            refreshCaptcha();
        }
    }
}
