/*
 * Holds the signed-in user's UserInfo, the device id and the language as static state, and drives
 * login, logout and the profile, token and settings refreshes through UserLogic. UserInfo is
 * cached in memory, mirrored into a UserProfileState and written to a file on every change, so
 * init must run before any setter. Login saves the user, refreshes the profile and the quotes
 * token, and schedules a settings sync. A server language that differs from the app's is parked in
 * pendingSyncParams and shown as a confirm dialog once ActivityHelper reports a suitable
 * foreground page.
 */
package app.account;

import app.logic.LogicRegistry;
import app.logic.UserLogic;
import app.page.contract.PageContract;
import app.feedback.model.FeedbackLocalStore;
import app.feedback.model.FeedbackRepository;
import app.http.callback.ResultObserver;
import app.usercenter.UserProfileState;
import app.util.AppUtil;
import app.util.ChannelInfo;
import app.util.FileUtils;
import app.util.SpUtil;
import app.util.StringUtil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.user.bean.QuotesToken;
import com.alvezo.dfyy.api.user.bean.ThirdPlatformInfo;
import com.alvezo.dfyy.api.user.bean.Token;
import com.alvezo.dfyy.api.user.bean.User;
import com.alvezo.dfyy.api.user.bean.UserInfo;
import com.alvezo.dfyy.api.user.bean.UserSetting;
import com.alvezo.dfyy.api.user.bean.UserSettingReq;
import com.alvezo.dfyy.app.BuildConfigBean;
import com.alvezo.dfyy.config.UmengConfig;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.tdx.DFUIViewBase;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LanguageUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.dialog.CommonDialog;
import com.syvitix.AndroidCore.tdxAppFuncs;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用配置，缓存用户语言地区等配置信息，负责处理用户登录登出等
 */
public class UserSession {
    public static final String TAG = "ClientConfig";
    /**
     * In-memory copy of the cached session. It is null when nothing was ever saved; after logout
     * it is still present but has a null token.
     */
    public static UserInfo userInfo;
    /**
     * Shared by every request observer here; logout clears it, which disposes whatever it holds.
     */
    public static CompositeDisposable disposables;

    public static UserProfileState userStore;

    /**
     * Settings waiting for the user to confirm, keyed "language" and "uid"; the map is emptied
     * when the dialog is dismissed.
     */
    public static Map<String, String> pendingSyncParams;

    public static Map setPendingSyncParams(Map params) {
        pendingSyncParams = params;
        return pendingSyncParams;
    }

    /**
     * Needs userStore from init. A null argument clears the store's user and writes null to the
     * cache file.
     */
    public static void saveUserInfo(UserInfo userInfo) {
        UserSession.userInfo = userInfo;
        if (userInfo != null) {
            userStore.setUser(userInfo.user);
        } else {
            userStore.setUser(null);
        }
        FileUtils.writeObject(getUserInfoPath(), userInfo);
    }

    public static final String USER_INFO_FILE = "userinfo";

    public static String deviceId = "";
    public static String language = "";
    public static String appLanguage = "simple";

    /**
     * Ids are kept in memory only, without duplicates, so the record resets each time the process
     * starts.
     */
    public static ArrayList<Integer> shownIds = new ArrayList<>();

    public static void init(Application application) {
        LogUtil.i(TAG, "init");
        // Restores the session persisted by saveUserInfo; getUserInfoPath names the file by the
        // MD5 of "userinfo" under the files directory.
        userInfo = (UserInfo) FileUtils.readObject(UserSession.getUserInfoPath());
        String appVersion = AppUtil.getVersionName(application);
        SpUtil.putString("dfyy_client_info", "app_version", appVersion);
        String info = "v" + appVersion + " " + ChannelInfo.getChannelName();
        Log.i("DFYYAPP", info);
        LogUtil.i(TAG, info);
        disposables = new CompositeDisposable();
        deviceId = SpUtil.getString2("dfyy_client_info", "tdx_device_id", "");
        // Created after userInfo is loaded, so the store starts with the cached user.
        userStore = new UserProfileState(getUser());
        LogUtil.i(TAG, "language=" + language + ",appLanguage=" + appLanguage);
    }

    public static String getUserInfoPath() {
        return FileUtils.getFilesDirPath() + StringUtil.md5(USER_INFO_FILE);
    }

    public static boolean isFirstPermissionConfirmed() {
        return SpUtil.getBoolean2("dfyy_client_info", "first_permission_confirmed", false);
    }

