/*
 * Login screen that collects the region, mobile number and password and passes them to a
 * LoginPresenter, while a RegionPickerPresenter owns region choice and pushes the code and name
 * back through showPhoneCode and showRegionName. A static list of LoginCallback objects is shared
 * by every instance. start(Context, LoginCallback) adds to it, and finish() reports
 * UserSession.isLoggedIn() to each entry and then empties it. initData reads both the presenters
 * and the views, so initPresenter and initViews must have run before it. onLoginSuccess is empty,
 * so a successful login does not close the screen through that path. The activity closes when a
 * FeedbackRepository event arrives on the event bus.
 */
package com.alvezo.dfyy.page.login;

import app.account.UserSession;
import app.feedback.model.FeedbackRepository;
import app.module.login.LoginCallback;
import app.module.login.LoginContract;
import app.web.WebViewHelper;
import app.region.picker.RegionPickerContract;
import app.region.picker.RegionPickerPresenter;
import app.util.IntentUtil;
import app.util.ViewUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.user.bean.User;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.page.register.RegisterOneActivity;
import com.alvezo.dfyy.page.setting.pwd.VerifyIdentityActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ConfirmButton;
import com.alvezo.dfyy.widget.text.CommonEditText;
import com.alvezo.dfyy.widget.text.DFUrlSpan;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */

public class LoginActivity extends AppBaseActivity implements LoginContract.View, RegionPickerContract.View2 {
    public static final String TAG = "LoginActivity";

    /**
     * Static and created lazily by start(Context, LoginCallback). It outlives any single activity
     * and is emptied only by notifyLoginResult.
     */
    public static List<LoginCallback> loginCallbacks;
    public TextView regionTv;
    public TextView areaCodeTv;
    public CommonEditText mobileEt;
    public CommonEditText passwordEt;
    public CheckBox agreeTermsCb;
    public TextView userTermsTv;
    public View.OnClickListener clickListener;

    public LoginContract.Presenter loginPresenter;
    public RegionPickerContract.Presenter regionPresenter;

    private void onRegionClick() {
        regionPresenter.showDialog(this);
    }

    private void toForgetPassword() {
        startActivity(new Intent(this, VerifyIdentityActivity.class));
    }

    private void toRegister() {
        startActivity(new Intent(this, RegisterOneActivity.class));
    }

    private void initClickListener() {
        // One listener serves every clickable view, and onViewClick branches on the view id.
        clickListener = this::onViewClick;
    }

    private void login() {
        ViewUtil.hideKeyboard(this, passwordEt);
        // The country code comes from the region presenter's current region, not from a text view,
        // so phone validation uses whatever selectRegion last stored.
        loginPresenter.login(regionPresenter.getRegion(), mobileEt.getText().toString(),
                passwordEt.getText().toString(), agreeTermsCb.isChecked());
    }

    public static void notifyLoginResult() {
        if (loginCallbacks != null) {
            // Login state is read once and given to every callback, so closing the screen without
            // logging in sends false to all of them.
            boolean isLogin = UserSession.isLoggedIn();

            // Size is fixed before the loop, so a callback that calls start() again and adds
            // itself is not notified in this pass and is then removed by clear().
            int size = loginCallbacks.size();
            for (int i = 0; i < size; ++i) {
                LoginCallback callback = loginCallbacks.get(i);
                if (callback != null) {
                    callback.onLoginResult(isLogin);
                }
            }

            LogUtil.d(TAG, "onLoginResultCallback isLogin=" + isLogin + ",callbackCount=" + loginCallbacks.size());

            // Clear callbacks.
            loginCallbacks.clear();
        }
    }

    private void loginWithWeixin() {
        loginPresenter.loginWithPlatform("weixin");
    }

