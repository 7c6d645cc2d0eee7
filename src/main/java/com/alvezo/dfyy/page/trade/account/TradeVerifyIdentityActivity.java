/*
 * Collects a trade account, ID card number, email (reset mode only), region and mobile number,
 * plus an image captcha, and asks the server to verify identity and send an SMS before opening
 * either the trade password reset screen or the account unlock screen. The type string, read in
 * onCreate and kept across recreation, decides email visibility, email validation, the operate
 * code sent to the server and the destination screen. On a tap of next, checkInput runs first,
 * then the captcha presenter verifies the typed captcha. Its onVerifySuccess callback triggers
 * submitVerify, whose observer either navigates or reloads the captcha. A PageFinishEvent on the
 * event bus closes the page.
 */
package com.alvezo.dfyy.page.trade.account;

import app.input.filter.LeadingAlnumFilter;
import app.input.filter.PageFinishEvent;
import app.http.callback.ResultObserver;
import app.account.UserSession;
import app.logic.AccountLogic;
import app.logic.LogicRegistry;
import app.region.picker.RegionData;
import app.region.picker.RegionPickerContract;
import app.region.picker.RegionPickerPresenter;
import app.ui.captcha.CaptchaContract;
import app.ui.captcha.CaptchaPresenterImpl;
import app.util.ActivityKeyboardResizer;
import app.util.IntentUtil;
import app.util.StringUtil;
import app.util.ToastUtil;
import app.util.ViewUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.user.bean.User;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.page.trade.account.pwd.ResetTradePwdActivity;
import com.alvezo.dfyy.page.trade.account.unlock.TradeAccountUnlockActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ConfirmButton;
import com.alvezo.dfyy.widget.dialog.BaseDialog;
import com.alvezo.dfyy.widget.dialog.CommonDialog;
import com.alvezo.dfyy.widget.text.CommonEditText;
import com.alvezo.dfyy.widget.text.TelSpan;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 身份校验页面，用于重置交易密码和解锁交易账号
 */
public class TradeVerifyIdentityActivity extends AppBaseActivity implements RegionPickerContract.View2, CaptchaContract.CaptchaView{
    public static final String TAG = "TradeVerifyIdentityActivity";

    /**
     * Intent extra holding the mode; start and onCreate accept only TYPE_RESET or TYPE_UNLOCK
     * here.
     */
    public static final String KEY_TYPE = "EXTRA_TYPE";
    public static final String TYPE_RESET = "reset";  // 重置交易密码
    public static final String TYPE_UNLOCK = "unlock"; // 解锁交易账号

    public static final String KEY_EXTRA_ACCOUNT = "EXTRA_ACCOUNT";  // 传入的账号

    /**
     * Keys for the saved-instance bundle, written in onSaveInstanceState and read back in onCreate
     * and onRestoreInstanceState.
     */
    public static final String KEY_STATE_TYPE = "TYPE";
    public static final String KEY_STATE_ACCOUNT = "ACCOUNT";
    public static final String KEY_STATE_IDCARD = "IDCARD";
    public static final String KEY_STATE_EMAIL = "EMAIL";
    public static final String KEY_STATE_GCODE = "GCODE";
    public static final String KEY_STATE_MOBILE = "MOBILE";

    /**
     * Mode of the page, compared against TYPE_RESET and TYPE_UNLOCK throughout; it is taken from
     * the intent and then overridden by saved state on recreation.
     */
    public String type;
    public String account;

    public CommonEditText accountEt;
    public CommonEditText idCardEt;
    public LinearLayout emailLayout;
    public CommonEditText emailEt;
    public View emailDivider;

    public TextView regionTv;
    public TextView areaCodeTv;
    public CommonEditText mobileEt;
    public CommonEditText captchaEt;
    public ImageView captchaIv;

    public ConfirmButton nextButton;

    public TextView serviceTelTv;

