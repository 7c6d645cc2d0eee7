/*
 * Bridges the hosting framework and its web pages to the app's native code. tdxModuleInit stores
 * the core and context, creates the main-thread handler and the disposables, and registers this
 * module along with the native page classes and their function names. The framework then calls
 * tdxSetModuleActions with lifecycle and navigation events (file copy finished, main init
 * finished, URL loading, trade quit, device binding, stock share). It calls tdxSetModuleWebCall
 * with named page calls, and both methods dispatch by key to private handlers. Handlers that
 * answer the page send JSON through the supplied listener, and each dispatcher returns PROCESSED
 * or NO_PROCESS. tdxModuleExit clears pending handler messages, releases the web view pool and
 * disposes subscriptions, so it needs tdxModuleInit to have run first.
 */
package com.alvezo.dfyy.tdx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import app.account.ShareConfig;
import app.account.UserSession;
import app.core.common.module.event.TradeQuitEvent;
import app.core.common.module.web.WebViewPool;
import app.core.common.util.ThemeUtil;
import app.http.ApiConfig;
import app.util.AppUtil;
import app.util.AuthInfoUtil;
import app.util.ChannelInfo;
import app.util.FileUtils;
import app.util.IntentUtil;
import app.util.StringUtil;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.user.bean.Token;
import com.alvezo.dfyy.api.user.bean.User;
import com.alvezo.dfyy.api.user.bean.UserInfo;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.page.community.CommunityInStockUIView;
import com.alvezo.dfyy.page.community.CommunityWebUIView;
import com.alvezo.dfyy.page.home.HomeUIView;
import com.alvezo.dfyy.page.ipo.IpoCenterUIView;
import com.alvezo.dfyy.page.login.LoginActivity;
import com.alvezo.dfyy.page.quotes.QuotesSelectRegionActivity;
import com.alvezo.dfyy.page.setting.AccountSafeUIView;
import com.alvezo.dfyy.page.setting.PolicyUIView;
import com.alvezo.dfyy.page.setting.SettingUIView;
import com.alvezo.dfyy.page.setting.device.DeviceBindTermsActivity;
import com.alvezo.dfyy.page.setting.language.SettingLanguageUIView;
import com.alvezo.dfyy.page.trade.account.TradeVerifyIdentityActivity;
import com.alvezo.dfyy.page.trade.home.TradeHomeWebUIView;
import com.alvezo.dfyy.page.trade.share.TradeProfitShareActivity;
import com.alvezo.dfyy.page.trade.share.bean.TradeProfitShareBean;
import com.alvezo.dfyy.page.usercenter.UserCenterUIView;
import com.alvezo.dfyy.page.web.WebPageUIView;
import com.alvezo.dfyy.share.bean.ShareBean;
import com.alvezo.dfyy.share.bean.ShareParamsBean;
import com.alvezo.dfyy.tdx.bean.LoginResult;
import com.alvezo.dfyy.util.LanguageUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.util.RouterUtil;
import com.google.gson.Gson;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 通达信框架模块接口，处理原生与网页之间的调用
 */
