/*
 * Handles mobile-number login and WeChat login for a LoginContract.View. Mobile input is checked
 * in validateInput, sent through UserLogic, and on success stored with UserSession.login before
 * the view is told. The WeChat path lazily builds a Umeng UMShareAPI and one reused auth listener;
 * when authorization returns data, it is wrapped in ThirdPlatformInfo and sent to UserLogic. The
 * platformName field links loginWithPlatform to the later callbacks. The activity must forward
 * onActivityResult for authorization to complete, and onDestroy releases the share API.
 */
package com.alvezo.dfyy.page.login;

import app.account.UserSession;
import app.http.ApiConfig;
import app.http.callback.ResultObserver;
import app.logic.LogicRegistry;
import app.logic.UserLogic;
import app.module.login.LoginContract;
import app.util.StringUtil;
import app.util.ToastUtil;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.user.bean.ThirdPlatformInfo;
import com.alvezo.dfyy.api.user.bean.User;
import com.alvezo.dfyy.api.user.bean.UserInfo;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.bind.BindMobileActivity;
import com.alvezo.dfyy.util.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */

public class LoginPresenter implements LoginContract.Presenter {
    public static final String TAG = "LoginPresenter";

    public LoginContract.View view;
    public Activity activity;
    public UserLogic loginApi;
    public UMShareAPI shareApi;
    public UMAuthListener authListener;
    /**
     * Set by loginWithPlatform and read later when authorization completes and in log lines. A
     * newer call overwrites it before an older request finishes.
     */
    public String platformName;

    public LoginPresenter(LoginContract.View v, Activity activity) {
        this.view = v;
        this.activity = activity;
        // The service is looked up once and reused for every request from this presenter.
        loginApi = LogicRegistry.getInstance().getService(UserLogic.class);
    }

    @Override
    public void onDestroy() {
        // Released only if created, and it is created only by a WeChat login attempt.
        if (shareApi != null) {
            shareApi.release();
        }
    }

    private boolean validateInput(String countryCode, String phone, String password, boolean agree) {
        // Checks stop at the first failure with one toast, so an empty phone with the terms box
        // unchecked shows only the mobile hint.
        if (TextUtils.isEmpty(phone) || !StringUtil.isValidPhone(phone, countryCode)) {
            ToastUtil.showShortToast(R.string.mobile_input_wrong_hint);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast(R.string.pwd_input_wrong_hint);
            return false;
        }
        if (!agree) {
            ToastUtil.showShortToast(R.string.unselect_terms_hint);
            return false;
        }

        return true;
    }

    @Override
    public void login(String countryCode, String phone, String password, boolean agree) {
        if (validateInput(countryCode, phone, password, agree)) {
            loginWithMobile(countryCode, phone, password);
        }
    }

    private void loginWithMobile(String gcode, String mobile, String pwd) {
        view.showProgress();
        // Progress is shown before the request, and hideProgress sits in the observer's
        // removeDisposable hook rather than in the success or failure branches.
        loginApi.loginWithMobile(gcode, mobile, pwd, new ResultObserver<UserInfo>(view.getDisposables()) {
            @Override
            public void removeDisposable() {
                view.hideProgress();
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                LogUtil.i(TAG, "登录成功," + userInfo);
                // A null result saves nothing, records no event and does not notify the view.
                if (userInfo != null) {
                    // 保存用户登录信息
                    UserSession.login(userInfo);
                    // 统计登录成功
                    sendLoginEvent(true, userInfo.user);
                    // 登录成功回调
                    view.onLoginSuccess();
                }
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(TAG, "登录失败," + errorBean);
                // Both failure hooks toast the message and record a failed login event.
                ToastUtil.showShortToastText(errorBean.message);
                // 统计登录失败
                sendLoginEvent(false, null);
            }

            @Override
            public void showToast(String toast) {
                LogUtil.i(TAG, "登录失败," + toast);
                ToastUtil.showShortToastText(toast);
                // 统计登录失败
                sendLoginEvent(false, null);
            }
        });
    }

    /**
     * 登录结果事件统计
     */
    private void sendLoginEvent(boolean flag, User user) {
        Map<String, String> map = new HashMap<>();
        // Result is "1" or "0". Region and userid are added only on success with a non-null user,
        // so a success whose user is null sends just the result.
        map.put("result", flag ? "1" : "0");
        if (flag && user != null) {
            map.put("region", user.gcode);
            map.put("userid", user.uid);
        }

        MobclickAgent.onEvent(DFApp.getInstance().getApplication(), "app_dfzqhk_yy_cellphonelogin", map);
    }

    // 微信等三方登录回调
    private UMAuthListener getAuthListener() {
        // Built on first use and reused for every later WeChat attempt.
        if (authListener == null) {
            authListener = new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    LogUtil.i(TAG, "第三方授权开始，" + share_media);
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // 授权数据含令牌，不写入日志
                    LogUtil.i(TAG, "第三方授权成功，" + share_media);
                    // A null or empty map ends the flow with only the log line.
                    if (map != null && !map.isEmpty()) {
                        // 三方登录接口使用
                        final ThirdPlatformInfo info = new ThirdPlatformInfo(platformName, map);
                        // 进行三方登录
                        loginWithThirdPlatform(info);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    LogUtil.i(TAG, "第三方授权失败，" + share_media + ", " + throwable.toString());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    LogUtil.i(TAG, "第三方授权取消，" + share_media);
                }
            };
        }
        return authListener;
    }

    // 使用第三方平台登录
    @Override
    public void loginWithPlatform(String platform) {
        platformName = platform;
        // Any other platform name is stored but starts nothing.
        if ("weixin".equals(platform)) {
            getShareApi().getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, getAuthListener());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded only once the share API exists, that is, after a WeChat attempt.
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    private UMShareAPI getShareApi() {
        if (shareApi == null) {
            shareApi = UMShareAPI.get(activity);

            // 需要获取用户信息
            UMShareConfig config = new UMShareConfig();
            // Asks the SDK to authorize when fetching user info.
            config.isNeedAuthOnGetUserInfo(true);
            shareApi.setShareConfig(config);
        }
        return shareApi;
    }

    private void loginWithThirdPlatform(ThirdPlatformInfo thirdPlatformInfo) {
        view.showProgress();
        loginApi.loginThirdPlatform(thirdPlatformInfo, new ResultObserver<UserInfo>(view.getDisposables()) {
            @Override
            public void removeDisposable() {
                view.hideProgress();
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
                LogUtil.i(TAG, platformName + "登录成功，" + userInfo);
                if (userInfo != null) {
                    // 更新用户登录信息
                    UserSession.login(userInfo);
                    // 登录成功回调
                    view.onLoginSuccess();
                }
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(TAG, platformName + "登录失败，" + errorBean);
                // The not-bound code opens BindMobileActivity with the openid and platform type.
                // This screen is not closed here.
                if (errorBean.code == ApiConfig.ResultCode.CODE_THIRD_NOT_BOUND) {// 进入绑定手机号
                    Intent intent = new Intent(activity, BindMobileActivity.class);
                    intent.putExtra("EXTRA_OPENID", thirdPlatformInfo.openid);
                    intent.putExtra("EXTRA_PLATFORM", thirdPlatformInfo.type);
                    activity.startActivity(intent);
                } else {
                    // Unlike the mobile path, third-party failures record no analytics event.
                    ToastUtil.showShortToastText(errorBean.message);
                }
            }

            @Override
            public void showToast(String toast) {
                LogUtil.i(TAG, platformName + "登录失败，" + toast);
                ToastUtil.showShortToastText(toast);
            }
        });
    }
}