    /**
     * Help dialog for the ID card field, created lazily on the first help tap, reused afterwards
     * and dismissed in finish.
     */
    public CommonDialog dialog;

    public View.OnClickListener clickListener;
    public AccountLogic api;

    public RegionPickerContract.Presenter regionPresenter;
    public CaptchaContract.CaptchaPresenter captchaPresenter;

    /**
     * 检测是否符合规范
     *
     * @return true表示符合规范
     */
    private boolean checkInput() {
        // The account must have at least 9 characters; initViews caps input at 12 digits, so
        // accepted lengths are 9 to 12 (for example, "12345678" is rejected).
        if (TextUtils.isEmpty(accountEt.getText().toString())
                || accountEt.getText().toString().length() < 9) {
            ToastUtil.showShortToast(R.string.trade_account_input_wrong_hint);
            return false;
        }
        // Email is validated only in reset mode, because initData hides the email row in unlock
        // mode.
        if (TYPE_RESET.equals(type) && !StringUtil.isEmail(emailEt.getText().toString())) {
            ToastUtil.showShortToast(R.string.email_input_wrong_hint);
            return false;
        }
        // The phone number is validated against the currently selected region code, so the same
        // digits can pass or fail depending on the region chosen.
        if (TextUtils.isEmpty(mobileEt.getText())
                || !StringUtil.isValidPhone(mobileEt.getText().toString(), regionPresenter.getRegion())) {
            ToastUtil.showShortToast(R.string.mobile_input_wrong_hint);
            return false;
        }

        return true;
    }

    @Override
    public void finish() {
        // Hides the keyboard and dismisses the region picker and help dialog before the window
        // closes, so no dialog is left attached to a finishing activity.
        ViewUtil.hideKeyboard(this, mobileEt);
        if (regionPresenter != null) {
            regionPresenter.dismissDialog();
        }
        BaseDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // account is normalised to an empty string when the extra is absent; later checks use
            // TextUtils.isEmpty, which also covers the null left when there is no intent.
            type = intent.getStringExtra(KEY_TYPE);
            account = StringUtil.nullToEmpty(intent.getStringExtra(KEY_EXTRA_ACCOUNT));
        }