    public static boolean isPrivacyAgreed() {
        return SpUtil.getBoolean2("dfyy_client_info", "privacy_agreed", false);
    }

    public static void initLanguage(Context context) {
        // Reads the raw preference directly and maps it with LanguageUtil.toAppLanguage. It does
        // not call setAppLanguage, so TDX is not switched here.
        language = context.getSharedPreferences("dfyy_client_info", Context.MODE_PRIVATE).getString("language", "");
        appLanguage = LanguageUtil.toAppLanguage(language);
        LogUtil.d(TAG, "initLanguage language=" + language + ", appLanguage=" + appLanguage);
    }

    public static void setLanguage(String lang) {
        LogUtil.d(TAG, "setLanguage language=" + lang);
        // The preference is rewritten only when the language changes, but setAppLanguage still
        // runs with the mapped value.
        if (!language.equals(lang)) {
            language = lang;
            SpUtil.putString("dfyy_client_info", "language", language);
        }
        setAppLanguage(LanguageUtil.toAppLanguage(lang));
    }

    public static String getLanguage() {
        return language;
    }

    public static String getAppLanguage() {
        return appLanguage;
    }

    public static void addShownId(int id) {
        if (!shownIds.contains(id))
            shownIds.add(id);
    }

    public static boolean isShownId(int id) {
        return shownIds.contains(id);
    }

    public static String getAppEnv() {
        return BuildConfigBean.ENV_TYPE;
    }

    public static String getInviteCode() {
        User user = getUser();
        // Empty when there is no user or no invite code.
        return user != null ? StringUtil.nullToEmpty(user.inviteCode) : "";
    }

    /** 框架返回的交易设备标识信息 */
    public static void saveTradeMarkInfo(String info) {
        SpUtil.putString("dfyy_client_info", "trade_mark_info", info);
    }

    public static String getRegionCode() {
        // Follows ENV_DEBUG, which applyEnv sets to true for any test environment.
        return BuildConfigBean.ENV_DEBUG ? "UAT" : "SC";
    }

