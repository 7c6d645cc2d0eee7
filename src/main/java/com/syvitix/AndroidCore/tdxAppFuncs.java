/*
 * Holds the process-wide application state behind a lazily created singleton: the application
 * context, the main activity, the root view and a main-looper handler, with the activity preferred
 * for themed, UI-bound work. Module interfaces sit in an ordered list and a name map; actions,
 * queries and web calls go to the modules in list order until one returns an answer other than
 * null or NO_PROCESS. Subscriptions map a key to weak references and reach only IRegWebInterface
 * objects. Screen sizes, font sizes and configuration reads are derived from the display metrics,
 * tdxQsCfg, tdxIniFile and the "tdxAppSet" shared preferences.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxUtil.tdxServiceConnObservable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The framework core: application context, main activity, root view, main-thread handler, the
 * registered module interfaces, screen scaling (design 1080x1920), configuration and helpers.
 */
public class tdxAppFuncs implements ITdxAppCoreInterface {
    /** Whether the landscape quote page hides the watchlist on its left. */
    public static final boolean HP_HIDE_ZXGLIST = false;
    /**
     * Modules return this when they leave an action or web call alone; IsProcessed treats it like
     * null, so the dispatch loops move on to the next module.
     */
    public static final String NO_PROCESS = "#NoProcess#";
    /**
     * A marker a module can return to report it handled something; any value other than null or
     * NO_PROCESS stops the dispatch chain, so this one does too.
     */
    public static final String PROCESSED = "#ProcessED#";

    /** 消息栏目未读数 */
    public static class LmTabNReadInfo {
        public String mColId;
        public int mNreadCount;

        public LmTabNReadInfo(String colId, int nReadCount) {
            mColId = colId;
            mNreadCount = nReadCount;
        }
    }

    /** Lets an outside part take part when a web view is created. */
    public interface tdxCreateWebviewPostMsgListener {
        void onCreateWebviewPostMsg(Context context, WebView webView, WebChromeClient client);
    }

    /**
     * Created on the first getInstance call with no locking; getAppCoreInInstance hands back the
     * same object through the interface type.
     */
    private static tdxAppFuncs sInstance;

    /**
     * Null until SetContext runs, so every helper that reads it checks for null or falls back to
     * mMainActivity; it stores the application context when one exists, not the activity passed
     * in.
     */
    private Context mContext;
    /**
     * Preferred over mContext for toasts, resources, view creation and dialogs because it carries
     * the activity theme; held strongly until SetMainActivity replaces it.
     */
    private Activity mMainActivity;
    private RootView mRootView;
    /**
     * Built with the object on the main looper and has no callback, so messages sent to it before
     * SetRootView are delivered but do nothing.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Dispatch order for actions, queries and web calls is the insertion order of this list, so
     * the module added first gets the first chance to answer.
     */
    private final ArrayList<tdxModuleInterface> mModuleList = new ArrayList<>();
    /**
     * Name lookup used by FindModuleInterfaceByName; a module put here by RegiterModuleInterface
     * is also appended to mModuleList, but only AddTDXMoudleInterface calls tdxModuleInit.
     */
    private final LinkedHashMap<String, tdxModuleInterface> mModuleMap = new LinkedHashMap<>();
    /**
     * Each key maps to weak references, so a subscriber that is otherwise unreachable can be
     * collected; its cleared entry stays in the list until UnRegisterSubscribeObj sweeps it.
     */
    private final HashMap<String, ArrayList<WeakReference<Object>>> mSubscribeMap = new HashMap<>();
    private final HashMap<String, WeakReference<Object>> mWeakRefCache = new HashMap<>();
    /**
     * GetWebCacheDataMap returns this live map, so callers can read and change it directly, not
     * only through SetWebCacheDataMap.
     */
    private final HashMap<String, Object> mWebCacheDataMap = new HashMap<>();
    /**
     * Plain key-value store in memory only; GetValue turns a missing key into "".
     */
    private final HashMap<String, String> mValueMap = new HashMap<>();
    private final HashMap<String, String> mEncrptMap = new HashMap<>();
    private final tdxRegWebManage mRegWebManage = new tdxRegWebManage();
    private final tdxUILayoutManage mUILayoutManage = new tdxUILayoutManage();
    private final tdxMsgHandleObserver mMsgHandleObserver = new tdxMsgHandleObserver();
    private tdxSoftKeyBoardManage mKeyBoard;
    private tdxServiceConnObservable mServiceConnObservable;
    private MsgServiceManager mMsgServiceManager;
    private tdxZdyListViewClickProcess mItemClickProcess;
    private tdxCreateWebviewPostMsgListener mCreateWebviewPostMsgListener;
    private Object mRadioWebManager;
    /**
     * Kept non-null: SetMsgIdNreadList replaces a null argument with a new empty list.
     */
    private ArrayList<LmTabNReadInfo> mMsgIdNreadList = new ArrayList<>();

    private boolean mbUseFrameV3 = false;
    private boolean mbOemMode = false;
    /**
     * Mirrors the "PrivacyPolicy" preference; once set true here, IsAgreePrivacyPolicy answers
     * true without reading the preferences again.
     */
    private boolean mbPrivacyAgreed = false;
    private boolean mbFtVersion = false;
    private boolean mbZLDHVersion = false;
    private boolean mbSSGGLogin = false;
    private boolean mbSSMGLogin = false;
    private boolean mbBackKeyOrAutoBack = false;
    private boolean mbJyMushQsVersion = false;
    private boolean mbInVideoLandscape = false;
    /**
     * Static so the static IsJyLogin can read it; it is ORed with the trade module's own answer,
     * so setting it true makes IsJyLogin true for every nType.
     */
    private static boolean mbJyLogin = false;
    /**
     * -1 means no style has been set through SetGgViewStyle.
     */
    private int mGgViewStyle = -1;
    private int mYhtMsgNum = 0;
    private int mAppRunStat = 0;
    /**
     * Empty until genMachineInfo first needs it, which then calls setMacAddrWithoutColon to fill
     * it.
     */
    private String mMacAddr = "";
    private String mSkinFlag = "";
    private String mHqggJyBSData = "";