        // On recreation the saved type wins over the intent; a missing key yields "", which fails
        // the check below.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString(KEY_STATE_TYPE, "");
        }

        LogUtil.i(TAG, "身份验证页，" + type + ", " + account);


        // Any other type, including null, finishes at once and returns before the layout is set.
        if (!TYPE_RESET.equals(type) && !TYPE_UNLOCK.equals(type)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_trade_verify_identity);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 恢复数据
        accountEt.setText(savedInstanceState.getString(KEY_STATE_ACCOUNT, ""));
        idCardEt.setText(savedInstanceState.getString(KEY_STATE_IDCARD, ""));
        emailEt.setText(savedInstanceState.getString(KEY_STATE_EMAIL, ""));

        regionPresenter.selectRegion(savedInstanceState.getString(KEY_STATE_GCODE, RegionData.getDefaultCode()));
        mobileEt.setText(savedInstanceState.getString(KEY_STATE_MOBILE, ""));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保留输入过程中的数据
        outState.putString(KEY_STATE_TYPE, type);
        outState.putString(KEY_STATE_ACCOUNT, accountEt.getText().toString());
        outState.putString(KEY_STATE_IDCARD, idCardEt.getText().toString());
        outState.putString(KEY_STATE_EMAIL, emailEt.getText().toString());

        outState.putString(KEY_STATE_GCODE, regionPresenter.getRegion());
        outState.putString(KEY_STATE_MOBILE, mobileEt.getText().toString());
    }

    /**
     * Runs on the main thread so finish is called from the UI thread; delivery depends on
     * useEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeVerifyCloseEvent(PageFinishEvent closeEvent) {
        // 收到页面关闭事件
        finish();
    }

    @Override
    public void initPresenter() {
        // api is the AccountLogic service from the registry and is used by submitVerify; both
        // presenters take this activity as their view.
        api = LogicRegistry.getInstance().getService(AccountLogic.class);
        regionPresenter = new RegionPickerPresenter(this);
        captchaPresenter = new CaptchaPresenterImpl(this);
    }

    @Override
    public void initData() {
        // LinkMovementMethod is what lets the TelSpan ranges built by buildServiceTelText respond
        // to taps.
        serviceTelTv.setText(buildServiceTelText(this));
        serviceTelTv.setMovementMethod(LinkMovementMethod.getInstance());

        // 重置交易密码才需要输入邮箱
        if (TYPE_RESET.equals(type)) {
            emailLayout.setVisibility(View.VISIBLE);
            emailDivider.setVisibility(View.VISIBLE);
            // In reset mode the email field joins the fields nextButton is tied to, alongside the
            // mobile, captcha, account and ID fields added in initViews.
            nextButton.addRelatedEditText(emailEt.getEditText());
        } else {
            emailLayout.setVisibility(View.GONE);
            emailDivider.setVisibility(View.GONE);
        }

        // 有账号则输入账号
        if (!TextUtils.isEmpty(account)) {
            accountEt.setText(account);
            // Places the cursor after the prefilled account.
            accountEt.getEditText().setSelection(account.length());
        }

        // Starts from the presenter's current region and replaces it with the logged-in user's
        // gcode when non-empty. The mobile number is prefilled the same way, and selectRegion is
        // called once with the result.
        String gcode = regionPresenter.getRegion();

        // 如果用户已登录，则使用用户的默认手机和归属信息
        if (UserSession.isLoggedIn()) {
            User user = UserSession.getUser();
            if (user != null) {
                if (!TextUtils.isEmpty(user.gcode)) {
                    gcode = user.gcode;
                }

                if (!TextUtils.isEmpty(user.mobile)) {
                    mobileEt.setText(user.mobile);
                }
            }
        }
        regionPresenter.selectRegion(gcode);
    }

    @Override
    public void initViews() {
        accountEt = findViewById(R.id.verify_trade_account_et);
        idCardEt = findViewById(R.id.verify_idcard_number_et);
        emailLayout = findViewById(R.id.verify_email_ll);
        emailEt = findViewById(R.id.verify_email_et);
        emailDivider = findViewById(R.id.verify_email_divider);

        regionTv = findViewById(R.id.verity_region_tv);
        areaCodeTv = findViewById(R.id.verify_area_code_tv);
        mobileEt = findViewById(R.id.verify_mobile_et);
        captchaEt = findViewById(R.id.verify_captcha_et);
        captchaIv = findViewById(R.id.verify_captcha_iv);

        nextButton = findViewById(R.id.verity_next_btn);
        serviceTelTv = findViewById(R.id.verify_service_tel_tv);

        nextButton.addRelatedEditText(mobileEt.getEditText());
        nextButton.addRelatedEditText(captchaEt.getEditText());
        nextButton.addRelatedEditText(accountEt.getEditText());
        nextButton.addRelatedEditText(idCardEt.getEditText());

        initClickListener();
        findViewById(R.id.verify_idcard_number_help_iv).setOnClickListener(clickListener);
        regionTv.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        captchaIv.setOnClickListener(clickListener);

        // The captcha is limited to 8 characters; the account accepts only digits, up to 12, which
        // bounds the 9-character minimum in checkInput.
        captchaEt.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        accountEt.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        accountEt.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        emailEt.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // The ID card field accepts only what LeadingAlnumFilter lets through.
        idCardEt.getEditText().setFilters(new InputFilter[]{new LeadingAlnumFilter()});

        ActivityKeyboardResizer.attach(this);
    }

    // 设置View的点击监听
    private void initClickListener() {
        // One method reference serves every clickable view; onViewClick dispatches by view id.
        clickListener = this::onViewClick;
    }

    private void onViewClick(View v) {
        if (R.id.verify_idcard_number_help_iv == v.getId()) {
            showIdCardHelp();
        } else if (R.id.verity_region_tv == v.getId()) {
            showRegionPicker();
        } else if (R.id.verity_next_btn == v.getId()) {
            // Input is checked locally before the captcha is sent, so the server call only follows
            // both a passing checkInput and a verified captcha.
            if (checkInput()) {
                submitCaptcha();
            }
        } else if (R.id.verify_captcha_iv == v.getId()) {
            requestCaptcha();
        }
    }

    @Override
    public void showLoading() {
        // The presenter's loading signal clears the typed captcha text.
        captchaEt.setText("");
    }

    @Override
    public void showPhoneCode(String phoneCode) {
        areaCodeTv.setText(phoneCode);
    }

    @Override
    public void showRegionName(String showName) {
        regionTv.setText(showName);
    }

    private void showIdCardHelp() {
        // Built on the first help tap only; later taps show the same dialog.
        if (dialog == null) {
            dialog = new CommonDialog(this,
                    getString(R.string.idcard_number_hint),
                    getString(R.string.action_know_and_close),
                    null);
        }

        dialog.show();
    }

    private void showRegionPicker() {
        regionPresenter.showDialog(this);
    }

    /**
     * 验证码提交
     */
    private void submitCaptcha() {
        // Progress shown here is hidden only in the api observer callbacks of submitVerify.
        showProgress();
        captchaPresenter.verifyCaptcha(captchaEt.getText().toString());
    }

    /**
     * 请求验证码
     */
    private void requestCaptcha() {
        captchaPresenter.loadCaptcha();
    }

    @Override
    public void showCaptcha(Bitmap captcha) {
        captchaIv.setImageBitmap(captcha);
    }

    @Override
    public void onVerifySuccess() {
        // Reached after the captcha presenter accepts the typed code; it starts the identity
        // request.
        submitVerify();
    }

    /**
     * 提交身份信息并获取短信验证码
     */
    private void submitVerify() {
        // Maps the mode to the server's operate code; onCreate already finished for any other
        // type, so one branch always applies.
        String operate = "";
        if (TYPE_RESET.equals(type)) {
            operate = "modaccountpwd"; // 重置交易密码
        } else if (TYPE_UNLOCK.equals(type)) {
            operate = "unlockaccount"; // 解锁交易账号
        }

        // The email text is sent in both modes. The observer is registered with getDisposables()
        // so the request is tied to this page's disposables.
        api.verifyIdentityAndSendSms(
                accountEt.getText().toString(),
                idCardEt.getText().toString(),
                emailEt.getText().toString(),
                regionPresenter.getRegion(),
                mobileEt.getText().toString(),
                operate,
                new ResultObserver(getDisposables()) {
                    @Override
                    public void onSuccess(Object obj) {
                        // On success the progress is hidden and navigateToAction opens the screen
                        // for the current mode.
                        LogUtil.i(TAG, "验证用户身份信息并获取短信验证码成功");
                        hideProgress();

                        proceedAfterVerify(TradeVerifyIdentityActivity.this);
                    }

                    @Override
                    public void onFailure(ErrorBean errorBean) {
                        // On failure the server message is shown and a new captcha is loaded, so
                        // the user must solve a fresh one before retrying.
                        LogUtil.i(TAG, "验证用户身份信息并获取短信验证码失败，" + errorBean);
                        hideProgress();
                        ToastUtil.showLongToastText(errorBean.message);

                        requestCaptchaAgain(TradeVerifyIdentityActivity.this);
                    }

                    // This path hides progress and shows a short toast but does not reload the
                    // captcha, unlike onFailure.
                    @Override
                    public void showToast(String message) {
                        LogUtil.i(TAG, "验证用户身份信息并获取短信验证码失败，" + message);
                        hideProgress();
                        ToastUtil.showShortToastText(message);
                    }
                }
        );

    }

    /**
     * 启动交易解锁等后续动作
     */
    public static void proceedAfterVerify(TradeVerifyIdentityActivity activity) {
        // Forwards to the private navigateToAction on the given activity.
        activity.navigateToAction();
    }

    /**
     * Forwards to requestCaptcha on the given activity, as onFailure does.
     */
    public static void requestCaptchaAgain(TradeVerifyIdentityActivity activity) {
        activity.requestCaptcha();
    }

    private void navigateToAction() {
        // Reset mode passes the email to ResetTradePwdActivity; unlock mode omits it, matching the
        // hidden email row.
        if (TYPE_RESET.equals(type)) {
            ResetTradePwdActivity.launch(this,
                    /* 交易账号 */ accountEt.getText().toString(),
                    /* 身份证号码 */ idCardEt.getText().toString(),
                    /* 预留邮箱 */ emailEt.getText().toString(),
                    /* 归属地 */ regionPresenter.getRegion(),
                    /* 预留手机 */ mobileEt.getText().toString());
        } else if (TYPE_UNLOCK.equals(type)) {
            TradeAccountUnlockActivity.launch(this,
                    /* 交易账号 */ accountEt.getText().toString(),
                    /* 身份证号码 */ idCardEt.getText().toString(),
                    /* 归属地 */ regionPresenter.getRegion(),
                    /* 预留手机 */ mobileEt.getText().toString());
        }
    }

    @Override
    public boolean useEventBus() {
        // Turns on event bus registration so onTradeVerifyCloseEvent can receive PageFinishEvent.
        return true;
    }

    /**
     * 启动身份验证页
     *
     * @param context 上下文
     * @param type    验证页面的种类
     *                @see TradeVerifyIdentityActivity#TYPE_RESET  表示需要重置交易密码
     *                @see TradeVerifyIdentityActivity#TYPE_UNLOCK 表示需要解锁交易账号
     * @param account 账号
     */
    public static void start(final Context context, final String type, final String account) {
        // An unknown type returns without launching anything, mirroring the check in onCreate.
        if (!TYPE_RESET.equals(type) && !TYPE_UNLOCK.equals(type)) {
            return;
        }

        // The launch is wrapped in IntentUtil.runAfterLogin rather than started directly.
        IntentUtil.runAfterLogin(context, () -> {
            Intent intent = new Intent(context, TradeVerifyIdentityActivity.class);
            intent.putExtra(KEY_TYPE, type);
            intent.putExtra(KEY_EXTRA_ACCOUNT, account);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
            // Android.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        });
    }

    /**
     * 构造客服电话显示内容
     */
    private SpannableStringBuilder buildServiceTelText(Context context) {
        // Produces "text1 tel1 text2 tel2", with a TelSpan over each number. For example, if text1
        // has 4 characters, the first span starts at 5, after the appended space. The first span
        // also covers its trailing space. SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends from
        // extending either span.
        SpannableStringBuilder serviceTel = new SpannableStringBuilder();
        serviceTel.append(context.getString(R.string.trade_cs_tel_text1));
        serviceTel.append(" ");

        // 电话1
        String tel = context.getString(R.string.customer_service_tel_1);
        int telTextStartPosition = serviceTel.length();
        serviceTel.append(tel);
        serviceTel.append(" ");
        serviceTel.setSpan(new TelSpan(tel), telTextStartPosition, serviceTel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        serviceTel.append(context.getString(R.string.trade_cs_tel_text2));
        serviceTel.append(" ");

        // 电话2
        tel = context.getString(R.string.customer_service_tel_2);
        telTextStartPosition = serviceTel.length();
        serviceTel.append(tel);
        serviceTel.setSpan(new TelSpan(tel), telTextStartPosition, serviceTel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return serviceTel;
    }

    @Override
    public void onResumed(boolean isColdStart) {
        super.onResumed(isColdStart);
        // The first captcha is fetched only on a cold start; later resumes keep the image already
        // shown.
        if (isColdStart) {
            requestCaptcha();
        }
    }
}
