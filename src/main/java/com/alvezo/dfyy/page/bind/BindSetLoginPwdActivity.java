/*
 * Second step of the third-party bind flow, reached from BindMobileActivity when binding reports
 * that the account must be registered. It takes the openId, region code, mobile number and
 * platform from the intent and asks for a password typed twice. It then calls
 * registerThirdPlatform with all of them. Success logs the user in, and the page closes when the
 * resulting login event arrives on EventBus.
 */
package com.alvezo.dfyy.page.bind;

import app.account.UserSession;
import app.http.callback.ResultObserver;
import app.logic.LogicRegistry;
import app.logic.UserLogic;
import app.feedback.model.FeedbackRepository;
import app.util.ToastUtil;
import app.util.ViewUtil;
import app.util.ActivityKeyboardResizer;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.user.bean.UserInfo;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.base.AppBaseActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.ConfirmButton;
import com.alvezo.dfyy.widget.text.CommonEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindSetLoginPwdActivity extends AppBaseActivity {

    public static final String TAG = "BindSetLoginPwdActivity";
    public static final String EXTRA_OPENID = "EXTRA_OPENID";
    public static final String EXTRA_GCODE = "EXTRA_GCODE";
    public static final String EXTRA_MOBILE = "EXTRA_MOBILE";
    public static final String EXTRA_PLATFORM = "EXTRA_PLATFORM";

    public CommonEditText passwordEdit;
    public CommonEditText confirmPasswordEdit;

    public UserLogic userApi;

    public String openId;
    /**
     * The region value the previous page took from its region picker, passed on unchanged to the
     * register call.
     */
    public String gCode;
    public String mobile;
    public String platform;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDark(true);
        Intent it = getIntent();
        if (it != null) {
            openId = it.getStringExtra(EXTRA_OPENID);
            gCode = it.getStringExtra(EXTRA_GCODE);
            mobile = it.getStringExtra(EXTRA_MOBILE);
            platform = it.getStringExtra(EXTRA_PLATFORM);
        }
        LogUtil.i(TAG, platform + "绑定手机号-设置登录密码页， openId=" + openId);
        // Called after the extras are read, because setContentView runs initViews and
        // initPresenter.
        setContentView(R.layout.activity_bind_set_login_pwd);
    }

    @Override
    public void finish() {
        // Hides the keyboard attached to the confirm field before the base finish dismisses the
        // loading dialog.
        ViewUtil.hideKeyboard(this, confirmPasswordEdit);
        super.finish();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(FeedbackRepository event) {
        finish();
    }

    @Override
    public void initPresenter() {
        userApi = LogicRegistry.getInstance().getService(UserLogic.class);
    }

    @Override
    public void initViews() {
        passwordEdit = findViewById(R.id.set_login_pwd_et);
        confirmPasswordEdit = findViewById(R.id.set_login_pwd_again_et);
        ConfirmButton confirmButton = findViewById(R.id.set_login_pwd_btn);
        confirmButton.addRelatedEditText(passwordEdit.getEditText());
        confirmButton.addRelatedEditText(confirmPasswordEdit.getEditText());

        // Together with the minimum in checkInput, a password must be 8 to 16 characters: 7
        // characters fail the length check, and a 17th typed character is dropped by the filter.
        passwordEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        confirmPasswordEdit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        // There is only one listener, so onViewClick needs no id check.
        confirmButton.setOnClickListener(v -> onViewClick(v));
        ActivityKeyboardResizer.attach(this);
    }


    private void onViewClick(View v) {
        if (checkInput()) {
            register2();
        }
    }

    private void register2() {
        // The loading dialog stays up until removeDisposable in the observer hides it.
        showProgress();
        // The password sent comes from the first field; the confirm field only has to match it.
        userApi.registerThirdPlatform(platform, openId, gCode,
                mobile,
                passwordEdit.getText().toString(),
                new ResultObserver<UserInfo>(getDisposables()) {
                    @Override
                    public void onFailure(ErrorBean error) {
                        LogUtil.i(TAG, platform + "注册失败，" + error);
                        ToastUtil.showShortToastText(error.message);
                    }

                    @Override
                    public void onSuccess(UserInfo data) {
                        LogUtil.i(TAG, platform + "注册成功");
                        if (data != null) {
                            // Logs the user in. The page closes through
                            // onLoginSuccessEvent, which the login posts.
                            UserSession.login(data);
                        }
                    }

                    @Override
                    public void showToast(String message) {
                        LogUtil.i(TAG, platform + "注册失败，" + message);
                        ToastUtil.showShortToastText(message);
                    }

                    @Override
                    public void removeDisposable() {
                        hideProgress();
                    }
                });
    }


    private boolean checkInput() {
        // The keyboard is hidden on every submit attempt, even when validation then fails and a
        // toast is shown.
        ViewUtil.hideKeyboard(this, confirmPasswordEdit);
        if (TextUtils.isEmpty(passwordEdit.getText())) {
            ToastUtil.showShortToast(R.string.password_empty_hint);
            return false;
        }
        if (passwordEdit.getText().length() < 8) {
            ToastUtil.showShortToast(R.string.password_input_nonstandard_hint);
            return false;
        }

        // The comparison is exact and case-sensitive, so "Abcdefgh" and "abcdefgh" do not match.
        if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
            ToastUtil.showShortToast(R.string.pwd_two_pwd_not_match_hint);
            return false;
        }
        return true;
    }
}