    /**
     * Builds the agreement sentence as: prompt text, then a terms link, then "and", then a privacy
     * link, then a space. LinkMovementMethod is what makes the URL spans respond to taps.
     */
    private void initTermsText() {
        SpannableStringBuilder styles = new SpannableStringBuilder();
        styles.append(getString(R.string.read_and_agree_terms_text));

        DFUrlSpan termsSpan = new DFUrlSpan(WebViewHelper.buildFullUrl("app/protocol/userAgreement.html"));
        SpannableString terms = new SpannableString(getString(R.string.user_terms_text));
        // The span covers the whole string from 0 to its length, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text appended afterwards outside the link.
        terms.setSpan(termsSpan, 0, terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styles.append(terms);

        styles.append(getString(R.string.text_and));

        DFUrlSpan privacySpan = new DFUrlSpan(IntentUtil.getPrivacyProtocolUrl());
        SpannableString privacy = new SpannableString(getString(R.string.privacy_policy_text));
        privacy.setSpan(privacySpan, 0, privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styles.append(privacy);

        styles.append(" ");
        userTermsTv.setText(styles);
        userTermsTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onViewClick(View view) {
        // Ids that match no branch are ignored.
        if (R.id.login_close_iv == view.getId()) {
            finish();
        } else if (R.id.login_register_tv == view.getId()) {
            toRegister();
        } else if (R.id.login_forget_pwd_tv == view.getId()) {
            toForgetPassword();
        } else if (R.id.login_region_tv == view.getId()) {
            onRegionClick();
        } else if (R.id.login_btn == view.getId()) {
            login();
        } else if (R.id.login_weixin_iv == view.getId()) {
            loginWithWeixin();
        }
    }

    @Override
    public void showPhoneCode(String phoneCode) {
        areaCodeTv.setText(phoneCode);
    }

    @Override
    public void showRegionName(String regionName) {
        regionTv.setText(regionName);
    }

    @Override
    public void finish() {
        LogUtil.d(TAG, "finish");

        // Hides the keyboard and dismisses the region dialog before closing. regionPresenter is
        // null-checked, while passwordEt is used as is.
        ViewUtil.hideKeyboard(this, passwordEt);

        if (regionPresenter != null) {
            regionPresenter.dismissDialog();
        }

        // Runs before super.finish(), so every path that finishes this activity reports the login
        // result, including the close button and the bus event.
        notifyLoginResult();

        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the presenter, which hands it to the share SDK once a WeChat
        // login has created it.
        loginPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDark(true);

        setContentView(R.layout.activity_login);
    }

    @Override
    public void onDestroy() {
        if (loginPresenter != null) {
            loginPresenter.onDestroy();
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(FeedbackRepository event) {
        finish();
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void initPresenter() {
        loginPresenter = new LoginPresenter(this, this);
        regionPresenter = new RegionPickerPresenter(this);
    }

    @Override
    public void initData() {
        // Get default region.
        User lastUser = UserSession.getUser();
        // The presenter's current region is the fallback. A saved user's gcode replaces it only
        // when non-empty, so a user with an empty gcode keeps the presenter's region.
        String defaultRegion = regionPresenter.getRegion();
        if (lastUser != null) {
            if (!TextUtils.isEmpty(lastUser.gcode)) {
                defaultRegion = lastUser.gcode;
            }

            mobileEt.setText(lastUser.mobile);
            // Puts the cursor after the prefilled number.
            mobileEt.getEditText().setSelection(mobileEt.getText().length());
        }
        // Applying the region here triggers the presenter's showPhoneCode and showRegionName
        // updates.
        regionPresenter.selectRegion(defaultRegion);
    }

    @Override
    public void initViews() {
        ImageView closeIv = (ImageView) findViewById(R.id.login_close_iv);
        TextView registerTv = (TextView) findViewById(R.id.login_register_tv);
        regionTv = (TextView) findViewById(R.id.login_region_tv);
        areaCodeTv = (TextView) findViewById(R.id.login_area_code_tv);
        mobileEt = (CommonEditText) findViewById(R.id.login_mobile_et);
        passwordEt = (CommonEditText) findViewById(R.id.login_password_et);
        TextView forgetPwdTv = (TextView) findViewById(R.id.login_forget_pwd_tv);
        ConfirmButton loginButton = (ConfirmButton) findViewById(R.id.login_btn);
        agreeTermsCb = (CheckBox) findViewById(R.id.login_agree_terms_cb);
        userTermsTv = (TextView) findViewById(R.id.login_user_terms_tv);

        initClickListener();

        closeIv.setOnClickListener(clickListener);
        registerTv.setOnClickListener(clickListener);
        forgetPwdTv.setOnClickListener(clickListener);
        regionTv.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        findViewById(R.id.login_weixin_iv).setOnClickListener(clickListener);

        // Registers both input fields with the login button.
        loginButton.addRelatedEditText(mobileEt.getEditText());
        loginButton.addRelatedEditText(passwordEt.getEditText());

        initTermsText();

        // Caps the password at 16 characters. setFilters replaces any filters already on the
        // field.
        passwordEt.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
    }

    public static void start(Context activity) {
        Intent intent = new Intent(activity, LoginActivity.class);

        // Set flags.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        activity.startActivity(intent);
    }

    public static void start(Context activity, LoginCallback callback) {
        // A null callback is skipped, but the screen still opens. A callback added while a login
        // screen is already open is reported by whichever instance finishes next.
        if (callback != null) {
            if (loginCallbacks == null) {
                loginCallbacks = new ArrayList<>();
            }
            loginCallbacks.add(callback);
        }

        start(activity);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getAnimType() {
        return 2;
    }
}
