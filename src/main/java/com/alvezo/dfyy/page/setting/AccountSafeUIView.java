/*
 * Drives the account and security settings page: onContentShown looks up the rows and sends every
 * tap through one shared listener to handleClick. handleClick then opens an activity or a web
 * page, shows a toast, makes a tdxAppFuncs call or starts the weixin bind flow. showPage refreshes
 * the mobile number, the weixin state and the device-bind row from UserSession each time the page
 * is shown. Binding runs UMShareAPI authorization, then userLogic.bindThirdPlatform; unbinding
 * asks for confirmation in a dialog, then calls unbindThirdPlatform, and both update UserSession
 * and the row through setWeixinBound. Trade-account unlock answers later through
 * MytdxWebCallListener, which holds this view weakly and is cleared in onViewExit.
 */
package com.alvezo.dfyy.page.setting;

import app.account.UserSession;
import app.feedback.model.FeedbackResponse;
import app.feedback.model.PwdModifySuccessEvent;
import app.http.callback.ResultObserver;
import app.logic.LogicRegistry;
import app.logic.UserLogic;
import app.util.StringUtil;
import app.util.ToastUtil;
import app.web.WebViewHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvezo.dfyy.R;
import com.alvezo.dfyy.api.user.bean.ThirdPlatformInfo;
import com.alvezo.dfyy.api.user.bean.User;
import com.alvezo.dfyy.net.error.ErrorBean;
import com.alvezo.dfyy.page.setting.account.UnregisterTermsActivity;
import com.alvezo.dfyy.page.setting.device.DeviceBindedActivity;
import com.alvezo.dfyy.page.setting.pwd.PwdSettingActivity;
import com.alvezo.dfyy.page.trade.account.TradeVerifyIdentityActivity;
import com.alvezo.dfyy.tdx.DFUIViewBase;
import com.alvezo.dfyy.tdx.TdxUtil;
import com.alvezo.dfyy.util.LogUtil;
import com.alvezo.dfyy.widget.CommonSettingMenuItem;
import com.alvezo.dfyy.widget.ToolBar;
import com.alvezo.dfyy.widget.dialog.CommonDialog;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>账号与安全页面视图<br>
 */
public class AccountSafeUIView extends DFUIViewBase {
    public static final String TAG = "AccountSafeUIView";

    public ToolBar toolBar;
    public CommonSettingMenuItem modifyMobileItem;
    public CommonSettingMenuItem pwdItem;
    public TextView weixinTitleTv;
    public TextView weixinDescTv;
    public View weixinDivider;
    public TextView weixinBindTv;
    public ImageView weixinArrowIv;
    public CommonSettingMenuItem deviceBindItem;
    public CommonSettingMenuItem tradeUnlockItem;
    public CommonSettingMenuItem safeKnowledgeItem;
    public CommonSettingMenuItem unregisterItem;

    public View.OnClickListener clickListener;
    public UMShareAPI shareApi;

    /**
     * Mirrors what the weixin row currently shows; only setWeixinBound writes it, and
     * onWeixinClick reads it to choose between unbinding and authorizing.
     */
    public boolean weixinBound = false;
    public UserLogic userLogic;
    /**
     * Set to "weixin" in onWeixinClick before auth or unbind starts; the auth listener and request
     * observers read it later, so it must be set before either flow runs.
     */
    public String currentPlatform;
    public UMAuthListener authListener;
    /**
     * Cached unbind confirmation; dismissDialog drops it when the page hides, so the next
     * showWeixinUnbindDialog builds it again with fresh strings.
     */
    public CommonDialog dialog;
    /**
     * Created in onShowViewCreated and cleared in onViewExit.
     */
    public MytdxWebCallListener webCallListener;

    public AccountSafeUIView(Context context) {
        super(context);
    }

    @Override
    public void onViewExit() {
        // Clearing the weak reference makes any later tdxAppFuncs callback return without touching
        // this view.
        webCallListener.clear();
    }

    @Override
    public void hidePage() {
        super.hidePage();
        // Dismisses and discards the unbind dialog so it does not stay on screen once the page is
        // hidden.
        dismissDialog();
    }

