/*
 * Tracks foreground and background from activity lifecycle callbacks, which init registers only
 * once. startedCount counts started activities, and when it drops to zero the app is marked
 * background. The next start then sets switchingFromBackground, which is cleared after the resume
 * that follows.
 */
package app.page.state;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * 前后台状态：应用从后台回到前台、首个页面恢复显示的过程中 isSwitchingFromBackground 为 true
 */
public class AppStateHelper implements Application.ActivityLifecycleCallbacks {
    private static final AppStateHelper INSTANCE = new AppStateHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int startedCount;
    /**
     * Starts false, so the first launch never counts as returning from background.
     */
    private boolean background;
    private boolean switchingFromBackground;
    private boolean registered;

    public static AppStateHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public boolean isSwitchingFromBackground() {
        return switchingFromBackground;
    }

    public boolean isBackground() {
        return background;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A starts (count 1), B starts (2), then both stop (0, background). When A starts
        // again, background turns off and switching turns on.
        if (startedCount++ == 0 && background) {
            background = false;
            switchingFromBackground = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 页面在 onResume 中收到的激活回调仍属于切回前台，之后再清除
        if (switchingFromBackground) {
            // Posting defers the clear until after the current main-thread message, so callbacks
            // run during this resume still read true.
            handler.post(() -> switchingFromBackground = false);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The > 0 guard keeps the count from going negative if a stop arrives without a matching
        // start.
        if (startedCount > 0 && --startedCount == 0) {
            background = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