    public static tdxAppFuncs getInstance() {
        if (sInstance == null) {
            sInstance = new tdxAppFuncs();
        }
        return sInstance;
    }

    public static ITdxAppCoreInterface getAppCoreInInstance() {
        return getInstance();
    }

    // ------------------------------------------------------------ context, activity, root view
    public void SetContext(Context context) {
        // The argument must not be null, as getApplicationContext is called on it; storing the
        // application context keeps an activity from being held here.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context GetContext() {
        return mContext;
    }

    public void SetMainActivity(Activity activity) {
        mMainActivity = activity;
    }

    @Override
    public Activity getMainActivity() {
        return mMainActivity;
    }

    public Window getWindow() {
        return mMainActivity != null ? mMainActivity.getWindow() : null;
    }

    public void SetRootView(RootView rootView) {
        mRootView = rootView;
    }

    public RootView GetRootView() {
        return mRootView;
    }

    public UIViewManage GetViewManage() {
        return mRootView != null ? mRootView.GetViewManage() : null;
    }

    public UIViewBase GetCurView() {
        UIViewManage manage = GetViewManage();
        return manage != null ? manage.GetCurView() : null;
    }

    /** The root view's handler once the main frame exists, a main-looper handler before. */
    public Handler GetHandler() {
        // OpenMainView and CreateViewBase both use this, so a view opened before SetRootView goes
        // to mMainHandler and is dropped.
        return mRootView != null ? mRootView.mHandler : mMainHandler;
    }

    public tdxUILayoutManage GetUILayoutManage() {
        return mUILayoutManage;
    }

    public tdxRegWebManage GetRegWebManager() {
        return mRegWebManage;
    }

    /** The manager of the web pages' radio (audio) broadcasts, as the caller's type; null when none is set. */
    @SuppressWarnings("unchecked")
    public <T> T GetRadioWebManager() {
        // The cast is unchecked, so a wrong T only fails with ClassCastException where the caller
        // assigns the result.
        return (T) mRadioWebManager;
    }

    public void SetRadioWebManager(Object manager) {
        mRadioWebManager = manager;
    }

    public tdxMsgHandleObserver GetTdxMsgHandleObserver() {
        return mMsgHandleObserver;
    }

    public tdxCreateWebviewPostMsgListener getMtdxCreateWebviewPostMsgListener() {
        return mCreateWebviewPostMsgListener;
    }

    public void setMtdxCreateWebviewPostMsgListener(tdxCreateWebviewPostMsgListener listener) {
        mCreateWebviewPostMsgListener = listener;
    }

    public tdxSoftKeyBoardManage GetTdxKeyBoard() {
        if (mKeyBoard == null) {
            // Created on first use and reused afterwards; the same lazy pattern applies to the
            // service observable and message service manager below.
            mKeyBoard = new tdxSoftKeyBoardManage();
        }
        return mKeyBoard;
    }

    public tdxServiceConnObservable GetServiceConnObservable() {
        if (mServiceConnObservable == null) {
            mServiceConnObservable = new tdxServiceConnObservable();
        }
        return mServiceConnObservable;
    }

    public MsgServiceManager GetMsgServiceManager() {
        if (mMsgServiceManager == null) {
            // Built with whatever mContext is at the first call; if that is before SetContext, the
            // manager keeps a null context.
            mMsgServiceManager = new MsgServiceManager(mContext);
        }
        return mMsgServiceManager;
    }

    public tdxAndroidCore GetTdxAndroidCore() {
        return tdxAndroidCore.getInstance();
    }

    public tdxZdyListViewClickProcess GetItemInfoClickProcess() {
        // The context is captured only when the processor is first built, so a later
        // SetMainActivity does not reach an existing instance.
        Context context = mMainActivity != null ? mMainActivity : mContext;
        if (mItemClickProcess == null) {
            mItemClickProcess = new tdxZdyListViewClickProcess(context);
        }
        return mItemClickProcess;
    }

