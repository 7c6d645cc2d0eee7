/*
 * Tracks app-wide activity state through a single registered lifecycle callback. Every activity's
 * resume and pause go to MobclickAgent. Only activities that pass AppUtil.isTrackedActivity set
 * the foreground flag and create or release the ShareConfig helper. The class also holds the page
 * that last called setCurrentPage, which UserSession reads to decide whether a pending
 * settings-sync dialog may be shown. init must run once with the Application before the flag means
 * anything.
 */
package app.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import app.page.contract.PageContract;
import app.util.AppUtil;

import com.alvezo.dfyy.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

public class ActivityHelper {
    public static final String TAG = "AppConfig";

    /**
     * Only tracked activities set this flag: it becomes true after one resumes and false after one
     * pauses.
     */
    public static boolean foreground;
    public static PageContract.LifecycleView currentPage;

    public static void init(Application application) {
        LogUtil.i(TAG, "init");
        registerLifecycleCallbacks(application);
    }

    public static void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LogUtil.i(TAG, "onCreated " + activity + ", " + savedInstanceState);
                if (AppUtil.isTrackedActivity(activity)) {
                    // A ShareConfig helper is created for each tracked activity, and
                    // ShareConfig.release runs when a tracked activity is destroyed.
                    ShareConfig.createHelper(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtil.i(TAG, "onStarted " + activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogUtil.i(TAG, "onResumed " + activity);
                MobclickAgent.onResume(activity);
                if (AppUtil.isTrackedActivity(activity)) {
                    foreground = true;
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtil.i(TAG, "onPaused " + activity);
                MobclickAgent.onPause(activity);
                if (AppUtil.isTrackedActivity(activity)) {
                    foreground = false;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtil.i(TAG, "onStopped " + activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogUtil.i(TAG, "onDestroyed " + activity);
                if (AppUtil.isTrackedActivity(activity)) {
                    ShareConfig.release();
                }
            }
        });
    }

    /**
     * Setting a page also retries the pending sync dialog, so a prompt held back because no
     * suitable page was current can appear once there is one.
     */
    public static void setCurrentPage(PageContract.LifecycleView lifecycleViewPage) {
        ActivityHelper.currentPage = lifecycleViewPage;
        UserSession.showSyncSettingDialog();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareConfig.onActivityResult(requestCode, resultCode, data);
    }

    public static void removePage(PageContract.LifecycleView page) {
        // Compares by identity, so a page that is leaving cannot clear a newer page that has
        // already replaced it.
        if (currentPage == page) {
            currentPage = null;
        }
    }

    public static PageContract.LifecycleView getCurrentPage() {
        return currentPage;
    }
}
