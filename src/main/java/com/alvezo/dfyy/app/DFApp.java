/*
 * Holds app-wide startup state for the framework's Application. A single instance keeps the
 * Application, and three volatile flags record main-screen, privacy and file-copy progress for
 * other classes. onCreate runs the initialisation chain, and the two attach methods apply the
 * saved language to each new Context. exitApp clears the request subscriptions and resets the
 * splash and progress flags.
 */
package com.alvezo.dfyy.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.alvezo.dfyy.config.UmengConfig;
import com.alvezo.dfyy.util.LanguageUtil;
import com.alvezo.dfyy.util.LogUtil;

import app.account.ActivityHelper;
import app.account.AppInitHelper;
import app.account.ServiceStarter;
import app.account.StartupTasks;
import app.account.UserSession;
import app.page.state.AppStateHelper;
import app.util.ChannelInfo;
import ui.splash.SplashHelper;

/**
 * 应用层入口，由框架的 Application（TdxApp）驱动：初始化环境、会话、语言、统计与推送
 */
public class DFApp {
    public static final String TAG = "DFApp";

    /** 主界面初始化完成（收到 DFMainInitFinish） */
    public static volatile boolean mMainInitFinish = false;
    /** 已同意隐私协议并确认权限 */
    public static volatile boolean mAgreedPrivacy = false;
    /** 框架文件拷贝完成 */
    public static volatile boolean mCopyFileFinish = false;

    private static final DFApp INSTANCE = new DFApp();

    /**
     * Set in onCreate and null until then, so getApplication callers such as the push alias
     * helpers need onCreate to have run.
     */
    private Application application;

    public static DFApp getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    /** Application.attachBaseContext：读取保存的语言并返回该语言的 Context */
    public Context attachBaseAppContext(Context base) {
        // The language is loaded here because Application.attachBaseContext runs before onCreate
        // has initialised the session.
        UserSession.initLanguage(base);
        return LanguageUtil.wrap(base, UserSession.getAppLanguage());
    }

    /** Activity.attachBaseContext */
    public Context attachBaseContext(Context base) {
        // Reuses the language already loaded by the application, so settings are not read again.
        return LanguageUtil.wrap(base, UserSession.getAppLanguage());
    }

    public void onCreate(Application application, boolean debug, String envType) {
        this.application = application;
        BuildConfigBean.DEBUG = debug;
        StartupTasks.installErrorHandler();
        ChannelInfo.initChannel(application);
        AppInitHelper.applyEnv(envType);
        // Loads the saved language before session init and before the resources use it two steps
        // later.
        UserSession.initLanguage(application);
        UserSession.init(application);
        LanguageUtil.applyLanguage(application, UserSession.getAppLanguage());
        ActivityHelper.init(application);
        AppStateHelper.getInstance().init(application);
        ServiceStarter.init();
        UmengConfig.preInit(application);
        // Both the privacy agreement and the first permission confirmation are required; if either
        // is missing, the SDK stays in pre-init and push is never registered.
        mAgreedPrivacy = UserSession.isPrivacyAgreed() && UserSession.isFirstPermissionConfirmed();
        if (mAgreedPrivacy) {
            UmengConfig.init(application);
        }
        LogUtil.i(TAG, "onCreate env=" + BuildConfigBean.ENV_TYPE + ", baseUrl=" + BuildConfigBean.BASE_URL);
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
        // 系统配置变化会重置资源语言，重新应用应用语言
        LanguageUtil.applyLanguage(context, UserSession.getAppLanguage());
    }

    public void exitApp() {
        LogUtil.i(TAG, "exitApp");
        if (UserSession.disposables != null) {
            UserSession.disposables.clear();
        }
        // Resets these flags so that state read on the next start matches a fresh launch.
        SplashHelper.getInstance().setSplashDisplayed(false);
        mMainInitFinish = false;
        mCopyFileFinish = false;
    }
}
