/*
 * Builds the request parameters for each user account operation and sends them through a UserApi
 * service. Each method fills a map, request object or JSON body, logs it, and passes the API
 * observable and the caller's ResultObserver to the inherited subscribe. Login, registration and
 * third-party login and bind-mobile requests first receive shared device and client fields from
 * addCommonParams. Secrets are kept out of the logs: a password is added to the map only after it
 * is logged, and third-party tokens are removed from a copy that is used for logging.
 */
package app.logic;

import android.text.TextUtils;

import com.alvezo.dfyy.api.user.bean.AgreementResult;
import com.alvezo.dfyy.api.user.bean.QuotesToken;
import com.alvezo.dfyy.api.user.bean.RiskResult;
import com.alvezo.dfyy.api.user.bean.ThirdPlatformInfo;
import com.alvezo.dfyy.api.user.bean.UnregisterReq;
import com.alvezo.dfyy.api.user.bean.User;
import com.alvezo.dfyy.api.user.bean.UserInfo;
import com.alvezo.dfyy.api.user.bean.UserSetting;
import com.alvezo.dfyy.api.user.bean.UserSettingReq;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.util.LogUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.api.user.UserApi;
import app.http.callback.ResultObserver;
import app.http.retrofit.RetrofitManager;
import app.util.AppUtil;
import app.util.AuthInfoUtil;
import app.util.ChannelInfo;

public class UserLogic extends BaseLogic {
    public static final String TAG = "UserLogic";

    public UserApi api;

    public UserLogic() {
        // Each UserLogic instance asks the RetrofitManager singleton for its own UserApi service.
        api = RetrofitManager.getInstance().createService(UserApi.class);
    }

    /**
     * 手机号登录
     * @param gcode 区号
     * @param mobile 手机号
     * @param password 密码
     */
    public void loginWithMobile(String gcode, String mobile, String password, ResultObserver<UserInfo> callback) {
        Map<String, String> params = new HashMap<>();
        // Common fields go in first, and the call-specific keys follow. None of the call-specific
        // keys in this class share a name with a common field, so none of them overwrite one.
        addCommonParams(params);
        params.put("gcode", gcode);
        params.put("mobile", mobile);
        LogUtil.i(TAG, "登录，" + params.toString());
        // The password is put in after the log line, so it is sent but never logged. Moving this
        // line above the log call would write it to the log.
        params.put("password", password);
        subscribe(api.login(params), callback);
    }

    /**
     * 手机号注册
     * @param gcode 区号
     * @param mobile 手机号
     * @param code 验证码
     * @param password 密码
     */
    public void register(String gcode, String mobile, String code, String password, ResultObserver<UserInfo> callback) {
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        params.put("gcode", gcode);
        params.put("mobile", mobile);
        params.put("code", code);
        LogUtil.i(TAG, "注册，" + params.toString());
        // As in login, the password is added after logging so that the log shows only gcode,
        // mobile, code and the common fields.
        params.put("password", password);
        subscribe(api.register(params), callback);
    }

    /**
     * 编辑个人信息页获取用户信息
     */
    public void fetchProfileForEdit(ResultObserver<User> callback) {
        LogUtil.i(TAG, "编辑个人信息页获取用户信息");
        subscribe(api.getUser(), callback);
    }

    /**
     * 修改性别
     * @param sex 性别
     */
    public void updateSex(String sex, ResultObserver callback) {
        LogUtil.i(TAG, "修改性别，" + sex);
        Map<String, String> params = new HashMap<>();
        // Sex, profile and nickname edits all go to updateUser with a one-entry map. The key alone
        // tells the server which field changes.
        params.put("sex", sex);
        subscribe(api.updateUser(params), callback);
    }

    /**
     * 退出登录
     */
    public void logout(ResultObserver callback) {
        LogUtil.i(TAG, "退出登录");
        subscribe(api.logout(), callback);
    }

    /**
     * 修改个人简介
     * @param profile 个人简介
     */
    public void updateProfile(String profile, ResultObserver callback) {
        LogUtil.i(TAG, "修改个人简介，" + profile);
        Map<String, String> params = new HashMap<>();
        params.put("profile", profile);
        subscribe(api.updateUser(params), callback);
    }

    /**
     * 修改昵称
     * @param username 昵称
     */
    public void updateNickname(String username, ResultObserver callback) {
        LogUtil.i(TAG, "修改昵称，" + username);
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        subscribe(api.updateUser(params), callback);
    }