    public tdxItemInfo FindTdxItemInfoByKey(String szKey) {
        return tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szKey);
    }

    /** 0 not started, 1 starting, 2 service connecting, 3 running. */
    public int GetTdxAppRunStat() {
        return mAppRunStat;
    }

    public void SetTdxAppRunStat(int nStat) {
        mAppRunStat = nStat;
    }

    // ------------------------------------------------------------ views
    /** Opens a view by id in the main frame: roader 0 push, 1 replace, 2 open, 4 clear stack, 5 tab. */
    public void OpenMainView(int nViewId, int nRoader, Bundle data) {
        // Message.obtain takes a message from the pool; the view id travels in arg1 and the
        // opening mode in arg2, which the root view's handler reads for MSG_OPENVIEW.
        Message msg = Message.obtain();
        msg.what = RootView.MSG_OPENVIEW;
        msg.arg1 = nViewId;
        msg.arg2 = nRoader;
        if (data != null) {
            msg.setData(data);
        }
        // Posted rather than run directly, so the view opens on the handler's thread after the
        // caller returns.
        GetHandler().sendMessage(msg);
    }

    public UIViewBase CreateViewBase(int nViewId, Bundle data) {
        // The activity is preferred so the new view inflates with the activity theme; the view is
        // initialised with the same handler OpenMainView would use.
        Context context = mMainActivity != null ? mMainActivity : mContext;
        UIViewBase view = UIViewManage.CreateViewBase(context, nViewId, data);
        if (view != null) {
            view.InitView(GetHandler(), context);
        }
        return view;
    }

    public void RestartApp(Context context) {
        android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK with CLEAR_TASK starts the launcher activity in a fresh task and drops the
            // current back stack.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // The main activity is finished even when no launch intent was found, in which case
        // nothing is restarted.
        if (mMainActivity != null) {
            mMainActivity.finish();
        }
    }

    public void LockJy() {
        // Null-checked because the trade processor may not exist when the trade part never
        // started.
        tdxProcessJy jy = tdxProcessJy.getInstance();
        if (jy != null) {
            jy.SetTradeLock(true);
        }
    }

    public void jumpYhtLoginView(Bundle bundle) {
        // Dispatched to the modules in order as the action key "tdxYhtLogin" with an empty result
        // and no parameter object.
        SetModuleActions("tdxYhtLogin", "", null);
    }

    // ------------------------------------------------------------ modules
    public void AddTDXMoudleInterface(tdxModuleInterface moduleInterface) {
        // Ignores null and any module already in the list, so tdxModuleInit runs at most once per
        // module object added here; it receives mContext, which may still be null.
        if (moduleInterface == null || mModuleList.contains(moduleInterface)) {
            return;
        }
        mModuleList.add(moduleInterface);
        moduleInterface.tdxModuleInit(this, mContext);
    }

    /** Forgets the modules (a new application registers its own). */
    public void ClearModules() {
        // Modules are not told they are leaving: tdxModuleExit runs only through ExitModules, so
        // that call must come first when the modules need it.
        mModuleList.clear();
        mModuleMap.clear();
    }

    public void RegiterModuleInterface(String szName, tdxModuleInterface moduleInterface) {
        if (szName != null && moduleInterface != null) {
            // A second module under the same name replaces the first in the map, while the first
            // stays in mModuleList and keeps receiving dispatched actions.
            mModuleMap.put(szName, moduleInterface);
            if (!mModuleList.contains(moduleInterface)) {
                mModuleList.add(moduleInterface);
            }
        }
    }

    @Override
    public tdxModuleInterface FindModuleInterfaceByName(String szName) {
        // A null name returns null rather than looking up a null key, which a LinkedHashMap would
        // otherwise accept.
        return szName == null ? null : mModuleMap.get(szName);
    }

    public void ExitModules() {
        // Iterates over a copy so a module that registers or clears modules during its exit
        // callback does not break the loop.
        for (tdxModuleInterface m : new ArrayList<>(mModuleList)) {
            m.tdxModuleExit(mContext);
        }
    }

    private static boolean IsProcessed(String ret) {
        // Null and NO_PROCESS mean unhandled; any other string, including "", counts as handled.
        return ret != null && !NO_PROCESS.equals(ret);
    }

    private Context ModuleContext() {
        // Modules get the activity when there is one, so they can start activities and show
        // dialogs without extra flags.
        return mMainActivity != null ? mMainActivity : mContext;
    }

    /** Hands an action to the modules in turn until one processes it. */
    public String SetModuleActionsEx(Context context, String szKey, String szResult, Object objParam,
            tdxModuleInterface.tdxActionResultListener listener) {
        // First answer wins: if the second of three modules returns "" for a key, "" is returned
        // and the third is never asked; if every module returns null or NO_PROCESS, the result is
        // NO_PROCESS.
        for (tdxModuleInterface m : new ArrayList<>(mModuleList)) {
            String ret = m.tdxSetModuleActions(context, szKey, szResult, objParam, listener);
            if (IsProcessed(ret)) {
                return ret;
            }
        }
        return NO_PROCESS;
    }

    public String SetModuleActions(String szKey, String szResult, Object objParam) {
        return SetModuleActionsEx(ModuleContext(), szKey, szResult, objParam, null);
    }

    public String SetModuleActions(String szKey, String szResult, tdxModuleInterface.tdxActionResultListener listener) {
        return SetModuleActionsEx(ModuleContext(), szKey, szResult, null, listener);
    }

    /** To one module by its name. */
    public String SetModuleActions(String szModule, String szKey, String szResult,
            tdxModuleInterface.tdxActionResultListener listener) {
        // Targets one named module only; an unknown name gives NO_PROCESS without asking any other
        // module.
        tdxModuleInterface m = FindModuleInterfaceByName(szModule);
        if (m == null) {
            return NO_PROCESS;
        }
        return m.tdxSetModuleActions(ModuleContext(), szKey, szResult, null, listener);
    }

    public String QueryModuleInfo(String szKey, String szParam) {
        for (tdxModuleInterface m : new ArrayList<>(mModuleList)) {
            String ret = m.tdxQueryModuleInfo(ModuleContext(), szKey, szParam, null);
            // Stricter than the action loop: an empty answer also counts as unanswered here, so
            // the next module is asked and "" means no module had an answer.
            if (!TextUtils.isEmpty(ret) && IsProcessed(ret)) {
                return ret;
            }
        }
        return "";
    }

    public String SetModuleWebCall(Context context, String tdxFuncName, String tdxFuncParam, String tdxCallBack,
            String tdxPageID, tdxModuleInterface.tdxModeuleWebCallListener listener) {
        // Same first-answer-wins rule as SetModuleActionsEx; tdxAndroidCore.nativeJsTpReq feeds
        // page requests in through this method with the page id and callback name.
        for (tdxModuleInterface m : new ArrayList<>(mModuleList)) {
            String ret = m.tdxSetModuleWebCall(context, tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID, listener);
            if (IsProcessed(ret)) {
                return ret;
            }
        }
        return NO_PROCESS;
    }

    /** Runs a web-call function (tdxOpenUrl, tdxEnumTradeAcc...) as a page would. */
    public void tdxFuncCall(Context context, String tdxPageID, String tdxFuncName, String tdxFuncParam,
            tdxWebViewCtroller.tdxWebCallListener listener) {
        // A new controller is built for every call and has no web view (null), so results reach
        // the caller only through the listener.
        tdxWebViewCtroller ctroller = new tdxWebViewCtroller(context != null ? context : ModuleContext(), GetHandler(), null);
        // Null parameter and page id are replaced by "", and the callback name is always "", so
        // the controller never receives nulls for these strings.
        ctroller.TdxWebCall(tdxFuncName, tdxFuncParam == null ? "" : tdxFuncParam, "", tdxPageID == null ? "" : tdxPageID, listener);
    }

    public void tdxFuncCall(String tdxPageID, String tdxFuncName, String tdxFuncParam,
            tdxWebViewCtroller.tdxWebCallListener listener) {
        tdxFuncCall(null, tdxPageID, tdxFuncName, tdxFuncParam, listener);
    }

    /** Sends a request to the engine (quote or trade server) as a page would. */
    public void tdxSendData(String tdxPageID, String strFuncName, String strFuncData, String strOptParam,
            tdxWebViewCtroller.tdxSendCallBackListener listener) {
        // Like tdxFuncCall, a throwaway controller without a web view; the reply comes back only
        // through the given listener.
        tdxWebViewCtroller ctroller = new tdxWebViewCtroller(ModuleContext(), GetHandler(), null);
        ctroller.TdxSendData(strFuncName, strFuncData, strOptParam, "", tdxPageID, listener);
    }

    // ------------------------------------------------------------ subscriptions
    @Override
    public void RegisterSubscribeObj(Object obj, String szKey, String szParam) {
        // Null subscriber or key is ignored; the per-key list is created on first registration.
        if (obj == null || szKey == null) {
            return;
        }
        ArrayList<WeakReference<Object>> list = mSubscribeMap.get(szKey);
        if (list == null) {
            list = new ArrayList<>();
            mSubscribeMap.put(szKey, list);
        }
        // Identity check, so the same object registered twice under one key gets one notification;
        // equal but distinct objects are each kept.
        for (WeakReference<Object> ref : list) {
            if (ref.get() == obj) {
                return;
            }
        }
        list.add(new WeakReference<>(obj));
    }

    @Override
    public void UnRegisterSubscribeObj(Object obj, String szKey) {
        ArrayList<WeakReference<Object>> list = mSubscribeMap.get(szKey);
        if (list == null) {
            return;
        }
        // The explicit iterator lets entries be removed while walking; collected subscribers are
        // swept out at the same time as the one being removed.
        for (Iterator<WeakReference<Object>> it = list.iterator(); it.hasNext(); ) {
            Object o = it.next().get();
            if (o == null || o == obj) {
                it.remove();
            }
        }
    }

    public void SendSubscribeNotification(String szKey, String szParam) {
        ArrayList<WeakReference<Object>> list = mSubscribeMap.get(szKey);
        if (list == null) {
            return;
        }
        // Walks a copy, so a subscriber may unregister itself from onSendOper without a
        // ConcurrentModificationException.
        for (WeakReference<Object> ref : new ArrayList<>(list)) {
            Object o = ref.get();
            // Collected references give null and other types fail instanceof, so both are skipped
            // without error.
            if (o instanceof com.syvitix.Control.IRegWebInterface) {
                ((com.syvitix.Control.IRegWebInterface) o).onSendOper(szKey, szKey, szParam);
            }
        }
    }

    public Object GetWeakRefCache(String szKey) {
        WeakReference<Object> ref = mWeakRefCache.get(szKey);
        // Null both when the key was never set and when its object has been collected.
        return ref != null ? ref.get() : null;
    }

    public void SetWeakRefCache(String szKey, Object obj) {
        // Only weakly held, so the cache does not keep the object alive; setting a key again
        // replaces the previous reference.
        mWeakRefCache.put(szKey, new WeakReference<>(obj));
    }

    public HashMap<String, Object> GetWebCacheDataMap() {
        return mWebCacheDataMap;
    }

    public void SetWebCacheDataMap(String szKey, String szValue) {
        mWebCacheDataMap.put(szKey, szValue);
    }

    public String GetValue(String szKey) {
        String v = mValueMap.get(szKey);
        return v == null ? "" : v;
    }

    public void SetValue(String szKey, String szValue) {
        mValueMap.put(szKey, szValue);
    }

    public void RemoveValue(String szKey) {
        mValueMap.remove(szKey);
    }

    // ------------------------------------------------------------ screen
    private DisplayMetrics Metrics() {
        Context c = mMainActivity != null ? mMainActivity : mContext;
        // A fresh DisplayMetrics has zero sizes, which is why GetWidth and GetHeight clamp to at
        // least 1.
        return c != null ? c.getResources().getDisplayMetrics() : new DisplayMetrics();
    }

    public int GetWidth() {
        // The clamp keeps later divisions safe: with no context, width and height are 1, so
        // GetHRate is 1/540 and GetVRate is 1/960 rather than 0.
        return Math.max(Metrics().widthPixels, 1);
    }

    public int GetHeight() {
        return Math.max(Metrics().heightPixels, 1);
    }

    public int GetLongSide() {
        return Math.max(GetWidth(), GetHeight());
    }

    public int GetMainViewWidth() {
        return GetWidth();
    }

    /** 2 on a 1080-wide screen: the framework's edges are in units of half a 1080x1920 design pixel. */
    public float GetHRate() {
        // Uses the shorter side, so the rate does not change with rotation: 1080x1920 gives
        // 1080/540 = 2 in portrait and in landscape.
        return Math.min(GetWidth(), GetHeight()) / 540f;
    }

    /** 2 on a 1920-high screen (GetValueByVRate(80) = 160 there, as UIHqggViewV2 expects). */
    public float GetVRate() {
        // Uses the longer side: 720x1280 gives 1280/960 = 1.333, so GetValueByVRate(80) returns
        // (int) 106.67 = 106.
        return Math.max(GetWidth(), GetHeight()) / 960f;
    }

    public int GetValueByVRate(float fValue) {
        // Casting truncates toward zero, so fractional pixels are dropped rather than rounded.
        return (int) (fValue * GetVRate());
    }

    public int GetCtrlRealHeightByAvalue(float fValue) {
        return (int) (fValue * GetVRate());
    }

    public int GetDevDpi() {
        return Metrics().densityDpi;
    }

    public int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5 = 28
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A height the web page gives in CSS pixels. */
    public int GetHeightByWebPX(int nWebPx) {
        // Truncates, unlike dp2px: 44 CSS px at density 2.75 gives 121 px, and 45 gives (int)
        // 123.75 = 123.
        return (int) (nWebPx * Metrics().density);
    }

    public int GetStatusBarHeight(Context context) {
        // Looks up the platform dimension by name; 0 is returned when the resource does not exist.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public boolean IsPortrait() {
        // A square screen counts as portrait, since the test is height greater than or equal to
        // width.
        return Metrics().heightPixels >= Metrics().widthPixels;
    }

    public boolean isPortait() {
        return IsPortrait();
    }

    public boolean isLandscape() {
        return !IsPortrait();
    }

    public boolean IsPadStyle() {
        return false;
    }

    public boolean IsPhoneStyle() {
        return !IsPadStyle();
    }

    public int GetSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public int GetTopBarHeight() {
        // Bar and control heights scale with the long side: on a 1920-high screen 67.5 * 2 = 135
        // px for the top bar and 75 * 2 = 150 px for the bottom bar.
        return (int) (67.5f * GetVRate());
    }

    public int GetBottomBarHeight() {
        return (int) (75 * GetVRate());
    }

    public int GetCtrlHeight() {
        return (int) (65 * GetVRate());
    }

    public int GetLabelWidth() {
        // Widths and horizontal margins scale with the short side: 150 * 2 = 300 px on a 1080-wide
        // screen.
        return (int) (150 * GetHRate());
    }

    public int GetKeyboardHeight() {
        return (int) (360 * GetVRate());
    }

    public int GetQuickJyKeyboardHeight() {
        return (int) (300 * GetVRate());
    }

    public int GetDlgTopHeight() {
        return (int) (65 * GetVRate());
    }

    public int GetDlgBottomHeight() {
        return (int) (70 * GetVRate());
    }

    public int GetMarginLeft() {
        return (int) (10 * GetHRate());
    }

    public int GetMarginRight() {
        return (int) (15 * GetHRate());
    }

    public int GetMarginTop() {
        return (int) (10 * GetVRate());
    }

    public int GetMarginButtom() {
        return (int) (10 * GetVRate());
    }

    // ------------------------------------------------------------ fonts
    /** A font size given for a 1080-wide design, in sp for TextView.setTextSize. */
    public float GetFontSize1080(float fSize1080) {
        DisplayMetrics dm = Metrics();
        float scaled = dm.scaledDensity > 0 ? dm.scaledDensity : 1f;
        // Scales by the short side, then divides by scaledDensity so setTextSize in sp multiplies
        // it back: 42 on a 1080-wide screen with scaledDensity 3 gives 14 sp, which shows as 42
        // px.
        return fSize1080 * Math.min(GetWidth(), GetHeight()) / 1080f / scaled;
    }

    public float GetFontSize1080(tdxSizeSetV2.tdxFontInfo fontInfo) {
        // A null font info falls back to a design size of 42.
        return GetFontSize1080(fontInfo != null ? fontInfo.m_fSize : 42f);
    }

    public float GetFontSize1080_ASCII(float fSize1080) {
        return GetFontSize1080(fSize1080);
    }

    public float GetFontSize1080_ASCII(tdxSizeSetV2.tdxFontInfo fontInfo) {
        return GetFontSize1080(fontInfo);
    }

    public float GetFontSize1080_ASCII(HashMap<String, String> fontInfo) {
        // A missing or non-numeric "Size" entry leaves the design size at 42.
        float size = 42f;
        if (fontInfo != null && fontInfo.get("Size") != null) {
            try {
                size = Float.parseFloat(fontInfo.get("Size"));
            } catch (NumberFormatException e) {
                size = 42f;
            }
        }
        return GetFontSize1080(size);
    }

    public float GetFontSize1080_JZ(float fSize1080) {
        return GetFontSize1080(fSize1080);
    }

    public float GetFontSize1080_JZ(tdxSizeSetV2.tdxFontInfo fontInfo) {
        return GetFontSize1080(fontInfo);
    }

    public float GetNormalSize() {
        return GetFontSize1080(45f);
    }

    public float GetPaintNormalSize() {
        // Returns pixels, not sp, for Paint.setTextSize: 45 * 1080 / 1080 = 45 px on a 1080-wide
        // screen.
        return 45f * Math.min(GetWidth(), GetHeight()) / 1080f;
    }

    /** The user's text size level: 1 normal, 2 large, 3 larger. */
    public int GetAppTextSize(Context context) {
        SharedPreferences sp = context.getSharedPreferences("tdxAppSet", Context.MODE_PRIVATE);
        // Level 1 when the preference was never written.
        return sp.getInt("AppTextSize", 1);
    }

    public float GetTextSize(float fSize) {
        Context c = mContext != null ? mContext : mMainActivity;
        int level = c != null ? GetAppTextSize(c) : 1;
        // Each level above 1 adds 10%: 15 at level 3 gives 15 * 1.2 = 18, and level 1 leaves the
        // size unchanged.
        return fSize * (1f + 0.1f * (level - 1));
    }

    public Typeface GetFontFace(int nType) {
        // Only type 9 gives the bold face; every other type gets the default face.
        return nType == 9 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    }

    // ------------------------------------------------------------ resources
    private int GetResId(String szName, String szType) {
        Context c = mContext != null ? mContext : mMainActivity;
        if (c == null || TextUtils.isEmpty(szName)) {
            return 0;
        }
        String name = szName;
        // Everything from the first dot on is cut, so "btn_keyboard.9.png" becomes "btn_keyboard";
        // a name starting with a dot is kept whole because dot must be above 0.
        int dot = name.indexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        // The app's own package is tried first, then a second fixed package name.
        int id = c.getResources().getIdentifier(name, szType, c.getPackageName());
        if (id == 0) {
            id = c.getResources().getIdentifier(name, szType, "com.alvezo.dfyy");
        }
        // Retries once in lower case; the recursion stops there because the lower-case name equals
        // its own lower case.
        if (id == 0 && !name.equals(name.toLowerCase())) {
            // Resource file names are lower case.
            return GetResId(name.toLowerCase(), szType);
        }
        return id;
    }

    /** A drawable of the app by its file name ("btn_keyboard.9" -> R.drawable.btn_keyboard); null when absent. */
    public Drawable GetResDrawable(String szName) {
        int id = GetResId(szName, "drawable");
        if (id == 0) {
            return null;
        }
        // GetResId returned a non-zero id only when mContext or mMainActivity was set, so c cannot
        // be null here; the activity's theme is used when there is one.
        Context c = mMainActivity != null ? mMainActivity : mContext;
        return c.getResources().getDrawable(id, c.getTheme());
    }

    public Bitmap GetCachePic(String szName) {
        return tdxPicManage.getInstance().GetCachePic(szName);
    }

    public GradientDrawable GetShapeDrawable(int nColor) {
        return GetShapeDrawableEx(nColor, 0);
    }

    /** A rounded box of the given fill colour and border width. */
    public GradientDrawable GetShapeDrawableEx(int nColor, int nStroke) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(nColor);
        // Corner radius tracks the short side: 3 * 2 = 6 px on a 1080-wide screen.
        d.setCornerRadius(3 * GetHRate());
        // A stroke width of 0 or below draws no border; a border always takes the colour set's
        // "DivideColor".
        if (nStroke > 0) {
            d.setStroke(nStroke, tdxColorSetV2.getInstance().GetDefaultColor("DivideColor"));
        }
        return d;
    }

    public int GetXtColorSet(String szKey) {
        return tdxColorSetV2.getInstance().GetTdxColorSet("XT", szKey);
    }

    public String GetSkinFlag() {
        return mSkinFlag;
    }

    public void SetSkinFlag(String szFlag) {
        // Null becomes "" before the colour set is told, so the colour set never receives a null
        // skin flag.
        mSkinFlag = szFlag == null ? "" : szFlag;
        tdxColorSetV2.getInstance().SetSkin(mSkinFlag);
    }

    public void ReLoadSdcardPictureInfo() {
        // Drops the cached pictures so later lookups read them again.
        tdxPicManage.getInstance().Clear();
    }

    // ------------------------------------------------------------ texts
    public void ToastTs(String szText) {
        Context c = mMainActivity != null ? mMainActivity : mContext;
        if (c != null && szText != null) {
            // Every toast text goes through ConvertJT2FT, so traditional characters appear when
            // that version is on.
            Toast.makeText(c, ConvertJT2FT(szText), Toast.LENGTH_SHORT).show();
        }
    }

    public void ToastTsInTop(String szText) {
        Context c = mMainActivity != null ? mMainActivity : mContext;
        if (c != null && szText != null) {
            Toast t = Toast.makeText(c, ConvertJT2FT(szText), Toast.LENGTH_SHORT);
            // Shown just below the top bar by using GetTopBarHeight as the vertical offset.
            t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, GetTopBarHeight());
            t.show();
        }
    }

    public void ToastHq(String szText, int nGravity, int nDuration) {
        Context c = mMainActivity != null ? mMainActivity : mContext;
        if (c != null && szText != null) {
            // nDuration 0 means short; any other value, negative included, means long.
            Toast t = Toast.makeText(c, ConvertJT2FT(szText), nDuration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            t.setGravity(nGravity, 0, 0);
            t.show();
        }
    }

    public boolean IsFtVersion() {
        return mbFtVersion;
    }

    public void SetFtVersion(boolean bFt) {
        mbFtVersion = bFt;
    }

    /**
     * Parallel tables: the character at each index of JT maps to the one at the same index of FT,
     * so the two strings must stay aligned position by position.
     */
    private static final String JT = "个么们来时说国会为这对发经动过还进开关问题应买卖价涨跌额数据证务资讯请输码确认设网络连单务权东录账户页务无区语与红绿";
    private static final String FT = "個麼們來時說國會為這對發經動過還進開關問題應買賣價漲跌額數據證務資訊請輸碼確認設網絡連單務權東錄賬戶頁務無區語與紅綠";

    /** Simplified to traditional Chinese while the traditional version is on. */
    public String ConvertJT2FT(String szText) {
        // Returns the input itself, untouched, when the traditional version is off or the text is
        // null.
        if (!mbFtVersion || szText == null) {
            return szText;
        }
        StringBuilder sb = new StringBuilder(szText.length());
        for (int i = 0; i < szText.length(); i++) {
            char ch = szText.charAt(i);
            // indexOf finds the first match, so for a character that appears more than once in JT
            // only its first position's counterpart in FT is used; characters absent from JT are
            // copied as they are.
            int k = JT.indexOf(ch);
            sb.append(k >= 0 ? FT.charAt(k) : ch);
        }
        return sb.toString();
    }

    public boolean IsUseZLDHVersion() {
        return mbZLDHVersion;
    }

    public void SetZLDHVersion(boolean b) {
        mbZLDHVersion = b;
    }

    // ------------------------------------------------------------ configuration
    public void SetUseFrameV3Flag(boolean bUse) {
        mbUseFrameV3 = bUse;
    }

    public boolean IsUseFrameV3() {
        return mbUseFrameV3;
    }

    public boolean IsOemMode() {
        return mbOemMode;
    }

    public void SetOemMode(boolean bOem) {
        mbOemMode = bOem;
    }

    public int GetQsCfgIntFrame(String szKey, int nDef) {
        return tdxQsCfg.getInstance().GetInt("FRAME", szKey, nDef);
    }

    public String GetQsCfgStringFrame(String szKey, String szDef) {
        return tdxQsCfg.getInstance().GetString("FRAME", szKey, szDef);
    }

    public int GetQsCfgIntHQ(String szKey, int nDef) {
        return tdxQsCfg.getInstance().GetInt("HQ", szKey, nDef);
    }

    public String GetQsCfgStringHQ(String szKey, String szDef) {
        return tdxQsCfg.getInstance().GetString("HQ", szKey, szDef);
    }

    public int GetTradeCfgIntTradeBase(int nQsId, String szKey, int nDef) {
        // Reads the TRADE section of tdxQsCfg with the given key and default.
        return tdxQsCfg.getInstance().GetInt("TRADE", szKey, nDef);
    }

    public int GetTradeCfgIntTradeBase(String szQsId, String szKey, int nDef) {
        return tdxQsCfg.getInstance().GetInt("TRADE", szKey, nDef);
    }

    public String GetTradeCfgStringTradeBase(int nQsId, String szKey, String szDef) {
        return tdxQsCfg.getInstance().GetString("TRADE", szKey, szDef);
    }

    public int GetHqggTdxhqcfgInt(String szSection, String szKey, int nDef) {
        return tdxQsCfg.getInstance().GetInt(szSection, szKey, nDef);
    }

    /** Ini-file reads and writes (path relative to the user data path when not absolute). */
    public int GetPrivateProfileInt(String szSection, String szKey, int nDef, String szPath) {
        // The four ini helpers below resolve their path with IniPath first, then hand section, key
        // and value to tdxIniFile.
        return tdxIniFile.GetInt(IniPath(szPath), szSection, szKey, nDef);
    }

    public String GetPrivateProfileString(String szSection, String szKey, String szDef, String szPath) {
        return tdxIniFile.GetString(IniPath(szPath), szSection, szKey, szDef);
    }

    public boolean WritePrivateProfileInt(String szSection, String szKey, int nValue, String szPath) {
        return tdxIniFile.Write(IniPath(szPath), szSection, szKey, String.valueOf(nValue));
    }

    public boolean WritePrivateProfileString(String szSection, String szKey, String szValue, String szPath) {
        return tdxIniFile.Write(IniPath(szPath), szSection, szKey, szValue);
    }

    private String IniPath(String szPath) {
        if (szPath == null) {
            // Null means tdx.ini in the user data folder; a path starting with "/" is used as is,
            // and "cfg/a.ini" becomes the user data path plus "cfg/a.ini".
            return GetUserDataPath() + "tdx.ini";
        }
        return szPath.startsWith("/") ? szPath : GetUserDataPath() + szPath;
    }

    public String GetUserDataPath() {
        return tdxAndroidCore.GetUserPath();
    }

    public String GetSdcardTmpPath() {
        // Tries the external cache folder, then the internal cache folder, then the user data
        // path; the chosen folder is created if it is missing.
        Context c = mContext != null ? mContext : mMainActivity;
        File dir = c != null ? c.getExternalCacheDir() : null;
        if (dir == null && c != null) {
            dir = c.getCacheDir();
        }
        String path = dir != null ? dir.getAbsolutePath() + "/" : GetUserDataPath();
        new File(path).mkdirs();
        return path;
    }

    public String GetNewImFile() {
        // The name is "im_" plus 14 digits of local time to the second, so two calls within one
        // second return the same file name.
        return GetSdcardTmpPath() + "im_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".jpg";
    }

    public boolean IsNotNeedExternalStoragePermission() {
        // From API 29 on, the app's own external folders need no storage permission.
        return Build.VERSION.SDK_INT >= 29;
    }

    public boolean IsUseAssetsFlag() {
        return false;
    }

    public int GetNetworkFlag() {
        // Only reports connected (1) or not (0); tdxAndroidCore.checkNetworkInfo is the variant
        // that tells Wi-Fi from mobile.
        Context c = mContext != null ? mContext : mMainActivity;
        if (c == null) {
            return 0;
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() ? 1 : 0;
    }

    public void checkNetworkInfo() {
        // Does nothing until the root view exists.
        if (mRootView != null) {
            mRootView.checkNetworkInfo();
        }
    }

    public void SetPrivacyPolicyFlag(boolean bAgree) {
        // Kept in memory and in the "tdxAppSet" preferences; the preferences are skipped while
        // mContext is null, so the choice then lasts only for this process.
        mbPrivacyAgreed = bAgree;
        if (mContext != null) {
            mContext.getSharedPreferences("tdxAppSet", Context.MODE_PRIVATE).edit().putBoolean("PrivacyPolicy", bAgree).apply();
        }
    }

    public boolean IsAgreePrivacyPolicy(Context context) {
        // The memory flag is checked first, so after SetPrivacyPolicyFlag(true) the preferences
        // are not read; otherwise the stored value decides, with false when it is missing or the
        // context is null.
        if (mbPrivacyAgreed) {
            return true;
        }
        return context != null && context.getSharedPreferences("tdxAppSet", Context.MODE_PRIVATE).getBoolean("PrivacyPolicy", false);
    }

    public boolean IsDisableLoginAlert() {
        // Any non-zero DISABLELOGINALERT in the FRAME section turns the login alert off.
        return GetQsCfgIntFrame("DISABLELOGINALERT", 0) != 0;
    }

    public void setMacAddrWithoutColon() {
        String id = null;
        if (mContext != null) {
            // Reads the platform's ANDROID_ID setting; a null result, or a null mContext, leaves
            // mMacAddr as "".
            id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        mMacAddr = id == null ? "" : id.replace(":", "");
    }

    /**
     * The device's mark for the broker: szPre and ';'-separated fields — platform, model, maker, OS,
     * SDK, screen, memory (total, free), network, the user's info, the app package and, last (11), the
     * device id the trade server binds.
     */
    public String genMachineInfo(String szPre, String szUserInfo) {
        // Filled lazily, and retried on every call while it stays empty.
        if (TextUtils.isEmpty(mMacAddr)) {
            setMacAddrWithoutColon();
        }
        // When no id is available, a name-based UUID of the model string is used, which is the
        // same on every device of that model.
        String base = TextUtils.isEmpty(mMacAddr) ? UUID.nameUUIDFromBytes(Build.MODEL.getBytes()).toString() : mMacAddr;
        String[] f = {"Android", Build.MODEL, Build.MANUFACTURER, Build.VERSION.RELEASE, String.valueOf(Build.VERSION.SDK_INT),
                GetWidth() + "x" + GetHeight(), getTotalMemory(), getAvailMemory(), String.valueOf(GetNetworkFlag()),
                szUserInfo == null ? "" : szUserInfo, mContext == null ? "" : mContext.getPackageName(), base};
        // Twelve fields joined by ';' after the prefix; szUserInfo is joined as is, so a ';'
        // inside it adds a field and moves the device id off position 11.
        return (szPre == null ? "" : szPre) + TextUtils.join(";", f);
    }

    public String getTotalMemory() {
        // Reports the Java heap limit of this process, not device memory, in whole megabytes.
        return String.valueOf(Runtime.getRuntime().maxMemory() / 1024 / 1024) + "MB";
    }

    public String getAvailMemory() {
        // Free space inside the current Java heap, in whole megabytes.
        return String.valueOf(Runtime.getRuntime().freeMemory() / 1024 / 1024) + "MB";
    }

    public boolean isAppInstalled(Context context, String szPackage) {
        try {
            // A missing package throws NameNotFoundException, which is turned into false.
            context.getPackageManager().getPackageInfo(szPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isEffectiveDate(Date now, Date start, Date end) {
        // Both bounds are inclusive: now equal to start or to end counts as effective; any null
        // date gives false.
        return now != null && start != null && end != null && !now.before(start) && !now.after(end);
    }

    public void HideSystemKeyboard(EditText edit) {
        Context c = mMainActivity != null ? mMainActivity : mContext;
        if (c == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an edit box, the decor view's window token is used to hide the keyboard.
        View v = edit;
        if (v == null && mMainActivity != null) {
            v = mMainActivity.getWindow().getDecorView();
        }
        if (imm != null && v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void SetBackKeyOrAutoBack(boolean b) {
        mbBackKeyOrAutoBack = b;
    }

    public boolean GetBackKeyOrAutoBack() {
        return mbBackKeyOrAutoBack;
    }

    public void __setInVideoLandscape() {
        mbInVideoLandscape = true;
    }

    public void __resetInVideoLandscape() {
        mbInVideoLandscape = false;
    }

    public void SetGgViewStyle(int nStyle) {
        mGgViewStyle = nStyle;
    }

    public int GetGGViewStyle() {
        return mGgViewStyle;
    }

    public String GetGGJumpMode() {
        // Returns the HQ GGJUMPMODE value as a string, "0" when unset.
        return String.valueOf(GetQsCfgIntHQ("GGJUMPMODE", 0));
    }

    public boolean GetTdxHpClickHintFlag() {
        return GetQsCfgIntHQ("HPCLICKHINT", 0) != 0;
    }

    public void SetYhtMsgNum(int nNum) {
        mYhtMsgNum = nNum;
    }

    public int GetYhtMsgNum() {
        return mYhtMsgNum;
    }

    public void SetMsgIdNreadList(ArrayList<LmTabNReadInfo> list) {
        mMsgIdNreadList = list == null ? new ArrayList<LmTabNReadInfo>() : list;
    }

    public ArrayList<LmTabNReadInfo> GetMsgIdNreadList() {
        return mMsgIdNreadList;
    }

    public void ClearSearchRecord() {
        if (mContext != null) {
            mContext.getSharedPreferences("tdxSearchRecord", Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    public String GetHqggJyBSData() {
        return mHqggJyBSData;
    }

    public void SetHqggJyBSData(String szData) {
        mHqggJyBSData = szData == null ? "" : szData;
    }

    // ------------------------------------------------------------ login state and watchlist
    /** Whether a trade account (of that host type, -1 any) is logged in, as the trade module knows it. */
    public static boolean IsJyLogin(int nType) {
        // With nType 0 or more, the trade module must answer exactly "1" to "query_jylogin"; with
        // a negative nType, any non-empty current session counts.
        tdxAppFuncs f = getInstance();
        if (nType >= 0) {
            return "1".equals(f.QueryModuleInfo("query_jylogin", String.valueOf(nType))) || mbJyLogin;
        }
        return !TextUtils.isEmpty(f.QueryModuleInfo("query_curjysession", "")) || mbJyLogin;
    }

    public static void SetJyLogin(boolean bLogin) {
        mbJyLogin = bLogin;
    }

    public int GetCurQsID() {
        // Read from FRAME QSID, 0 when unset.
        return GetQsCfgIntFrame("QSID", 0);
    }

    /** 1 normal, 2 credit, 3 option trade login of the main account. */
    public int GetMainJyDllx() {
        String type = QueryModuleInfo("query_curjytype", "");
        try {
            // An empty or non-numeric module answer defaults to 1, the normal trade login.
            return TextUtils.isEmpty(type) ? 1 : Integer.parseInt(type);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean IsXGMode() {
        return GetQsCfgIntFrame("XGMODE", 0) != 0;
    }

    public boolean IsABMode() {
        return GetQsCfgIntFrame("ABMODE", 0) != 0;
    }

    public void setJyMushQsVersionFlag(boolean b) {
        mbJyMushQsVersion = b;
    }

    public boolean IsUseZxSession() {
        return GetQsCfgIntFrame("USEZXSESSION", 0) != 0;
    }

    public boolean IsSSGGLogin() {
        return mbSSGGLogin;
    }

    public void SetSSGGFlag(boolean b) {
        mbSSGGLogin = b;
    }

    public boolean IsSSMGLogin() {
        return mbSSMGLogin;
    }

    public void SetSSMGFlag(boolean b) {
        mbSSMGLogin = b;
    }

    /** 0 no level-2 rights, otherwise the level-2 login state. */
    public int IsLevel2Login() {
        // Delegates to the quote processor's level-2 state, so the result is whatever that
        // processor holds at call time.
        return tdxProcessHq.getInstance().GetL2StatSelect();
    }

    /** The watchlist as [[setcode, code], ...]. */
    public String GetZxgInfo() {
        org.json.JSONArray ret = new org.json.JSONArray(), arr = tdxProcessHq.getInstance().GetZxgArray();
        // Each watchlist object becomes a pair, for example [[1,"123456"]]; non-object entries are
        // skipped, and a missing setcode reads as 0.
        for (int i = 0; i < arr.length(); i++) {
            org.json.JSONObject o = arr.optJSONObject(i);
            if (o != null) ret.put(new org.json.JSONArray().put(o.optInt("setcode")).put(o.optString("code")));
        }
        return ret.toString();
    }

    public boolean IsInZxg(String szCode, int nSetcode) {
        return tdxProcessHq.getInstance().IsInZxg(szCode, nSetcode);
    }

    public void AddZxg(String szCode, int nSetcode) {
        tdxProcessHq.getInstance().AddZxg(szCode, nSetcode);
    }

    public void DelZxg(String szCode, int nSetcode) {
        tdxProcessHq.getInstance().DelZxg(szCode, nSetcode);
    }

    /** Keeps an encrypted password under its key (nType 0) or encrypts a plain one (nType 1). */
    public String GetEncrptPasswd(String szKey, int nType) {
        if (nType == 1) {
            return szKey == null ? "" : android.util.Base64.encodeToString(szKey.getBytes(), android.util.Base64.NO_WRAP);
        }
        // Looks up a value stored by SetEncrptPasswd; "" when that key was never set.
        String v = mEncrptMap.get(szKey);
        return v == null ? "" : v;
    }

    public void SetEncrptPasswd(String szKey, String szValue) {
        mEncrptMap.put(szKey, szValue);
    }

    public Configuration GetConfiguration() {
        Context c = mMainActivity != null ? mMainActivity : mContext;
        // Null when neither the activity nor the context has been set.
        return c != null ? c.getResources().getConfiguration() : null;
    }

    public Map<String, tdxModuleInterface> GetModuleMap() {
        // Returns the live name map, so changes made by the caller affect later lookups.
        return mModuleMap;
    }
}