public class DFModuleInterface implements tdxModuleInterface {
    public static final String TAG = "DFModuleInterface";
    /**
     * String markers returned to the caller: NO_PROCESS for keys or functions this module leaves
     * alone (and for a few actions it does act on), PROCESSED once it has handled a call.
     */
    public static final String NO_PROCESS = "#NoProcess#";
    public static final String PROCESSED = "#ProcessED#";
    /**
     * Name under which registerModule hands this instance to the function dispatcher.
     */
    public static final String MODULE_NAME = "dfModule";
    /**
     * Page-callable function names, compared exactly in tdxSetModuleWebCall, so a page must send
     * these strings verbatim.
     */
    public static final String FUNC_NATIVE_LOGIN = "DFTdxNativeLogin";
    public static final String FUNC_GET_USER_TOKEN = "DFTdxGetUserToken";
    public static final String FUNC_GET_USER_INFO = "DFTdxGetUserInfo";
    public static final String FUNC_OPEN_NEW_WEBVIEW = "DFTdxOpenNewWebview";
    public static final String FUNC_SAVE_DATA = "DFTdxSaveData";
    public static final String FUNC_GET_DATA = "DFTdxGetData";
    public static final String FUNC_SHARE = "DFTdxShare";
    public static final String FUNC_TRADE_PROFIT_SHARE = "DFTdxTradeProfShare";
    public static final String FUNC_TRADE_PWD = "DFTdxTradePwd";
    public static final String FUNC_GET_APP_ENV = "DFTdxGetAppEnv";
    /**
     * This is an action key, not a web function: tdxSetModuleActions matches it and opens the
     * device binding terms screen.
     */
    public static final String ACTION_BINDING_DEVICE = "ggjy_bindingdevice";
    public static final String FUNC_OPEN_PDF = "DFTdxOpenPdf";
    public static final String FUNC_IS_FUND_VISITED = "DFTdxIsFundVisited";
    public static final String FUNC_SET_FUND_VISITED = "DFTdxSetFundVisited";
    public static final String FUNC_QUOTES_CENTER = "DFTdxQuotesCenter";
    /**
     * Action key that makes tdxSetModuleActions run onMainInitFinish.
     */
    public static final String ACTION_MAIN_INIT_FINISH = "DFMainInitFinish";
    /**
     * Set in tdxModuleInit. context is replaced with the main activity when CopyFileFinish
     * arrives, so later screen starts use an Activity when one exists.
     */
    public ITdxAppCoreInterface appCore;
    public Context context;
    /**
     * handler and disposables exist only after tdxModuleInit and are torn down in tdxModuleExit.
     */
    public Handler handler;
    public CompositeDisposable disposables;

    // 文件拷贝完成后，应用语言设置并初始化网页
    private void onCopyFileFinish(Activity activity) {
        // The throwaway WebView is built before any language is applied. Constructing a WebView is
        // known to reset the process locale on some Android versions, so doing it first keeps the
        // language applied below.
        new WebView(activity).destroy();
        String language = UserSession.getAppLanguage();
        // The language is applied to both the application and the activity, because each holds its
        // own resources configuration.
        LanguageUtil.applyLanguage(DFApp.getInstance().getApplication(), language);
        LanguageUtil.applyLanguage(activity, language);
        // Only the exact value "traditional" passes true; any other language, including null,
        // passes false.
        TdxUtil.switchFtVersion("traditional".equals(language));
        // Pool initialisation comes after the language steps, so it runs with the activity's
        // updated configuration.
        WebViewPool.getInstance().init(activity);
        UserSession.setAppLanguage(language);
    }

    /**
     * Asks the framework function tdxGetTradeMarkInfo for trade mark info; the reply arrives later
     * in the listener, which stores one field of the parsed result.
     */
    private void queryTradeMarkInfo() {
        tdxAppFuncs.getInstance()
                .tdxFuncCall(null, "tdxGetTradeMarkInfo", null, new tdxWebViewCtroller.tdxWebCallListener() {
            @Override
            public void onCallBackListener(String funcName, String funcParam, int code, String result) {
                LogUtil.i(TAG, "s=" + funcName + ", s1=" + funcParam + ", i=" + code + ", s2=" + result);
                String info = TdxUtil.parseResultValue(result);
                if (!TextUtils.isEmpty(info)) {
                    try {
                        // Index 11 is the twelfth semicolon-separated field. A reply with fewer
                        // fields, for example "a;b;c", throws ArrayIndexOutOfBoundsException,
                        // which is caught and logged, so nothing is saved.
                        UserSession.saveTradeMarkInfo(info.split(";")[11]);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    }
                }
            }
        });
    }

