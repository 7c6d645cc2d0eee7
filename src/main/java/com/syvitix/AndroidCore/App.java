package com.syvitix.AndroidCore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The framework's application: gives the core its context, lets the app set up its modules
 * (OemInit) and answers web calls that reach the application (tdxWebInvokingJavaFunction).
 */
public class App extends Application {
    /** Set by the app before onCreate to have uncaught exceptions written to the user data path. */
    protected boolean mbOpenCrashHandler = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        tdxAppFuncs.getInstance().SetContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tdxAppFuncs.getInstance().SetContext(this);
        // A new process has no main frame, no modules and no trade view open yet.
        tdxAppFuncs.getInstance().SetMainActivity(null);
        tdxAppFuncs.getInstance().ClearModules();
        JyFuncManage.ResetOpenJyFlag();
        tdxAppFuncs.getInstance().SetRootView(null);
        tdxAppFuncs.getInstance().SetTdxAppRunStat(1);
        if (mbOpenCrashHandler) {
            OpenCrashHandler();
        }
        OemInit(this);
    }

    /** The app's set-up: module interfaces and views are registered here by the subclass. */
    public void OemInit(Context context) {
        tdxProcessJy.InitInstance(context);
        tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxFrameworkModuleInterface());
    }

    private void OpenCrashHandler() {
        final Thread.UncaughtExceptionHandler prev = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                File log = new File(tdxAndroidCore.GetUserPath(), "crash_"
                        + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".log");
                try (PrintStream ps = new PrintStream(new FileOutputStream(log))) {
                    e.printStackTrace(ps);
                } catch (Exception ignored) {
                    // the log cannot be written: the previous handler still runs
                }
                if (prev != null) {
                    prev.uncaughtException(t, e);
                }
            }
        });
    }

    /** Leaves the app: the modules exit and the main frame closes. */
    public void ExitApplication() {
        tdxAppFuncs.getInstance().ExitModules();
        Activity main = tdxAppFuncs.getInstance().getMainActivity();
        if (main != null) {
            main.finish();
        }
        tdxAppFuncs.getInstance().SetTdxAppRunStat(0);
    }

    /** A web call addressed to the application; the modules may answer it. */
    public String tdxWebInvokingJavaFunction(Context context, String szModuleId, String szJsonParam) {
        String ret = tdxAppFuncs.getInstance().SetModuleActionsEx(context, szModuleId, szJsonParam, null, null);
        return tdxAppFuncs.NO_PROCESS.equals(ret) ? "" : ret;
    }
}
