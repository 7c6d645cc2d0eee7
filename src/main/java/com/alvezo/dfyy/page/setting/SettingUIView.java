/*
 * Drives a settings screen: onContentShown binds the menu rows and sends every click through one
 * shared listener to onItemClick, which opens native modules, activities, web pages or dialogs.
 * Each time the page is shown, refreshViews sets login-only rows, the version text and the cache
 * size, and asks the native function bridge for the current colour and home-preference names.
 * Those answers arrive later in MytdxWebCallListener, which matches the request key and writes the
 * option name into the matching row. Logout runs through UserLogic behind a progress indicator,
 * and EventBus events return to the previous page; hidePage and onViewExit tear down dialogs,
 * handler messages and the listener's link to this view.
 */
package com.alvezo.dfyy.page.setting;

import app.logic.LogicRegistry;
import app.logic.UserLogic;
import app.account.UserSession;
import app.feedback.model.FeedbackResponse;
import app.feedback.model.PwdModifySuccessEvent;
import app.http.callback.ResultObserver;
import app.util.AppUtil;
import app.util.FileUtils;
import app.util.SpUtil;
import app.util.ToastUtil;
import app.web.WebViewHelper;
import ui.envtype.EnvTypeDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.app.BuildConfigBean;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.setting.time.TimeIntervalSettingActivity;
import com.alvezo.dfyy.tdx.DFUIViewBase;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.CommonSettingMenuItem;
import com.alvezo.dfyy.widget.ToolBar;
import com.alvezo.dfyy.widget.dialog.CommonDialog;
import com.alvezo.dfyy.widget.progressbar.CircleProgressBar;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class SettingUIView extends DFUIViewBase {
    public static final String TAG = "SettingUIView";
    /**
     * Both keys are sent as the first argument of tdxFuncCall and come back as s1 in
     * onCallBackListener, which is how a reply is matched to the request that caused it.
     */
    public static final String KEY_COLOR = "color";
    public static final String KEY_HOME_PREFERENCE = "homePreference";
    public ToolBar toolBar;
    public CommonSettingMenuItem accountSecurityItem;
    public CommonSettingMenuItem upDownColorItem;
    public CommonSettingMenuItem masterStationItem;
    public CommonSettingMenuItem networkStateItem;
    public CommonSettingMenuItem timeIntervalItem;
    public CommonSettingMenuItem homePreferencesItem;
    public CommonSettingMenuItem aboutItem;
    public CommonSettingMenuItem envTypeItem;
    public EnvTypeDialog envTypeDialog;

    public TextView clearCacheTitleView;
    public TextView clearCacheSizeView;
    public CircleProgressBar clearCacheProgressBar;

    public CommonSettingMenuItem policyItem;
    public CommonSettingMenuItem languageItem;
    public TextView logoutView;
    public CommonDialog logoutDialog;
    /**
     * Created in onShowViewCreated and passed to every tdxFuncCall; it holds this view only
     * through a weak reference.
     */
    public MytdxWebCallListener webCallListener;
    /**
     * Size last measured by refreshCacheSize; clearCache reads it to decide whether any work is
     * needed and resets it to 0 afterwards.
     */
    public long cacheSize = 0;

    public View.OnClickListener clickListener;

    /**
     * Looked up in onShowViewCreated; logout calls it, so it stays null until that callback has
     * run.
     */
    public UserLogic service;

    public SettingUIView(Context context) {
        super(context);
    }

    @Override
    public void onLanguageChanged() {
        toolBar.setTitleText(R.string.setting_title);
        accountSecurityItem.setTitleText(R.string.setting_account_and_security);
        upDownColorItem.setTitleText(R.string.setting_up_down_color);
        masterStationItem.setTitleText(R.string.setting_master_station);
        networkStateItem.setTitleText(R.string.setting_network_state);
        timeIntervalItem.setTitleText(R.string.setting_time_interval);
        homePreferencesItem.setTitleText(R.string.setting_home_preferences);
        clearCacheTitleView.setText(R.string.setting_clear_cache);
        aboutItem.setTitleText(R.string.setting_about);
        policyItem.setTitleText(R.string.setting_policy);
        languageItem.setTitleText(R.string.setting_language);
        logoutView.setText(R.string.logout_text);
    }

    @Override
    public View InitView(Handler mHandler, Context mContext) {
        super.InitView(mHandler, mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_setting, null, false);
        SetShowView(view);
        return view;
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, so returnToSuperior can touch views directly; both handlers
     * ignore the event's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyPwdSuccessEvent(@SuppressWarnings("unused") PwdModifySuccessEvent event) {
        returnToSuperior();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnregisterSuccessEvent(@SuppressWarnings("unused") FeedbackResponse event) {
        returnToSuperior();
    }

    @Override
    public void onAfterLanguageChanged() {
        refreshViews();
    }

    @Override
    public void onShowViewCreated() {
        webCallListener = new MytdxWebCallListener(this);
        service = LogicRegistry.getInstance().getService(UserLogic.class);
    }

    /**
     * Dispatches on view id; a new row needs both a setOnClickListener call in onContentShown and
     * a branch here, and ids with no branch do nothing.
     */
    private void onItemClick(View view) {
        if (R.id.setting_account_and_security_item == view.getId()) {
            openSafeAccount();
        } else if (R.id.setting_up_down_color_item == view.getId()) {
            openUpDownColor();
        } else if (R.id.setting_master_station_item == view.getId()) {
            openMasterStation();
        } else if (R.id.setting_network_state_item == view.getId()) {
            openNetworkState();
        } else if (R.id.setting_time_interval_item == view.getId()) {
            openTimeInterval();
        } else if (R.id.setting_home_preferences_item == view.getId()) {
            openHomePreferences();
        } else if (R.id.setting_clear_cache_rl == view.getId()) {
            clearCache();
        } else if (R.id.setting_about_item == view.getId()) {
            openAboutPage();
        } else if (R.id.setting_policy_item == view.getId()) {
            openPolicy();
        } else if (R.id.setting_language_item == view.getId()) {
            openLanguage();
        } else if (R.id.setting_logout_tv == view.getId()) {
            showLogoutDialog();
        } else if (R.id.setting_env_type_item == view.getId()) {
            showEnvDialog();
        } else if (R.id.setting_scheme_test_item == view.getId()) {
            // Reachable only in debug builds, because the scheme-test row gets the click listener
            // only when ENV_DEBUG is true.
            TdxUtil.openWebPage("file:///android_asset/web/schemetest.html");
        }
    }

    @Override
    public void showPage(boolean isqq) {
        super.showPage(isqq);
        refreshViews();
    }

    @Override
    public void onContentShown(View view) {
        super.onContentShown(view);
        toolBar = view.findViewById(R.id.toolbar);
        accountSecurityItem = view.findViewById(R.id.setting_account_and_security_item);
        upDownColorItem = view.findViewById(R.id.setting_up_down_color_item);
        masterStationItem = view.findViewById(R.id.setting_master_station_item);
        networkStateItem = view.findViewById(R.id.setting_network_state_item);
        timeIntervalItem = view.findViewById(R.id.setting_time_interval_item);
        homePreferencesItem = view.findViewById(R.id.setting_home_preferences_item);
        aboutItem = view.findViewById(R.id.setting_about_item);
        logoutView = view.findViewById(R.id.setting_logout_tv);
        clearCacheTitleView = view.findViewById(R.id.setting_clear_cache_title_tv);
        clearCacheSizeView = view.findViewById(R.id.setting_clear_cache_size_tv);
        clearCacheProgressBar = view.findViewById(R.id.setting_clear_cache_pb);
        clearCacheProgressBar.setVisibility(View.GONE);
        policyItem = view.findViewById(R.id.setting_policy_item);
        languageItem = view.findViewById(R.id.setting_language_item);

        initClickListener();
        accountSecurityItem.setOnClickListener(clickListener);
        upDownColorItem.setOnClickListener(clickListener);
        masterStationItem.setOnClickListener(clickListener);
        networkStateItem.setOnClickListener(clickListener);
        timeIntervalItem.setOnClickListener(clickListener);
        homePreferencesItem.setOnClickListener(clickListener);
        accountSecurityItem.setOnClickListener(clickListener);
        view.findViewById(R.id.setting_clear_cache_rl).setOnClickListener(clickListener);
        aboutItem.setOnClickListener(clickListener);
        policyItem.setOnClickListener(clickListener);
        languageItem.setOnClickListener(clickListener);
        logoutView.setOnClickListener(clickListener);

        // Test entries are only shown in debug environments
        LinearLayout testLayout = view.findViewById(R.id.setting_test_ll);
        envTypeItem = view.findViewById(R.id.setting_env_type_item);
        // Hidden first and reshown only under ENV_DEBUG, so in release builds the environment and
        // scheme-test rows stay hidden and get no click listener.
        testLayout.setVisibility(View.GONE);
        CommonSettingMenuItem schemeTestItem = view.findViewById(R.id.setting_scheme_test_item);
        if (BuildConfigBean.ENV_DEBUG) {
            testLayout.setVisibility(View.VISIBLE);
            envTypeItem.setOnClickListener(clickListener);
            // Shows the build's environment type as the row's description.
            envTypeItem.setDescText(BuildConfigBean.ENV_TYPE);
            schemeTestItem.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onViewExit() {
        mHandler.removeCallbacksAndMessages(null);
        webCallListener.clearView();
    }

    @Override
    public void hidePage() {
        super.hidePage();
        dismissDialogs();
    }

    private void refreshViews() {
        // The account row and the logout button appear only while a user session is logged in.
        if (UserSession.isLoggedIn()) {
            accountSecurityItem.setVisibility(View.VISIBLE);
            logoutView.setVisibility(View.VISIBLE);
        } else {
            accountSecurityItem.setVisibility(View.GONE);
            logoutView.setVisibility(View.GONE);
        }
        aboutItem.setDescText(AppUtil.getVersionName(mContext));
        // These two requests are asynchronous; their rows update later through onCallBackListener,
        // not in this method.
        loadColorSetting();
        loadFrameMenuName();
        refreshCacheSize();
    }

    private void openSafeAccount() {
        // The module code string is passed unchanged to TdxUtil.openNativeModule, as in the other
        // open methods below.
        TdxUtil.openNativeModule("DF_ME_SAFE_ACC");
    }

    private void openUpDownColor() {
        TdxUtil.openNativeModule("ZDYS");
    }

    private void openMasterStation() {
        TdxUtil.openNativeModule("ZZSZ");
    }

    private void openNetworkState() {
        TdxUtil.openNativeModule("WLZT");
    }

    private void openTimeInterval() {
        Intent intent = new Intent(mContext, TimeIntervalSettingActivity.class);
        mContext.startActivity(intent);
    }

    private void openHomePreferences() {
        Intent intent = new Intent(mContext, SettingHomePreferencesActicity.class);
        mContext.startActivity(intent);
    }

    private void setUpDownColorDesc(String s) {
        upDownColorItem.setDescText(s);
    }

    private void setHomePreferenceDesc(String s) {
        homePreferencesItem.setDescText(s);
    }

    private void clearCache() {
        // Acts only when the last measured size is positive, otherwise shows a toast saying
        // clearing is unnecessary; FileUtils.clearCache runs synchronously on the calling thread.
        if (cacheSize > 0) {
            clearCacheSizeView.setVisibility(View.GONE);
            clearCacheProgressBar.setVisibility(View.VISIBLE);
            long t1 = System.currentTimeMillis();
            FileUtils.clearCache();
            long t2 = System.currentTimeMillis();
            // Elapsed clearing time in milliseconds, used to decide when to hide the spinner.
            long t = t2 - t1;
            LogUtil.d("FileUtil", "clear time " + t2 + "-" + t1 + "=" + t);
            // Set to zero without measuring again, so the label shows the formatted zero size.
            cacheSize = 0;
            clearCacheSizeView.setText(FileUtils.formatSize(cacheSize));
            // Keep the progress indicator visible for at least one second
            if (t > 1000) {
                showCacheCleared();
            } else {
                // For example, a clear taking 300 ms schedules showCacheCleared 1000 ms later on
                // mHandler, while one taking 1500 ms calls it at once.
                mHandler.postDelayed(this::showCacheCleared, 1000);
            }
        } else {
            ToastUtil.showShortToast(R.string.clear_cache_unnecessary);
        }
    }

    private void loadColorSetting() {
        // Sends {"SetType":"#GetColor#"} to the bridge function tdxGetXTSet tagged KEY_COLOR; any
        // exception is only logged and the row text stays as it was.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SetType", "#GetColor#");
            tdxAppFuncs.getInstance().tdxFuncCall(KEY_COLOR, "tdxGetXTSet", jsonObject.toString(), webCallListener);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    private void loadFrameMenuName() {
        // Same request as loadColorSetting but with "#GetFrameMenuName#" and tagged
        // KEY_HOME_PREFERENCE, so its reply takes the other branch of the same listener.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SetType", "#GetFrameMenuName#");
            tdxAppFuncs.getInstance().tdxFuncCall(KEY_HOME_PREFERENCE, "tdxGetXTSet", jsonObject.toString(), webCallListener);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    private void openAboutPage() {
        // With version name 1.2.3 this builds "app/about/about.html?ver=1.2.3", which
        // WebViewHelper.buildFullUrl expands before the page opens under the localized About
        // title.
        StringBuilder sb = new StringBuilder("app/about/about.html?ver=");
        sb.append(AppUtil.getVersionName(mContext));
        TdxUtil.openUrl(WebViewHelper.buildFullUrl(sb.toString()), mContext.getString(R.string.setting_about));
    }

    private void openPolicy() {
        TdxUtil.openNativeModule("DF_SETTING_POLICY");
    }

    private void openLanguage() {
        TdxUtil.openNativeModule("DF_SETTING_LANGUAGE");
    }

    private void initClickListener() {
        // One method-reference instance is shared by every row, so all clicks reach onItemClick.
        clickListener = this::onItemClick;
    }

    private void showLogoutDialog() {
        // Built once and reused until dismissDialogs nulls it; the cancel button gets a null
        // handler, while confirm calls onLogoutClick.
        if (logoutDialog == null) {
            logoutDialog = new CommonDialog(mContext,
                    mContext.getString(R.string.logout_confirm_hint), "",
                    mContext.getString(R.string.action_cancel), null,
                    mContext.getString(R.string.action_confirm), this::onLogoutClick);
        }
        logoutDialog.show();
    }

    private void onLogoutClick(@SuppressWarnings("unused") View view) {
        logout();
    }

    private void restartApp() {
        tdxAppFuncs.getInstance().RestartApp(mContext);
    }

    /**
     * Hides the spinner, shows the size label (already set to zero by clearCache) and confirms
     * with a toast.
     */
    private void showCacheCleared() {
        clearCacheProgressBar.setVisibility(View.GONE);
        clearCacheSizeView.setVisibility(View.VISIBLE);
        ToastUtil.showShortToast(R.string.clear_cache_success);
    }

    private void refreshCacheSize() {
        // Measures the cache size again on every refresh and puts the size label back in place of
        // the spinner.
        clearCacheProgressBar.setVisibility(View.GONE);
        cacheSize = FileUtils.getTotalCacheSize();
        clearCacheSizeView.setText(FileUtils.formatSize(cacheSize));
        clearCacheSizeView.setVisibility(View.VISIBLE);
    }

    private void showEnvDialog() {
        // Repeats the debug check so the dialog cannot open in a release build even if this method
        // is called.
        if (!BuildConfigBean.ENV_DEBUG) {
            return;
        }
        // Dismisses any earlier dialog before creating a new one, so only one is on screen at a
        // time.
        if (envTypeDialog != null) envTypeDialog.dismiss();
        envTypeDialog = new EnvTypeDialog(mContext);
        envTypeDialog.setOnSelectedListener(this::onEnvSelected);
        envTypeDialog.show();
    }

    private void onEnvSelected(boolean ok, String envType) {
        // On confirm, stores the chosen environment under "dfyy_client_info"/"env_type", ends the
        // local session and restarts the app 200 ms later via a post on envTypeItem; on cancel it
        // only dismisses the dialog.
        if (ok) {
            LogUtil.d(TAG, "env onSelected " + envType);
            SpUtil.putString("dfyy_client_info", "env_type", envType);
            UserSession.logout();
            envTypeItem.postDelayed(this::restartApp, 200);
        } else {
            envTypeDialog.dismiss();
        }
    }

    private void dismissDialogs() {
        // Each dialog is nulled after dismissal, so the next show call builds a fresh one.
        if (logoutDialog != null) {
            logoutDialog.dismiss();
            logoutDialog = null;
        }
        if (envTypeDialog != null) {
            envTypeDialog.dismiss();
            envTypeDialog = null;
        }
    }

    private void logout() {
        // The observer is tied to getDisposables(), and each of its three callbacks hides the
        // progress indicator; only onSuccess clears the local session and leaves the page, while
        // the other two keep the user logged in and show the message.
        showProgress();
        service.logout(new ResultObserver(getDisposables()) {
            @Override
            public void onSuccess(Object o) {
                LogUtil.i(TAG, "退出登录成功");
                // Local session state is cleared only after the server reports success.
                UserSession.logout();
                hideProgress();
                returnToSuperior();
            }

            @Override
            public void onFailure(ErrorBean errorBean) {
                LogUtil.i(TAG, "退出登录失败，" + errorBean.message);
                hideProgress();
                ToastUtil.showShortToastText(errorBean.message);
            }

            @Override
            public void showToast(String message) {
                LogUtil.i(TAG, "退出登录失败，" + message);
                hideProgress();
                ToastUtil.showShortToastText(message);
            }
        });
    }

    /**
     * Static nested listener holding the view weakly, so a bridge that keeps the listener does not
     * keep the view alive; s1 carries the request key and s3 the reply payload.
     */
    public static class MytdxWebCallListener implements tdxWebViewCtroller.tdxWebCallListener {
        public WeakReference<SettingUIView> viewRef;

        public MytdxWebCallListener(SettingUIView view) {
            viewRef = new WeakReference<>(view);
        }

        public void clearView() {
            viewRef.clear();
        }

        @Override
        public void onCallBackListener(String s1, String s2, int i, String s3) {
            LogUtil.i(TAG, "s=" + s1 + ", s1=" + s2 + ", i=" + i + ", s2=" + s3);
            // After clearView the reference returns null, so callbacks arriving after onViewExit
            // stop here.
            if (viewRef == null) return;
            SettingUIView view = viewRef.get();
            if (view == null) return;
            // Keys matching neither constant are ignored; each branch extracts an option name from
            // s3 with a different TdxUtil parser.
            if (KEY_COLOR.equals(s1)) {
                applyUpDownColor(view, TdxUtil.parseCurrentOption(s3));
            } else if (KEY_HOME_PREFERENCE.equals(s1)) {
                applyHomePreference(view, TdxUtil.parseSetOptionName(s3));
            }
        }
    }

    /**
     * Writes the parsed option name as the up/down colour row's description.
     */
    public static void applyUpDownColor(SettingUIView view, String optionName) {
        view.setUpDownColorDesc(optionName);
    }

    /**
     * Writes the parsed option name as the home-preferences row's description.
     */
    public static void applyHomePreference(SettingUIView view, String optionName) {
        view.setHomePreferenceDesc(optionName);
    }
}