    /**
     * Replies at once through the listener with the stored token as JSON, code 0 and an empty last
     * argument. Gson turns a null token into the text "null". PROCESSED is returned even when
     * there is no listener.
     */
    private String getUserToken(String funcName, String funcParam, String callBack, String pageId,
            tdxModuleInterface.tdxModeuleWebCallListener listener) {
        Token token = UserSession.getToken();
        String json = new Gson().toJson(token);
        LogUtil.i(TAG, "DFTdxGetUserToken");
        if (listener != null) {
            listener.onCallBackListener(pageId, funcName, callBack, 0, json, "");
        }
        return PROCESSED;
    }

    // 上报应用启动事件
    private void reportAppStart() {
        boolean loggedIn = UserSession.isLoggedIn();
        Map<String, String> map = new HashMap<>();
        // cellphoneLogged is always sent as "1" or "0". region and userid are added only for a
        // logged-in session whose user object is present, so a logged-in session without a user
        // reports just the flag.
        map.put("cellphoneLogged", loggedIn ? "1" : "0");
        if (loggedIn) {
            User user = UserSession.getUser();
            if (user != null) {
                map.put("region", user.gcode);
                map.put("userid", user.uid);
            }
        }
        // The event is reported against the application context, not the activity.
        MobclickAgent.onEvent(DFApp.getInstance().getApplication(), "app_dfzqhk_yy_systemstart", map);
    }