    /**
     * 获取用户设置项
     */
    public void getUserSetting(ResultObserver<UserSetting> callback) {
        LogUtil.i(TAG, "获取用户设置");
        subscribe(api.getUserSetting(), callback);
    }

    /**
     * 手机注册账号注销
     * @param gcode 区号
     * @param mobile 手机号
     * @param code 验证码
     */
    public void unregisterAccount(String gcode, String mobile, String code, ResultObserver callback) {
        UnregisterReq req = new UnregisterReq(gcode, mobile, code);
        // This is logged at debug level, unlike the info-level logs elsewhere in this class.
        LogUtil.d(TAG, "手机注册账号注销，" + req);
        subscribe(api.unregister(req), callback);
    }

    /**
     * Fills the device and client fields for login and registration. The version is the app's
     * version name read from the application context, and client is always "android".
     * signUserAgreement builds a similar set of fields separately.
     */
    private void addCommonParams(Map<String, String> params) {
        params.put("deviceid", AuthInfoUtil.getDeviceId());
        params.put("deviceName", AuthInfoUtil.getDeviceName());
        params.put("channelId", ChannelInfo.getChannelId());
        params.put("client", "android");
        params.put("version", AppUtil.getVersionName(DFApp.getInstance().getApplication()));
        params.put("brand", AuthInfoUtil.getBrand());
        params.put("osVersion", AuthInfoUtil.getOsVersion());
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(ResultObserver<User> callback) {
        LogUtil.i(TAG, "获取用户信息");
        subscribe(api.getUserInfo(), callback);
    }

    /**
     * 第三方登录
     * @param info 第三方信息
     */
    public void loginThirdPlatform(ThirdPlatformInfo info, ResultObserver<UserInfo> callback) {
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        params.put("type", info.type);
        params.put("access_token", info.accessToken);
        // refresh_token and unionid are sent only when they are non-empty, so an empty value
        // leaves the key out entirely. The remaining fields are put in as they are, even when
        // null.
        if (!TextUtils.isEmpty(info.refreshToken)) {
            params.put("refresh_token", info.refreshToken);
        }
        params.put("openid", info.openid);
        if (!TextUtils.isEmpty(info.unionid)) {
            params.put("unionid", info.unionid);
        }
        params.put("nickname", info.nickname);
        params.put("sex", info.sex);
        params.put("headimgurl", info.headimgurl);
        // 日志中不输出令牌
        Map<String, String> logParams = new HashMap<>(params);
        logParams.remove("access_token");
        logParams.remove("refresh_token");
        LogUtil.i(TAG, "第三方登录，" + logParams.toString());
        subscribe(api.weixinLogin(params), callback);
    }

    /**
     * 修改头像
     * @param file 图片文件
     */
    public void uploadAvatar(File file, ResultObserver callback) {
        LogUtil.i(TAG, "修改头像，" + file);
        Map<String, RequestBody> params = new HashMap<>();
        RequestBody requestBody = MultipartBody.create(MultipartBody.FORM, file);
        // The key closes the part name's quote and adds a filename attribute. For a file a.jpg the
        // key becomes avatar"; filename="a.jpg, so a header that wraps the key in quotes as the
        // part name also carries the file name.
        params.put("avatar\"; filename=\"" + file.getName(), requestBody);
        subscribe(api.updateUserWithParts(params), callback);
    }

    /**
     * 修改登录密码
     * @param gcode 区号
     * @param mobile 手机号
     * @param code 验证码
     * @param password 密码
     */
    public void resetLoginPassword(String gcode, String mobile, String code, String password, ResultObserver callback) {
        // Unlike registration, this request carries no common device fields, only gcode, mobile,
        // code and password.
        Map<String, String> params = new HashMap<>();
        params.put("gcode", gcode);
        params.put("mobile", mobile);
        params.put("code", code);
        LogUtil.i(TAG, "修改登录密码，" + params.toString());
        // The password is added after logging, so the log never contains it.
        params.put("password", password);
        subscribe(api.modifyPassword(params), callback);
    }

    /**
     * 获取风险测评详情
     * @param account 账号
     */
    public void getRiskResult(String account, ResultObserver<RiskResult> callback) {
        LogUtil.i(TAG, "获取风险测评详情，account=" + account);
        subscribe(api.getRiskResult(account), callback);
    }

    /**
     * 第三方注册
     * @param type 第三方平台类型
     * @param openid 第三方账号ID
     * @param gcode 区号
     * @param mobile 手机号
     * @param password 密码
     */
    public void registerThirdPlatform(String type, String openid, String gcode, String mobile, String password, ResultObserver<UserInfo> callback) {
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        params.put("type", type);
        params.put("openid", openid);
        params.put("gcode", gcode);
        params.put("mobile", mobile);
        LogUtil.i(TAG, "第三方注册，" + params.toString());
        // The password is added after logging. Everything else, including the common fields, type
        // and openid, is logged.
        params.put("password", password);
        subscribe(api.weixinRegister(params), callback);
    }

    /**
     * 第三方绑定手机号
     * @param type 第三方平台类型
     * @param openid 第三方账号ID
     * @param gcode 区号
     * @param mobile 手机号
     * @param code 验证码
     */
    public void bindThirdPlatformMobile(String type, String openid, String gcode, String mobile, String code, ResultObserver<UserInfo> callback) {
        Map<String, String> params = new HashMap<>();
        addCommonParams(params);
        params.put("type", type);
        params.put("openid", openid);
        params.put("gcode", gcode);
        params.put("mobile", mobile);
        params.put("code", code);
        // This request holds no password, so the whole map, including the verification code, is
        // logged.
        LogUtil.i(TAG, "第三方绑定手机号，" + params.toString());
        subscribe(api.weixinBindMobile(params), callback);
    }

    /**
     * 第三方解绑
     * @param type 第三方平台类型
     */
    public void unbindThirdPlatform(String type, ResultObserver callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        LogUtil.i(TAG, "第三方解绑," + params);
        subscribe(api.weixinUnbind(params), callback);
    }

    /**
     * 第三方绑定
     */
    public void bindThirdPlatform (ThirdPlatformInfo info, ResultObserver callback) {
        // This builds the same third-party fields and applies the same optional-key rules as
        // loginThirdPlatform, but adds no common device fields and posts to weixinBind.
        Map<String, String> params = new HashMap<>();
        params.put("type", info.type);
        params.put("access_token", info.accessToken);
        if (!TextUtils.isEmpty(info.refreshToken)) {
            params.put("refresh_token", info.refreshToken);
        }
        params.put("openid", info.openid);
        if (!TextUtils.isEmpty(info.unionid)) {
            params.put("unionid", info.unionid);
        }
        params.put("nickname", info.nickname);
        params.put("sex", info.sex);
        params.put("headimgurl", info.headimgurl);
        // 日志中不输出令牌
        Map<String, String> logParams = new HashMap<>(params);
        // The request map keeps the tokens, and only this logging copy has them removed.
        logParams.remove("access_token");
        logParams.remove("refresh_token");
        LogUtil.i(TAG, "第三方绑定，" + logParams.toString());
        subscribe(api.weixinBind(params), callback);
    }

    /**
     * 用户签协议
     * @param type 协议类型
     * @param account 账号
     */
    public void signUserAgreement(String type, String clientId, String account, ResultObserver callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("clientId", clientId);
        params.put("account", account);
        // The device ID is sent here under deviceIdentity rather than deviceid, and deviceName and
        // channelId are left out, so addCommonParams cannot replace these lines without changing
        // the request.
        params.put("deviceIdentity", AuthInfoUtil.getDeviceId());
        params.put("client", "android");
        params.put("version", AppUtil.getVersionName(DFApp.getInstance().getApplication()));
        params.put("brand", AuthInfoUtil.getBrand());
        params.put("osVersion", AuthInfoUtil.getOsVersion());
        // If Gson throws, the error is logged and the empty string is still sent as the body, so
        // the call goes out instead of being skipped.
        String json = "";
        try {
            json = new Gson().toJson(params);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        LogUtil.d(TAG, "用户签协议，" + json);
        // This endpoint takes a JSON body instead of a form map.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        subscribe(api.updateAgreement(requestBody), callback);
    }

    /**
     * 获取实时行情Token
     */
    public void getQuotesToken(ResultObserver<QuotesToken> callback) {
        LogUtil.i(TAG, "获取实时行情Token");
        subscribe(api.getQuotesToken(), callback);
    }

    /**
     * 获取用户签协议
     * @param type 协议类型
     * @param account 账号
     */
    public void getUserAgreement(String type, String account, ResultObserver<AgreementResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("account", account);
        // Only type and account are sent, with no device, client or version fields.
        LogUtil.i(TAG, "获取用户签协议， " + params);
        subscribe(api.getAgreement(params), callback);
    }

    /**
     * 更新用户设置
     */
    public void updateUserSetting(UserSettingReq req, ResultObserver callback) {
        LogUtil.i(TAG, "更新用户设置，" + req);
        subscribe(api.updateSetting(req), callback);
    }
}