    public static void setAppLanguage(String appLanguage) {
        LogUtil.d(TAG, "setAppLanguage appLanguage=" + appLanguage);
        // TDX is switched only on an actual change: true for "traditional", false for any other
        // app language.
        if (!UserSession.appLanguage.equals(appLanguage)) {
            UserSession.appLanguage = appLanguage;
            TdxUtil.switchFtVersion("traditional".equals(appLanguage));
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String deviceId) {
        // Empty ids are ignored, so a known id is never overwritten with nothing.
        if (TextUtils.isEmpty(deviceId))
            return;
        UserSession.deviceId = deviceId;
        SpUtil.putString("dfyy_client_info", "tdx_device_id", deviceId);
    }

    public static User getUser() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null)
            return userInfo.user;
        return null;
    }

    public static String getUid() {
        User user = getUser();
        if (user != null)
            return user.uid;
        return "";
    }

    public static UserProfileState getUserStore() {
        return userStore;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static Token getToken() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null)
            return userInfo.token;
        return null;
    }

    public static String getTokenValue() {
        // Yields "" when there is no UserInfo, no token, or a null token string.
        Token token = getToken();
        if (token != null)
            return StringUtil.nullToEmpty(token.token);
        return "";
    }

    public static void setUser(User user) {
        // Does nothing when no UserInfo is cached, so a user cannot be set before login.
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.user = user;
            saveUserInfo(userInfo);
        }
    }

    public static void setToken(Token token) {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.token = token;
            // Clearing the token keeps only gcode and mobile in a fresh User, so isLoggedIn turns
            // false while those two fields survive in the cache.
            if (token == null) {
                User user = userInfo.user;
                if (user != null) {
                    User newUser = new User();
                    newUser.gcode = user.gcode;
                    newUser.mobile = user.mobile;
                    userInfo.user = newUser;
                }
            }
            saveUserInfo(userInfo);
        }
    }

    /** The menu's optional entry (item type 10): none of the user centre's entries is of that type, so it stays off. */
    public static boolean isFeatureEnabled() {
        return false;
    }

    public static boolean isLoggedIn() {
        UserInfo userInfo = getUserInfo();
        // Needs a user and a non-empty token string; a token object with an empty string counts as
        // logged out.
        return userInfo != null && userInfo.user != null && userInfo.token != null && !TextUtils.isEmpty(userInfo.token.token);
    }

    public static void login(UserInfo userInfo) {
        LogUtil.i(TAG, "setLogin");
        // Saved first so that getUid, the profile refresh and the settings sync all see the new
        // user.
        saveUserInfo(userInfo);
        EventBus.getDefault().post(new FeedbackRepository());
        UmengConfig.setAlias2(getUid(), "DFYY");
        refreshUser();
        refreshQuotesToken();
        try {
            // The settings sync runs 600 ms later on the framework handler. Any exception from
            // getting or posting to that handler is swallowed, so login still finishes, just
            // without the sync.
            tdxAppFuncs.getInstance().GetHandler().postDelayed(UserSession::syncUserSetting, 600);
        } catch (Exception ignore) {
        }
    }

    public static void logout() {
        // Calls made while logged out, including repeated calls, do nothing.
        if (!isLoggedIn()) return;
        LogUtil.i(TAG, "logout");
        disposables.clear();
        // The uid is read before setToken(null), which replaces the user with one that carries
        // only gcode and mobile, so afterwards the uid could no longer be read from the session.
        String uid = UserSession.getUid();
        String platform = "DFYY";
        UmengConfig.removeAlias(uid, platform);
        setToken(null);
        EventBus.getDefault().post(new FeedbackLocalStore());
        TdxUtil.queryQuotesQuit();
    }

    public static void syncUserSetting() {
        String uid = getUid();
        // Needs a signed-in uid, which onSuccess compares against the uid current at that time.
        if (TextUtils.isEmpty(uid))
            return;
        LogicRegistry.getInstance().getService(UserLogic.class).getUserSetting(new ResultObserver<UserSetting>(disposables) {
            @Override
            public void onSuccess(UserSetting result) {
                LogUtil.i(TAG, "获取用户设置成功");
                String _uid = UserSession.getUid();
                if (uid.equals(_uid) == false) //当前用户已不是发起请求时的用户
                    return;
                if (result != null) {
                    String language = result.language;
                    String currentLanguage = UserSession.getAppLanguage();
                    Map params = new HashMap();
                    // Only a non-empty server language that differs from the app language is
                    // queued. Example: with app language "simple" and server language
                    // "traditional", the params become language=traditional plus the requester's
                    // uid, and the dialog is attempted.
                    if (!TextUtils.isEmpty(language) && !language.equals(currentLanguage)) {
                        params.put("language", result.language);
                    }
                    if (params.isEmpty() == false) {
                        params.put("uid", uid);
                        setPendingSyncParams(params);
                        showSyncSettingDialog();
                    }
                }
            }

            @Override
            public void onFailure(ErrorBean err) {
                LogUtil.i(TAG, "获取用户设置失败，" + err);
            }
        });
    }

    public static void showSyncSettingDialog() {
        // Nothing happens without queued params. Params survive any early return below, so
        // ActivityHelper.setCurrentPage can retry the dialog later.
        Map<String, String> pendingParams = pendingSyncParams;
        if (pendingParams == null || pendingParams.isEmpty()) {
            return;
        }

        PageContract.LifecycleView currentPage = ActivityHelper.getCurrentPage();
        // Shows only while a tracked activity is in the foreground and the current page is a
        // DFUIViewBase whose isCacheEnabled returns true.
        if (!ActivityHelper.foreground || !(currentPage instanceof DFUIViewBase)
                || !((DFUIViewBase) currentPage).isCacheEnabled()) {
            return;
        }
        Activity topActivity = tdxAppFuncs.getInstance().getMainActivity();
        if (topActivity == null)
            return;
        String uid = getUid();
        String pendingUid = pendingSyncParams.get("uid");
        // Params queued for a user who has since changed or logged out are not shown.
        if (TextUtils.isEmpty(uid) || !uid.equals(pendingUid))
            return;
        CommonDialog dialog = new CommonDialog(topActivity,
                topActivity.getString(R.string.title_tips),
                topActivity.getString(R.string.sync_setting_hint),
                topActivity.getString(R.string.action_no),
                null,
                topActivity.getString(R.string.action_yes),
                v -> syncLanguage(topActivity, pendingSyncParams));
        // Dismissing the dialog clears the shared params, so the same queued change is not offered
        // again.
        dialog.setOnDismissListener(dialog1 -> pendingSyncParams.clear());
        dialog.show();
    }

    public static void syncLanguage(Activity topActivity, Map<String, String> params) {
        String languageFromServer = params.get("language");
        // Applies only a supported language that differs from the current app language; otherwise
        // the call does nothing.
        if (!TextUtils.isEmpty(languageFromServer)
                && LanguageUtil.isSupported(languageFromServer)
                && !languageFromServer.equals(getAppLanguage())) {
            // 替换资源语言
            LanguageUtil.applyLanguage(topActivity, languageFromServer);
            // Both the activity and the application get the new language before setLanguage stores
            // it and switches TDX.
            LanguageUtil.applyLanguage(topActivity.getApplication(), languageFromServer);
            setLanguage(languageFromServer);

            // 处理当前页面的刷新
            PageContract.LifecycleView currentPage = ActivityHelper.getCurrentPage();
            // Only an active current page is detached; pages that are inactive or absent are left
            // alone.
            if (currentPage != null && currentPage.isActive()) {
                currentPage.detach();
            }
        }
    }

    public static void refreshUser() {
        LogicRegistry.getInstance().getService(UserLogic.class).getUserInfo(new ResultObserver<User>(disposables) {
            @Override
            public void onSuccess(User result) {
                LogUtil.i(TAG, "获取用户信息成功，" + result);
                // A null result leaves the cached user untouched, and setUser also does nothing if
                // no UserInfo is cached.
                if (result != null) {
                    setUser(result);
                }
            }

            @Override
            public void onFailure(ErrorBean err) {
                LogUtil.i(TAG, "获取用户信息失败，" + err.message);
            }
        });
    }

    public static boolean hasThirdPlatform(String platform) {
        User user = getUser();
        // Returns false for an empty platform, when logged out, or when no binding matches;
        // matching is by exact type.
        if (TextUtils.isEmpty(platform) || !isLoggedIn() || user == null) {
            return false;
        }
        ArrayList<ThirdPlatformInfo> bindList = user.bindList;
        if (bindList != null && !bindList.isEmpty()) {
            for (ThirdPlatformInfo thirdPlatformInfo : bindList) {
                if (platform.equals(thirdPlatformInfo.type)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void bindThirdPlatform(ThirdPlatformInfo info) {
        User user = getUser();
        if (info == null || !isLoggedIn() || user == null) {
            return;
        }
        ArrayList<ThirdPlatformInfo> bindList = user.bindList;
        // A missing list is created before the entry is appended, and the user is then persisted
        // through setUser.
        if (bindList == null) {
            bindList = new ArrayList<>();
        }
        bindList.add(info);
        user.bindList = bindList;
        setUser(user);
    }

    public static void unbindThirdPlatform(String platform) {
        User user = getUser();
        if (TextUtils.isEmpty(platform) || !isLoggedIn() || user == null) {
            return;
        }
        ArrayList<ThirdPlatformInfo> bindList = user.bindList;
        if (bindList == null || bindList.isEmpty()) {
            return;
        }
        for (ThirdPlatformInfo thirdPlatformInfo : bindList) {
            if (platform.equals(thirdPlatformInfo.type)) {
                // Only the first entry of that type is removed. The break is needed because
                // continuing the enhanced for loop after a removal could throw
                // ConcurrentModificationException.
                bindList.remove(thirdPlatformInfo);
                break;
            }
        }
        setUser(user);
    }

    public static void refreshQuotesToken() {
        LogicRegistry.getInstance().getService(UserLogic.class).getQuotesToken(new ResultObserver<QuotesToken>(disposables) {
            @Override
            public void onSuccess(QuotesToken result) {
                // A null result or an empty token skips the quotes login.
                if (result == null || TextUtils.isEmpty(result.token)) {
                    return;
                }
                LogUtil.i(TAG, "获取实时行情Token成功");
                TdxUtil.startQuotesLogin(result.token);
            }

            @Override
            public void onFailure(ErrorBean err) {
                LogUtil.i(TAG, "获取实时行情Token失败," + err);
            }
        });
    }

    /**
     * 设置用户语言
     */
    public static void setUserLanguage(String lang) {
        // Needs a non-empty language and a logged-in user. Only the server setting is updated, not
        // the local language.
        if (TextUtils.isEmpty(lang) || !isLoggedIn()) {
            return;
        }
        User user = UserSession.getUser();
        if (user == null) {
            return;
        }
        UserSettingReq req = new UserSettingReq();
        req.app = "dfyy";
        req.phoneCode = user.mobile;
        req.language = lang;
        LogicRegistry.getInstance().getService(UserLogic.class).updateUserSetting(req, new ResultObserver(disposables) {
            @Override
            public void onSuccess(Object o) {
                LogUtil.i(TAG, "设置用户语言成功");
            }

            @Override
            public void onFailure(ErrorBean err) {
                LogUtil.i(TAG, "设置用户语言失败，" + err);
            }
        });
    }
}