    private void onMainInitFinish() {
        // Making the window background transparent assumes context is an Activity; a
        // ClassCastException or any other failure is logged and the remaining start-up steps still
        // run.
        try {
            ((Activity) context).getWindow().setBackgroundDrawableResource(R.drawable.bg_transparent);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        // The flag is set before the follow-up steps. The color and trade mark queries answer
        // asynchronously, so their results may land after this method returns.
        DFApp.mMainInitFinish = true;
        reportAppStart();
        queryColorSetting();
        queryTradeMarkInfo();
        // Pending deep links are checked last, after the flag is set and both queries have been
        // issued.
        RouterUtil.checkPendingUri(context);
    }

    private String nativeLogin(String funcName, String funcParam, String callBack, String pageId,
            tdxModuleInterface.tdxModeuleWebCallListener listener) {
        // Any existing session is ended first, so the page always gets a fresh login and a failed
        // login leaves the user logged out.
        if (UserSession.isLoggedIn()) {
            UserSession.logout();
        }
        // The result lambda runs later, when the login screen reports back; PROCESSED is returned
        // right away without waiting.
        LoginActivity.start(context, success -> {
            LoginResult result = new LoginResult();
            result.isLoginSuccess = success ? "1" : "0";
            if (success) {
                // The token is filled only on success. Gson skips null fields by default, so the
                // JSON for a failed login carries just the "0" flag.
                result.token = UserSession.getTokenValue();
            }
            String json = new Gson().toJson(result);
            LogUtil.i(TAG, "DFTdxNativeLogin isLoginSuccess=" + result.isLoginSuccess);
            if (listener != null) {
                listener.onCallBackListener(pageId, funcName, callBack, 0, json, "");
            }
        });
        return PROCESSED;
    }

    // 注册模块、原生页面及其功能号
    private void registerModule() {
        // Hands this instance to the dispatcher under MODULE_NAME so its action and web call
        // methods are reachable.
        tdxAppFuncs.getInstance().RegiterModuleInterface(MODULE_NAME, this);
        // Each page class is bound to a numeric id, and the name registrations below bind string
        // names to the same ids. A name and its class must share an id. CommunityWebUIView is
        // bound under two ids.
        UIViewManage.RegisterClass(-2147418112, UserCenterUIView.class);
        UIViewManage.RegisterClass(-2147352576, SettingUIView.class);
        UIViewManage.RegisterClass(-2147287040, WebPageUIView.class);
        UIViewManage.RegisterClass(-2147221504, HomeUIView.class);
        UIViewManage.RegisterClass(-2147155968, CommunityWebUIView.class);
        UIViewManage.RegisterClass(-2147090432, CommunityWebUIView.class);
        UIViewManage.RegisterClass(-2147024896, AccountSafeUIView.class);
        UIViewManage.RegisterClass(-2146959360, PolicyUIView.class);
        UIViewManage.RegisterClass(-2146893824, IpoCenterUIView.class);
        UIViewManage.RegisterClass(-2146828288, SettingLanguageUIView.class);
        UIViewManage.RegisterClass(-2146762752, TradeHomeWebUIView.class);
        UIViewManage.RegisterClass(352518144, CommunityInStockUIView.class);
        // These names reuse the ids above one for one, for example DF_ME with the id of
        // UserCenterUIView, so changing an id means changing both lines.
        tdxFrameCfg.RegisterMainBarNativeFunc("DF_ME", -2147418112);
        tdxFrameCfg.RegisterMainBarNativeFunc("DF_ME_SETTING", -2147352576);
        tdxFrameCfg.RegisterMainBarNativeFunc("DF_WEBPAGE", -2147287040);
        tdxFrameCfg.RegisterMainBarNativeFunc("DF_SY", -2147221504);
        tdxFrameCfg.RegisterMainBarNativeFunc("DF_SQ", -2147155968);
        tdxFrameCfg.RegisterMainBarNativeFunc("DF_SQ_WEBPAGE", -2147090432);
        tdxFrameCfg.RegisterMainBarNativeFunc("DF_ME_SAFE_ACC", -2147024896);
        tdxFrameCfg.RegisterMainBarNativeFunc("DF_SETTING_POLICY", -2146959360);
        tdxFrameCfg.RegisterMainBarNativeFunc("DF_IPO_CENTER", -2146893824);
        tdxFrameCfg.RegisterMainBarNativeFunc("DF_SETTING_LANGUAGE", -2146828288);
        tdxFrameCfg.RegisterMainBarNativeFunc("DF_TRADE", -2146762752);
        tdxFrameCfg.RegisterMainBarNativeFunc("DF_GGTAB_SQ", 352518144);
        // settings rows (涨跌颜色, 主站设置, 网络状态) and the framework's settings dialogs and pages
        tdxFrameCfg.RegisterMainBarNativeFunc("ZDYS", 805699584);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZZSZ", 805830656);
        tdxFrameCfg.RegisterMainBarNativeFunc("WLZT", 810549248);
        tdxFrameCfg.RegisterMainBarNativeFunc("XTSZ", 799080448);
        tdxFrameCfg.RegisterMainBarNativeFunc("WZDX", 805437440);
        tdxFrameCfg.RegisterMainBarNativeFunc("YYSZ", 805502976);
        tdxFrameCfg.RegisterMainBarNativeFunc("FXMS", 805568512);
        tdxFrameCfg.RegisterMainBarNativeFunc("GGJYMMSR", 805765120);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQSC", 799145984);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZHPM", 799211520);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQWEB", 799277056);
        tdxFrameCfg.RegisterMainBarNativeFunc("SYWEB", 799342592);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQDPYD", 794558464);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQZLJK", 792788992);
        tdxFrameCfg.RegisterMainBarNativeFunc("FTSLSZ", 794492928);
        tdxFrameCfg.RegisterMainBarNativeFunc("FXTCKSZ", 794296320);
        tdxFrameCfg.RegisterMainBarNativeFunc("ZBLINESZ", 793182208);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQYDLD", 794624000);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQXTLD", 795410432);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQZXG", 547356672);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQXXPK", 537722880);
        tdxFrameCfg.RegisterMainBarNativeFunc("HQTICK", 620756992);
        tdxFrameCfg.RegisterMainBarNativeFunc("XXZX", 1670447104);
        tdxFrameCfg.RegisterMainBarNativeFunc("XXZXContent", 1670381568);
        tdxFrameCfg.RegisterMainBarNativeFunc("YHTLOGIN", 1661140992);
    }

    /**
     * Matches only the tel, mailto and dfyyopen schemes, compared case-sensitively. For example,
     * "tel:123" opens the dialer and returns PROCESSED, while an https link or a string without a
     * scheme returns NO_PROCESS.
     */
    private String overrideUrlLoading(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!TextUtils.isEmpty(scheme)) {
            if ("tel".equals(scheme)) {
                IntentUtil.dialPhone(context, url);
                return PROCESSED;
            }
            if ("mailto".equals(scheme)) {
                IntentUtil.sendEmail(context, url);
                return PROCESSED;
            }
            if ("dfyyopen".equals(scheme)) {
                // Links with the app's own scheme go to the router as the parsed Uri.
                RouterUtil.handleUri(context, uri);
                return PROCESSED;
            }
        }
        return NO_PROCESS;
    }

    /**
     * Parses the page's JSON into a TradeProfitShareBean and opens the share screen. Empty input
     * does nothing and malformed JSON is logged, but PROCESSED is returned in every case.
     */
    private String tradeProfitShare(String param) {
        if (!TextUtils.isEmpty(param)) {
            try {
                TradeProfitShareBean bean = new Gson().fromJson(param, TradeProfitShareBean.class);
                if (bean != null) {
                    TradeProfitShareActivity.start(context, bean);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        return PROCESSED;
    }

    /**
     * A missing type or tradeId becomes an empty string through optString, so the verify screen
     * still opens; only invalid JSON stops it. PROCESSED is returned either way.
     */
    private String tradePassword(String param) {
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject object = new JSONObject(param);
                String type = object.optString("type");
                String tradeId = object.optString("tradeId");
                TradeVerifyIdentityActivity.start(context, type, tradeId);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        return PROCESSED;
    }

    @Override
    public Object QueryModuleInterface() {
        LogUtil.d(TAG, "QueryModuleInterface");
        return null;
    }

    @Override
    public void tdxModuleExit(Context context) {
        LogUtil.i(TAG, "tdxModuleExit");
        // A null token removes every pending callback and message on the handler, before the pool
        // and subscriptions are released.
        handler.removeCallbacksAndMessages(null);
        WebViewPool.getInstance().release();
        disposables.dispose();
    }

    @Override
    public void tdxModuleInit(ITdxAppCoreInterface appCore, Context context) {
        LogUtil.i(TAG, "tdxModuleInit");
        this.appCore = appCore;
        this.context = context;
        // The handler is bound to the main looper whatever thread calls init.
        handler = new Handler(Looper.getMainLooper());
        registerModule();
        disposables = new CompositeDisposable();
    }

    @Override
    public String tdxQueryModuleInfo(Context context, String szKey, String szParam, Object objParam) {
        LogUtil.i(TAG, "tdxQueryModuleInfo szKey=" + szKey + ", szParam=" + szParam);
        return null;
    }

    @Override
    public String tdxSetModuleActions(Context context, String szKey, String szResult, Object objParam,
            tdxModuleInterface.tdxActionResultListener listener) {
        LogUtil.i(TAG, "tdxSetModuleActions szKey=" + szKey + ", szResult=" + szResult + ", objParam=" + objParam);
        if (!TextUtils.isEmpty(szKey)) {
            // CopyFileFinish is matched case-insensitively; every other key must match exactly.
            if (szKey.equalsIgnoreCase("CopyFileFinish")) {
                // Without a main activity the whole step is skipped, so the flag stays false and
                // context keeps its earlier value. NO_PROCESS is returned either way.
                if (appCore.getMainActivity() != null) {
                    this.context = appCore.getMainActivity();
                    DFApp.mCopyFileFinish = true;
                    onCopyFileFinish(appCore.getMainActivity());
                }
                return NO_PROCESS;
            }
            // URL interception needs a non-empty URL in szResult; an empty one falls through to
            // the final NO_PROCESS.
            if ("shouldOverrideUrlLoading".equals(szKey) && !TextUtils.isEmpty(szResult)) {
                return overrideUrlLoading(szResult);
            }
            if (ACTION_BINDING_DEVICE.equals(szKey)) {
                return bindDevice(szResult);
            }
            if ("QuitTrade".equals(szKey)) {
                // Quitting trade is posted on the default EventBus for any subscriber, and
                // NO_PROCESS is still returned.
                EventBus.getDefault().post(new TradeQuitEvent());
                return NO_PROCESS;
            }
            if (ACTION_MAIN_INIT_FINISH.equals(szKey)) {
                onMainInitFinish();
                return PROCESSED;
            }
            // Stock share needs objParam to be a Bundle, and szResult then names the target
            // platform. Any other objParam type falls through to NO_PROCESS.
            if ("tdxOpenShare".equals(szKey) && objParam instanceof android.os.Bundle) {
                return shareStock(szResult, (android.os.Bundle) objParam);
            }
        }
        return NO_PROCESS;
    }

    @Override
    public String tdxSetModuleWebCall(Context context, String tdxFuncName, String tdxFuncParam, String tdxCallBack,
            String tdxPageID, tdxModuleInterface.tdxModeuleWebCallListener listener) {
        LogUtil.i(TAG,
                "tdxSetModuleWebCall tdxFuncName=" + tdxFuncName + ", tdxFuncParam=" + tdxFuncParam + ", tdxCallBack="
                + tdxCallBack + ", tdxPageID=" + tdxPageID);
        // Dispatch is by exact function name, and a null, empty or unknown name returns
        // NO_PROCESS. Handlers given the listener answer the page through it, echoing pageId, the
        // name and callBack; the others act and return without a reply.
        if (!TextUtils.isEmpty(tdxFuncName)) {
            if (FUNC_NATIVE_LOGIN.equals(tdxFuncName)) {
                return nativeLogin(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID, listener);
            }
            if (FUNC_GET_USER_TOKEN.equals(tdxFuncName)) {
                return getUserToken(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID, listener);
            }
            if (FUNC_GET_USER_INFO.equals(tdxFuncName)) {
                return getUserInfo(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID, listener);
            }
            if (FUNC_OPEN_NEW_WEBVIEW.equals(tdxFuncName)) {
                return openNewWebView(tdxFuncParam);
            }
            if (FUNC_SAVE_DATA.equals(tdxFuncName)) {
                return saveData(tdxFuncParam);
            }
            if (FUNC_GET_DATA.equals(tdxFuncName)) {
                return getData(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID, listener);
            }
            if (FUNC_SHARE.equals(tdxFuncName)) {
                return share(tdxFuncParam);
            }
            if (FUNC_TRADE_PROFIT_SHARE.equals(tdxFuncName)) {
                return tradeProfitShare(tdxFuncParam);
            }
            if (FUNC_TRADE_PWD.equals(tdxFuncName)) {
                return tradePassword(tdxFuncParam);
            }
            if (FUNC_GET_APP_ENV.equals(tdxFuncName)) {
                return getAppEnv(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID, listener);
            }
            if (FUNC_OPEN_PDF.equals(tdxFuncName)) {
                return openPdf(tdxFuncParam);
            }
            if (FUNC_IS_FUND_VISITED.equals(tdxFuncName)) {
                return isFundVisited(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID, listener);
            }
            if (FUNC_SET_FUND_VISITED.equals(tdxFuncName)) {
                return setFundVisited(tdxFuncParam);
            }
            if (FUNC_QUOTES_CENTER.equals(tdxFuncName)) {
                return quotesCenter();
            }
        }
        return NO_PROCESS;
    }

    /**
     * Reads the value saveData stored for the JSON "key" and replies with {"data": value}. An
     * empty or missing key sends no reply. If readObject gives null, JSONObject.put removes the
     * entry and the reply is {}.
     */
    private String getData(String funcName, String funcParam, String callBack, String pageId,
            tdxModuleInterface.tdxModeuleWebCallListener listener) {
        if (!TextUtils.isEmpty(funcParam)) {
            try {
                String key = new JSONObject(funcParam).optString("key");
                if (!TextUtils.isEmpty(key)) {
                    JSONObject object = new JSONObject();
                    object.put("data", FileUtils.readObject(getDataFilePath(key)));
                    String json = object.toString();
                    LogUtil.i(TAG, "DFTdxGetData key=" + key + ", data=" + json);
                    if (listener != null) {
                        listener.onCallBackListener(pageId, funcName, callBack, 0, json, "");
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        return PROCESSED;
    }

    private String setFundVisited(String param) {
        if (!TextUtils.isEmpty(param)) {
            try {
                // A missing or non-numeric fundID becomes 0 through optInt, so id 0 is recorded.
                UserSession.addShownId(new JSONObject(param).optInt("fundID"));
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        return PROCESSED;
    }

    private String openNewWebView(String param) {
        // The raw JSON parameter goes straight to IntentUtil; nothing is parsed here.
        IntentUtil.openUrlJsonFull(context, param);
        return PROCESSED;
    }

    private void openQuotesSelectRegion() {
        Intent intent = new Intent(context, QuotesSelectRegionActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 查询系统配色方案
    private void queryColorSetting() {
        try {
            JSONObject object = new JSONObject();
            // The request body is {"SetType":"#GetColor#"}, and the answer comes back
            // asynchronously in the listener.
            object.put("SetType", "#GetColor#");
            tdxAppFuncs.getInstance()
                    .tdxFuncCall(null, "tdxGetXTSet", object.toString(), new tdxWebViewCtroller.tdxWebCallListener() {
                @Override
                public void onCallBackListener(String funcName, String funcParam, int code, String result) {
                    LogUtil.i(TAG, "s=" + funcName + ", s1=" + funcParam + ", i=" + code + ", s2=" + result);
                    String info = TdxUtil.parseResultValue(result);
                    if (!TextUtils.isEmpty(info)) {
                        try {
                            // isDefaultTheme is true only when CurNo is 0. A missing CurNo also
                            // reads as 0 through optInt and gives true, while CurNo 2, for
                            // example, gives false.
                            ThemeUtil.isDefaultTheme = new JSONObject(info).optInt("CurNo") == 0;
                        } catch (Exception e) {
                            LogUtil.e(TAG, e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    /**
     * A missing key saves nothing. A missing data field is saved as an empty string because
     * optString returns "". The value goes to the file from getDataFilePath that getData reads.
     */
    private String saveData(String param) {
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject object = new JSONObject(param);
                String key = object.optString("key");
                String data = object.optString("data");
                if (!TextUtils.isEmpty(key)) {
                    FileUtils.writeObject(getDataFilePath(key), data);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        return PROCESSED;
    }

    /**
     * Same reply pattern as getUserToken, but with the stored user info; a null info is sent as
     * "null".
     */
    private String getUserInfo(String funcName, String funcParam, String callBack, String pageId,
            tdxModuleInterface.tdxModeuleWebCallListener listener) {
        UserInfo info = UserSession.getUserInfo();
        String json = new Gson().toJson(info);
        LogUtil.i(TAG, "DFTdxGetUserInfo " + json);
        if (listener != null) {
            listener.onCallBackListener(pageId, funcName, callBack, 0, json, "");
        }
        return PROCESSED;
    }

    private String quotesCenter() {
        // The region picker is opened through runAfterLogin, and PROCESSED is returned at once.
        IntentUtil.runAfterLogin(context, () -> openQuotesSelectRegion());
        return PROCESSED;
    }

    // 网页数据保存在 web 目录下，文件名由 key 转换得到
    private String getDataFilePath(String key) {
        // The directory is created on every call so the first save can write. For example, key "k"
        // maps to the cache dir path plus "web" and the md5 of "k", which is the same path for
        // saveData and getData.
        String dir = FileUtils.getCacheDirPath() + "web" + File.separator;
        FileUtils.makeDirs(dir);
        return dir + StringUtil.md5(key);
    }

    private String openPdf(String param) {
        // Same pass-through as openNewWebView, but through openUrlJson instead of openUrlJsonFull.
        IntentUtil.openUrlJson(context, param);
        return PROCESSED;
    }

    /**
     * Replies {"visited":1} when isShownId reports the fundID and {"visited":0} otherwise. A
     * missing fundID is checked as 0, and empty input sends no reply.
     */
    private String isFundVisited(String funcName, String funcParam, String callBack, String pageId,
            tdxModuleInterface.tdxModeuleWebCallListener listener) {
        if (!TextUtils.isEmpty(funcParam)) {
            try {
                int fundId = new JSONObject(funcParam).optInt("fundID");
                JSONObject object = new JSONObject();
                object.put("visited", UserSession.isShownId(fundId) ? 1 : 0);
                String json = object.toString();
                LogUtil.i(TAG, "DFTdxIsFundVisited " + json);
                if (listener != null) {
                    listener.onCallBackListener(pageId, funcName, callBack, 0, json, "");
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        return PROCESSED;
    }

    private String share(String param) {
        if (!TextUtils.isEmpty(param)) {
            try {
                ShareBean bean = new Gson().fromJson(param, ShareBean.class);
                if (bean != null) {
                    // The page's functions list is cleared before handing over, so the helper
                    // receives platforms and params only. With no helper set nothing is shared,
                    // and PROCESSED is still returned.
                    bean.functions = null;
                    if (ShareConfig.getHelper() != null) ShareConfig.getHelper().share2(bean);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        return PROCESSED;
    }

    /** A share target of the stock detail's share panel (its platform key) shares the stock of the bundle (zqdm, zqname). */
    private String shareStock(String platform, android.os.Bundle stock) {
        // Without a share helper, NO_PROCESS is returned and nothing is built.
        if (ShareConfig.getHelper() == null) {
            return NO_PROCESS;
        }
        ShareParamsBean params = new ShareParamsBean();
        // type is fixed at 0 and only text is filled. For example, zqname "ABC" and zqdm "00001"
        // give "ABC(00001)", and missing keys give "()".
        params.type = 0;
        params.text = stock.getString("zqname", "") + "(" + stock.getString("zqdm", "") + ")";
        ShareConfig.getHelper().dispatchShareItem(platform, params);
        return PROCESSED;
    }

    /**
     * Collects eleven environment fields into one JSON object and replies through the listener,
     * with client always "android". deviceid comes from AuthInfoUtil while tdxDeviceId comes from
     * UserSession, and both are sent. A JSON error skips the reply but still returns PROCESSED.
     */
    private String getAppEnv(String funcName, String funcParam, String callBack, String pageId,
            tdxModuleInterface.tdxModeuleWebCallListener listener) {
        try {
            JSONObject object = new JSONObject();
            object.put("app_env", UserSession.getAppEnv());
            object.put("app_domain", ApiConfig.getBaseUrl());
            object.put("app_version", AppUtil.getVersionName(DFApp.getInstance().getApplication()));
            object.put("os_version", AuthInfoUtil.getOsVersion());
            object.put("deviceid", AuthInfoUtil.getDeviceId());
            object.put("deviceName", AuthInfoUtil.getDeviceName());
            object.put("channelId", ChannelInfo.getChannelId());
            object.put("client", "android");
            object.put("brand", AuthInfoUtil.getBrand());
            object.put("tdxDeviceId", UserSession.getDeviceId());
            object.put("language", UserSession.getAppLanguage());
            String json = object.toString();
            LogUtil.i(TAG, "DFTdxGetAppEnv " + json);
            if (listener != null) {
                listener.onCallBackListener(pageId, funcName, callBack, 0, json, "");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return PROCESSED;
    }

    /**
     * Logs the action, opens the device binding terms screen from the current context and returns
     * PROCESSED.
     */
    private String bindDevice(String param) {
        LogUtil.i(TAG, "ggjy_bindingdevice(\u8bbe\u5907\u7ed1\u5b9a)");
        DeviceBindTermsActivity.start(context);
        return PROCESSED;
    }
}
