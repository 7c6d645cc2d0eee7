/*
 * Base page that connects a framework view's lifecycle to analytics, visibility tracking,
 * language-change checks, RxJava subscription cleanup and an optional EventBus subscription.
 * InitView must run first, because it creates the CompositeDisposable and records the app language
 * that later checks compare against. tdxActivity and tdxUnActivity drive setPageShow, which calls
 * the showPage/hidePage analytics hooks once per visibility change. ExitView tears all of this
 * down again. Subclasses customise behaviour by overriding the empty hook methods.
 */
package com.alvezo.dfyy.tdx;

import app.account.ActivityHelper;
import app.account.ShareConfig;
import app.account.UserSession;
import app.page.contract.PageContract;
import app.page.state.AppStateHelper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.alvezo.dfyy.share.ShareHelper;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.dialog.LoadingDialog;
import com.syvitix.AndroidCore.UIViewBase;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public class DFUIViewBase extends UIViewBase implements PageContract.LifecycleView {
    public String tag = getClass().getSimpleName();
    /** 页面是否可见 */
    public boolean pageShown = false;
    /** 首次进入页面 */
    public boolean firstShow = true;
    public String appLanguage;
    public LoadingDialog loadingDialog;
    public CompositeDisposable disposables;

    public DFUIViewBase(Context context) {
        super(context);
    }

    public void onViewExit() {

    }

    public void hidePage() {
        LogUtil.i(tag, "onPageHide");
        MobclickAgent.onPageEnd(tag);
    }

    /**
     * Teardown order is: hide the page (ending its analytics page), dismiss any dialog, run the
     * subclass hook, dispose subscriptions, then leave EventBus. disposables only exists after
     * InitView. needsEventBus() must answer here as it did in InitView, so that register and
     * unregister stay paired.
     */
    @Override
    public void ExitView() {
        LogUtil.i(tag, "ExitView");
        setPageShow(false);
        hideProgress();
        onViewExit();
        disposables.dispose();
        if (needsEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.ExitView();
    }

    public boolean needsEventBus() {
        return false;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        LogUtil.i(tag, "InitView");
        disposables = new CompositeDisposable();
        if (needsEventBus()) {
            // 订阅了EventBus消息的子类，需要重写needsEventBus方法返回true。
            EventBus.getDefault().register(this);
        }
        appLanguage = UserSession.getAppLanguage();
        return super.InitView(handler, context);
    }

    @Override
    public void SetShowView(View view) {
        super.SetShowView(view);

        // Hooks run only for a non-null view, and always in this order: onContentShown with the
        // view, then onShowViewCreated, then onShowViewBound.
        if (view != null) {
            onContentShown(view);
            onShowViewCreated();
            onShowViewBound();
        }
    }

    public void onShowViewCreated() {

    }

    public void onShowViewBound() {

    }

    /**
     * 调用时机：InitView()之后，SetShowView()之中
     */
    public void onContentShown(View contentView) {

    }

    /** 展示页面 */
    public void showPage(boolean isFirst) {
        LogUtil.i(tag, "onPageShow, isFirst=" + isFirst);
        MobclickAgent.onPageStart(tag);
    }

    /**
     * Repeated calls with the same value do nothing, so the analytics start/end pair and the
     * ActivityHelper add/remove stay balanced.
     */
    public void setPageShow(boolean shown) {
        if (shown) {
            if (!pageShown) { //防止重复设置可见
                //页面可见
                pageShown = true;

                ActivityHelper.setCurrentPage(this);

                String curAppLanguage = UserSession.getAppLanguage();
                // Example: InitView stored "zh", and the user switched to "en" while the page was
                // hidden. The next show calls onLanguageChanged before showPage, then stores "en",
                // so later shows compare equal.
                if (!appLanguage.equals(curAppLanguage)) {// 检查是否有语言发生变化
                    LogUtil.d(tag, "setPageShow, appLanguage changed");
                    onLanguageChanged();
                }

                showPage(firstShow);
                appLanguage = curAppLanguage;
                firstShow = false;
            }
        } else {
            if(pageShown) { //防止重复设置不可见
                //页面不可见
                pageShown = false;

                ActivityHelper.removePage(this);
                hidePage();
            }
        }
    }

    @Override
    public boolean isActive() {
        return pageShown;
    }

    /**
     * Runs both language hooks at once, but only while the page is visible. A hidden page instead
     * catches the change through the comparison in setPageShow(true). appLanguage is not updated
     * here.
     */
    @Override
    public void detach() {
        if (isActive()) {
            LogUtil.d(tag, "onAppLanguageChanged");
            onLanguageChanged();
            onAfterLanguageChanged();
        }
    }

    public void onLanguageChanged() {

    }

    public void onAfterLanguageChanged() {

    }

    public void returnToSuperior() {
        TdxUtil.returnToSuperior();
    }

    @Override
    public void showProgress() {
        showError("");
    }

    @Override
    public void showError(String msg) {
        getLoadingDialog(msg).show();
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setBundleData(Bundle bundleData) {
        LogUtil.i(tag, "setBundleData " + bundleData);
        super.setBundleData(bundleData);
    }

    /**
     * Lazily creates one dialog per page on mContext and reuses it, replacing its text on every
     * call. hideProgress dismisses it only if it was ever created.
     */
    public LoadingDialog getLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        loadingDialog.setText(msg);
        return loadingDialog;
    }

    public LoadingDialog getEmptyLoadingDialog() {
        return getLoadingDialog("");
    }

    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public void tdxActivity() {
        LogUtil.i(tag, "tdxActivity");
        super.tdxActivity();

        // The page becomes visible after the framework activation, except while the app is
        // switching in from the background.
        if (!AppStateHelper.getInstance().isSwitchingFromBackground()) {
            setPageShow(true);
        }
    }

    @Override
    public void tdxUnActivity() {
        LogUtil.i(tag, "tdxUnActivity");
        setPageShow(false);
        super.tdxUnActivity();
    }

    @Override
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public ShareHelper getShareHelper() {
        return ShareConfig.getHelper();
    }

    /**
     * Compares without storing the new language, unlike setPageShow, so it keeps returning true
     * until the page is next shown.
     */
    public boolean isLanguageChanged() {
        return !appLanguage.equals(UserSession.getAppLanguage());
    }
}
