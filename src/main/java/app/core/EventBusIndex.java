/*
 * Precomputed subscriber index for greenrobot EventBus. It maps each subscriber class to the
 * names, event types and delivery threads of its handler methods, so registration can skip
 * reflective scanning when this index is added to an EventBus builder. The static block fills the
 * shared map once at class load through putIndex, and getSubscriberInfo is the per-class lookup
 * EventBus calls. EventBus resolves each entry against its class, so a renamed handler or changed
 * parameter type needs the matching entry changed too.
 */
package app.core;

import app.feedback.model.FeedbackLocalStore;
import app.feedback.model.FeedbackRepository;
import app.feedback.model.FeedbackRequest;
import app.feedback.model.FeedbackResponse;
import app.feedback.model.PwdModifySuccessEvent;
import app.input.filter.PageFinishEvent;
import app.usercenter.empty.EmptyItem;
import ui.splash.SplashShowEvent;

import com.alvezo.dfyy.page.bind.BindMobileActivity;
import com.alvezo.dfyy.page.bind.BindSetLoginPwdActivity;
import com.alvezo.dfyy.page.login.LoginActivity;
import com.alvezo.dfyy.page.photo.select.SelectPhotoActivity;
import com.alvezo.dfyy.page.photo.select.event.PhotoFolderMenuItemClickEvent;
import com.alvezo.dfyy.page.register.RegisterOneActivity;
import com.alvezo.dfyy.page.register.RegisterTwoActivity;
import com.alvezo.dfyy.page.setting.AccountSafeUIView;
import com.alvezo.dfyy.page.setting.SettingUIView;
import com.alvezo.dfyy.page.setting.account.UnregisterTermsActivity;
import com.alvezo.dfyy.page.setting.account.UnregisterVerifyActivity;
import com.alvezo.dfyy.page.setting.device.DeviceBindTermsActivity;
import com.alvezo.dfyy.page.setting.device.DeviceBindedActivity;
import com.alvezo.dfyy.page.setting.pwd.PwdSettingActivity;
import com.alvezo.dfyy.page.setting.pwd.VerifyIdentityActivity;
import com.alvezo.dfyy.page.splash.SplashActivity;
import com.alvezo.dfyy.page.trade.account.TradeVerifyIdentityActivity;
import com.alvezo.dfyy.page.usercenter.UserCenterUIView;
import com.alvezo.dfyy.page.usercenter.UserInfoActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class, with one entry per key, so a second putIndex for the same class
     * replaces the first rather than merging methods.
     */
    public static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The 18 entries below each name a distinct class, so none overwrites another.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag is SimpleSubscriberInfo's check-superclass switch, and every entry here
        // sets it. MAIN delivers each event on the Android main thread, whatever thread posted it.
        putIndex(new SimpleSubscriberInfo(DeviceBindTermsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuitTradeSessionEvent", FeedbackRequest.class, ThreadMode.MAIN),
        }));

        // FeedbackRepository is the event type shared by six subscribers here: both register
        // steps, login, mobile binding, set-login-password and the user center. One post reaches
        // all of them that are registered.
        putIndex(new SimpleSubscriberInfo(RegisterOneActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginSuccessEvent", FeedbackRepository.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UnregisterTermsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUnregisterSuccessEvent", FeedbackResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUserInfoEditSuccessEvent", EmptyItem.class, ThreadMode.MAIN),
        }));

        // A class listens to several event types by listing one method info per handler; this view
        // reacts to both PwdModifySuccessEvent and FeedbackResponse.
        putIndex(new SimpleSubscriberInfo(SettingUIView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onModifyPwdSuccessEvent", PwdModifySuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUnregisterSuccessEvent", FeedbackResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(SelectPhotoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFolderMenuItemClickEvent", PhotoFolderMenuItemClickEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(RegisterTwoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginSuccessEvent", FeedbackRepository.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PwdSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onModifyPwdSuccessEvent", PwdModifySuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(VerifyIdentityActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onModifyPwdSuccessEvent", PwdModifySuccessEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BindSetLoginPwdActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginSuccessEvent", FeedbackRepository.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AccountSafeUIView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onModifyPwdSuccessEvent", PwdModifySuccessEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUnregisterSuccessEvent", FeedbackResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginSuccessEvent", FeedbackRepository.class, ThreadMode.MAIN),
        }));

        // SplashShowEvent has this single subscriber in the index.
        putIndex(new SimpleSubscriberInfo(SplashActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSplashShowDataEvent", SplashShowEvent.class, ThreadMode.MAIN),
        }));

        // Shares FeedbackRequest with DeviceBindTermsActivity, so one post reaches whichever of
        // the two is registered.
        putIndex(new SimpleSubscriberInfo(DeviceBindedActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onQuitTradeSessionEvent", FeedbackRequest.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UnregisterVerifyActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUnregisterSuccessEvent", FeedbackResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BindMobileActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginSuccessEvent", FeedbackRepository.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TradeVerifyIdentityActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onTradeVerifyCloseEvent", PageFinishEvent.class, ThreadMode.MAIN),
        }));

        // The only subscriber to FeedbackLocalStore in this index.
        putIndex(new SimpleSubscriberInfo(UserCenterUIView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginSuccessEvent", FeedbackRepository.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onLogoutSuccessEvent", FeedbackLocalStore.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Public and static, so it can add entries after class load. It stores under
     * info.getSubscriberClass(), replacing any earlier entry for that class.
     */
    public static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Returns the indexed info, or null for a class not listed here, which leaves EventBus to find
     * that class's handlers by reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