    @Override
    public void onLanguageChanged() {
        toolBar.setTitleText(R.string.setting_account_and_security);
        modifyMobileItem.setTitleText(R.string.setting_account_modity_mobile);
        pwdItem.setTitleText(R.string.setting_pwd);
        weixinTitleTv.setText(R.string.weixin_account);
        weixinDescTv.setText(R.string.status_binded);
        // Reapplies the bind or unbind label in the new language; which label is shown depends on
        // weixinBound, so it goes through setWeixinBound.
        setWeixinBound(weixinBound);
        deviceBindItem.setTitleText(R.string.device_bind_title);
        tradeUnlockItem.setTitleText(R.string.trade_account_unlock);
        safeKnowledgeItem.setTitleText(R.string.setting_safe_knowledge);
        unregisterItem.setTitleText(R.string.unregister_titie);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_setting_account_security, null, true);
        SetShowView(contentView);
        return contentView;
    }

    @Override
    public boolean needsEventBus() {
        // The two @Subscribe handlers below rely on this returning true.
        return true;
    }

    /**
     * Runs on the main thread; a password change event closes this page via returnToSuperior, and
     * a FeedbackResponse event below does the same.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyPwdSuccessEvent(PwdModifySuccessEvent event) {
        returnToSuperior();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnregisterSuccessEvent(FeedbackResponse response) {
        returnToSuperior();
    }

    @Override
    public void onShowViewCreated() {
        // Both objects are needed before any tap: userLogic serves bind and unbind,
        // webCallListener serves trade unlock.
        userLogic = LogicRegistry.getInstance().getService(UserLogic.class);
        webCallListener = new MytdxWebCallListener(this);
    }

    @Override
    public void onShowViewBound() {

    }

    @Override
    public void showPage(boolean clearTop) {
        super.showPage(clearTop);
        // Refreshed on every show because bindings and login can change while the page is hidden;
        // with no user, the mobile and weixin rows keep their previous state.
        User user = UserSession.getUser();
        if (user != null) {
            modifyMobileItem.setDescText(StringUtil.nullToEmpty(user.mobile));
            setWeixinBound(UserSession.hasThirdPlatform("weixin"));
        }
        // The device bind row is shown only while TdxUtil.isJyLoggedIn() holds; onContentShown
        // starts it hidden.
        deviceBindItem.setVisibility(TdxUtil.isJyLoggedIn() ? View.VISIBLE : View.GONE);
    }

    private void onUnbindClick(View view) {
        unbindWeixin();
    }

    @Override
    public void onContentShown(View view) {
        super.onContentShown(view);
        toolBar = (ToolBar) view.findViewById(R.id.toolbar);
        modifyMobileItem = (CommonSettingMenuItem) view.findViewById(R.id.setting_account_modify_mobile_item);
        pwdItem = (CommonSettingMenuItem) view.findViewById(R.id.setting_account_pwd_item);
        weixinTitleTv = (TextView) view.findViewById(R.id.setting_account_weixin_title_tv);
        weixinDescTv = (TextView) view.findViewById(R.id.setting_account_weixin_desc_tv);
        weixinDivider = view.findViewById(R.id.setting_account_weixin_divider);
        weixinBindTv = (TextView) view.findViewById(R.id.setting_account_weixin_bind_tv);
        weixinArrowIv = (ImageView) view.findViewById(R.id.setting_account_weixin_arrow_iv);
        deviceBindItem = (CommonSettingMenuItem) view.findViewById(R.id.setting_device_bind_item);
        deviceBindItem.setVisibility(View.GONE);
        tradeUnlockItem = (CommonSettingMenuItem) view.findViewById(R.id.setting_trade_account_unlock_item);
        safeKnowledgeItem = (CommonSettingMenuItem) view.findViewById(R.id.setting_account_safe_knowledge_item);
        unregisterItem = (CommonSettingMenuItem) view.findViewById(R.id.setting_unregister_item);

        // The listener must exist before it is attached to the rows below.
        initClickListener();
        modifyMobileItem.setOnClickListener(clickListener);
        pwdItem.setOnClickListener(clickListener);
        weixinBindTv.setOnClickListener(clickListener);
        deviceBindItem.setOnClickListener(clickListener);
        tradeUnlockItem.setOnClickListener(clickListener);
        safeKnowledgeItem.setOnClickListener(clickListener);
        unregisterItem.setOnClickListener(clickListener);
    }

    private void initClickListener() {
        clickListener = v -> handleClick(v);
    }

    private void handleClick(View v) {
        // Dispatch is by view id; an id not listed here is ignored.
        if (R.id.setting_account_modify_mobile_item == v.getId()) {
            showModifyMobileUnsupported();
        } else if (R.id.setting_account_pwd_item == v.getId()) {
            openPwdSetting();
        } else if (R.id.setting_account_safe_knowledge_item == v.getId()) {
            openSafeKnowledge();
        } else if (R.id.setting_account_weixin_bind_tv == v.getId()) {
            onWeixinClick();
        } else if (R.id.setting_trade_account_unlock_item == v.getId()) {
            unlockTradeAccount();
        } else if (R.id.setting_device_bind_item == v.getId()) {
            openDeviceBind();
        } else if (R.id.setting_unregister_item == v.getId()) {
            openUnregister();
        }
    }

    private void openSafeKnowledge() {
        TdxUtil.openWebPage(WebViewHelper.buildFullUrl("app/protocol/safeKnowledge.html"));
    }

    private void openDeviceBind() {
        Intent bindIntent = new Intent(mContext, DeviceBindedActivity.class);
        mContext.startActivity(bindIntent);
    }

    private void onWeixinClick() {
        // Recorded first because the later callbacks read currentPlatform rather than taking a
        // parameter.
        currentPlatform = "weixin";

        if (weixinBound) {
            showWeixinUnbindDialog();
        } else {
            startWeixinAuth();
        }
    }

    /**
     * Created lazily once per view, with isNeedAuthOnGetUserInfo turned on before the first use.
     */
    private UMShareAPI getShareApi() {
        if (shareApi == null) {
            shareApi = UMShareAPI.get(mContext);
            UMShareConfig shareConfig = new UMShareConfig();
            shareConfig.isNeedAuthOnGetUserInfo(true);
            shareApi.setShareConfig(shareConfig);
        }

        return shareApi;
    }

    private void startWeixinAuth() {
        // mContext must be an Activity here, or the cast throws ClassCastException; the outcome
        // arrives in the listener from getAuthListener.
        getShareApi().getPlatformInfo((Activity) mContext, SHARE_MEDIA.WEIXIN, getAuthListener());
    }

    private void showWeixinUnbindDialog() {
        // Built only once until dismissDialog clears it; the confirm button calls onUnbindClick,
        // and cancel has no handler.
        if (dialog == null) {
            dialog = new CommonDialog(mContext,
                    mContext.getString(R.string.weixin_unbind_hint), "",
                    mContext.getString(R.string.action_cancel), null,
                    mContext.getString(R.string.action_confirm), v -> onUnbindClick(v)
            );
        }

        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private UMAuthListener getAuthListener() {
        // One listener is reused for every authorization attempt.
        if (authListener == null) {
            authListener = new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    LogUtil.i(TAG, "第三方授权开始，" + platform);
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    // the auth data holds tokens, so it is not logged
                    LogUtil.i(TAG, "第三方授权成功，" + platform);
                    // Only a non-empty result map is bound; an empty or null map ends the flow
                    // with just the log line above.
                    if (data != null && !data.isEmpty()) {
                        ThirdPlatformInfo platformInfo = new ThirdPlatformInfo(currentPlatform, data);
                        bindWeixin(platformInfo);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    LogUtil.i(TAG, "第三方授权失败，" + platform + ", " + t.toString());
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    LogUtil.i(TAG, "第三方授权取消，" + platform);
                }
            };
        }

        return authListener;
    }

    private void bindWeixin(ThirdPlatformInfo info) {
        // The progress shown here is hidden in the removeDisposable override below, the only place
        // in this request that calls hideProgress.
        showProgress();
        userLogic.bindThirdPlatform(info, new ResultObserver<Object>(getDisposables()) {
            @Override
            public void onSuccess(Object result) {
                LogUtil.i(TAG, currentPlatform + "绑定成功");
                // The local session is updated only after the server accepts the bind, and then
                // the row flips to bound.
                UserSession.bindThirdPlatform(info);
                if ("weixin".equals(currentPlatform)) {
                    setWeixinBound(true);
                }
            }

            @Override
            public void onFailure(ErrorBean error) {
                LogUtil.i(TAG, currentPlatform + "绑定失败，" + error);
                // A failure reaches the user as a short toast with the error message, and the row
                // state is left unchanged.
                ToastUtil.showShortToastText(error.message);
            }

            @Override
            public void showToast(String message) {
                LogUtil.i(TAG, currentPlatform + "绑定失败，" + message);
                ToastUtil.showShortToastText(message);
            }

            @Override
            public void removeDisposable() {
                AccountSafeUIView.this.hideProgress();
            }
        });
    }

    private void unbindWeixin() {
        // Progress is paired with removeDisposable as in bindWeixin; currentPlatform is "weixin"
        // here because only onWeixinClick leads to the unbind dialog.
        showProgress();
        userLogic.unbindThirdPlatform(currentPlatform, new ResultObserver<Object>(getDisposables()) {
            @Override
            public void onSuccess(Object result) {
                LogUtil.i(TAG, currentPlatform + "解绑成功");
                // Removed from the session only after the server confirms, and then the row flips
                // back to unbound.
                UserSession.unbindThirdPlatform(currentPlatform);
                if ("weixin".equals(currentPlatform)) {
                    setWeixinBound(false);
                }
            }

            @Override
            public void onFailure(ErrorBean error) {
                LogUtil.i(TAG, currentPlatform + "解绑失败，" + error);
                ToastUtil.showShortToastText(error.message);
            }

            @Override
            public void showToast(String message) {
                LogUtil.i(TAG, currentPlatform + "解绑失败，" + message);
                ToastUtil.showShortToastText(message);
            }

            @Override
            public void removeDisposable() {
                AccountSafeUIView.this.hideProgress();
            }
        });
    }

    /**
     * Bound: description and divider visible, arrow gone, button reads unbind. Unbound:
     * description and divider INVISIBLE so they keep their space, arrow visible, button reads
     * bind.
     */
    private void setWeixinBound(boolean boundFlag) {
        weixinBound = boundFlag;
        if (boundFlag) {
            weixinDescTv.setVisibility(View.VISIBLE);
            weixinDivider.setVisibility(View.VISIBLE);
            weixinArrowIv.setVisibility(View.GONE);
            weixinBindTv.setText(R.string.action_unbind);
        } else {
            weixinDescTv.setVisibility(View.INVISIBLE);
            weixinDivider.setVisibility(View.INVISIBLE);
            weixinArrowIv.setVisibility(View.VISIBLE);
            weixinBindTv.setText(R.string.action_bind);
        }
    }

    private void unlockTradeAccount() {
        // TRADE_ACC_UNLOCK is passed as the call id; MytdxWebCallListener compares it with the
        // first callback argument to send the answer to handleTradeUnlockResult.
        tdxAppFuncs.getInstance().tdxFuncCall(TRADE_ACC_UNLOCK, "tdxEnumTradeAcc", null, webCallListener);
    }

    private void openPwdSetting() {
        Intent intent = new Intent(mContext, PwdSettingActivity.class);
        mContext.startActivity(intent);
    }

    private void openUnregister() {
        Intent intent = new Intent(mContext, UnregisterTermsActivity.class);
        mContext.startActivity(intent);
    }

    private void showModifyMobileUnsupported() {
        // Changing the mobile number is not offered; the tap only shows a hint toast.
        ToastUtil.showShortToast(R.string.setting_account_modity_mobile_upsupport_hint);
    }

    /**
     * Call id shared by unlockTradeAccount and the listener's match.
     */
    public static final String TRADE_ACC_UNLOCK = "tradeAccUnlock";
    private void handleTradeUnlockResult(int i, String s) {
        // Acts only when i is 0 and the payload is non-empty; otherwise the tap ends silently. The
        // value from TdxUtil.parseKhh goes to TradeVerifyIdentityActivity with the "unlock" mode.
        if (i == 0 && !TextUtils.isEmpty(s)) {
            String khh = TdxUtil.parseKhh(s);
            TradeVerifyIdentityActivity.start(mContext, "unlock", khh);
        }
    }

    /**
     * Static and holding a WeakReference, so the listener itself does not keep the page alive; the
     * view is reached only through viewRef.get().
     */
    public static class MytdxWebCallListener implements tdxWebViewCtroller.tdxWebCallListener {
        public WeakReference<AccountSafeUIView> viewRef;

        public MytdxWebCallListener(AccountSafeUIView uiView) {
            super();
            viewRef = new WeakReference<>(uiView);
        }

        public void clear() {
            viewRef.clear();
        }

        @Override
        public void onCallBackListener(String s, String s1, int i, String s2) {
            LogUtil.i(TAG, "s=" + s + ", s1=" + s1 + ", i=" + i + ", s2=" + s2);
            // These guards return when the reference is missing or the view has been collected or
            // cleared, so late callbacks are dropped.
            if (viewRef == null) {
                return;
            }

            AccountSafeUIView uiView = viewRef.get();
            if (uiView == null) {
                return;
            }

            // Callbacks with any other call id are only logged.
            if (TRADE_ACC_UNLOCK.equals(s)) {
                uiView.handleTradeUnlockResult(i, s2);
            }
        }
    }
}
