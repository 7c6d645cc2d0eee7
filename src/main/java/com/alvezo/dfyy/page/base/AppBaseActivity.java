/*
 * Base for the app's pages: it locks portrait orientation, plays one of the transition styles
 * chosen by getAnimType, owns a CompositeDisposable and a loading dialog made on first use, and
 * can register the page with EventBus. onCreate records the user id, and onResume compares it with
 * the current one to spot an account switch before calling onResumed. onPause clears the resumed
 * flag that isActive reports. Subclasses fill in hooks, and setContentView is where initViews,
 * initPresenter and initData run, in that order.
 */
package com.alvezo.dfyy.page.base;

import app.account.UserSession;
import app.page.contract.PageContract;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.app.DFApp;
import com.alvezo.dfyy.widget.dialog.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public abstract class AppBaseActivity extends FragmentActivity implements PageContract.LifecycleView {

    /**
     * Values returned by getAnimType; ANIM_NONE matches no branch in applyEnterAnimation or
     * applyExitAnimation, so the system default transition is kept.
     */
    public static final int ANIM_NONE = 0;
    public static final int ANIM_RIGHT = 1;
    public static final int ANIM_BOTTOM = 2;
    public static final int ANIM_FADE = 3;

    public LoadingDialog loadingDialog;
    /**
     * Created in onCreate and disposed in onDestroy; subclasses hand it to request observers
     * through getDisposables.
     */
    public CompositeDisposable disposables;

    public String lastUserId;
    public boolean resumed = false;
    public boolean firstResume = true;

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(DFApp.getInstance().attachBaseContext(newBase));
    }

    /**
     * 设置状态栏文字和图标的色调，Android 6.0 及以上生效
     *
     * @param dark true 时使用深色文字和图标
     */
    public void setStatusBarDark(boolean dark) {
        // setSystemUiVisibility replaces every flag at once; both branches keep LAYOUT_FULLSCREEN
        // so the layout stays drawn under the status bar, and below Android 6.0 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                // 深色状态栏文字和图标
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // 浅色状态栏文字和图标
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    @Override
    public boolean isActive() {
        return resumed;
    }

    public LoadingDialog getLoadingDialog(String text) {
        // One dialog per page, made on first use; later calls only replace its text.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setText(text);
        return loadingDialog;
    }

    public LoadingDialog getDefaultLoadingDialog() {
        return getLoadingDialog("");
    }

    public void initViews() {
    }

    public void initPresenter() {
    }

    public void initData() {
    }

    public int getAnimType() {
        return ANIM_RIGHT;
    }

    public void applyEnterAnimation() {
        if (ANIM_RIGHT == getAnimType()) {
            overridePendingTransition(R.anim.right_enter, R.anim.no_anim);
        } else if (ANIM_BOTTOM == getAnimType()) {
            overridePendingTransition(R.anim.activity_bottom_enter, R.anim.no_anim);
        } else if (ANIM_FADE == getAnimType()) {
            overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
        }
    }

    public void applyExitAnimation() {
        if (ANIM_RIGHT == getAnimType()) {
            overridePendingTransition(R.anim.no_anim, R.anim.right_exit);
        } else if (ANIM_BOTTOM == getAnimType()) {
            overridePendingTransition(R.anim.no_anim, R.anim.activity_bottom_exit);
        } else if (ANIM_FADE == getAnimType()) {
            overridePendingTransition(R.anim.no_anim, R.anim.fade_exit);
        }
    }

    public boolean useEventBus() {
        return false;
    }

    /**
     * 页面处于前台时由 detach() 调用
     */
    public void onRefresh2() {
    }

    public boolean shouldCheckCopyFinish() {
        return true;
    }

    @Override
    public void finish() {
        // The loading dialog is hidden before closing, and the exit transition is set after
        // super.finish because overridePendingTransition applies to the transition just requested.
        hideProgress();
        super.finish();
        applyExitAnimation();
    }

    @Override
    public void detach() {
        // Only a page in the foreground reacts here; a paused page notices an account change later
        // through the user id comparison in onResume.
        if (isActive()) {
            onAccountChanged();
            onRefresh2();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DFApp.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyEnterAnimation();
        super.onCreate(savedInstanceState);
        try {
            // Any exception from forcing portrait is swallowed so creation still goes on.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        disposables = new CompositeDisposable();
        // useEventBus must give the same answer here and in onDestroy, since both registration and
        // unregistration depend on it.
        if (useEventBus()) {
            EventBus.getDefault().register(AppBaseActivity.this);
        }
        // Unless a subclass turns the check off through shouldCheckCopyFinish, the page closes at
        // once while DFApp.mCopyFileFinish is false; the rest of onCreate still runs after finish.
        if (shouldCheckCopyFinish() && !DFApp.mCopyFileFinish) {
            finish();
        }
        // 从保存的状态恢复时直接关闭页面
        if (savedInstanceState != null) {
            finish();
        }
        lastUserId = UserSession.getUid();
        firstResume = true;
    }

    @Override
    public void onDestroy() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(AppBaseActivity.this);
        }
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        onPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        String userId = UserSession.getUid();
        // An account switch is reported before onResumed, so a page can reload for the new user in
        // onAccountChanged and then get the normal resume callback. lastUserId and firstResume
        // change only afterwards, so onResumed gets true just on the first resume after onCreate.
        if (!lastUserId.equals(userId)) {
            onAccountChanged();
        }
        onResumed(firstResume);
        lastUserId = userId;
        firstResume = false;
    }

    /**
     * 页面显示的时候才会回调
     *
     * @param firstResume 第一次调用 onResume 为 true，其他情况则为 false
     */
    public void onResumed(boolean firstResume) {
    }

    @Override
    public void showProgress() {
        showError("");
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showError(String message) {
        getLoadingDialog(message).show();
    }

    public void onAccountChanged() {
    }

    public void onPaused() {
    }

    @Override
    public void setContentView(int resId) {
        // Because the hooks run here, a subclass must read its intent extras before calling
        // setContentView. initViews runs before initPresenter, so presenters are not yet created
        // while the views are being wired.
        super.setContentView(resId);
        initViews();
        initPresenter();
        initData();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initViews();
        initPresenter();
        initData();
    }
}
