/*
 * Wraps the push and analytics SDK. preInit registers the key and channel. init fully starts the
 * SDK after consent, marks sharing permission as granted and registers for push with a click
 * handler. The alias helpers bind or unbind a user id on the push device and only log the result;
 * they read the Application from DFApp, so onCreate must have run first.
 */
package com.alvezo.dfyy.config;

import android.app.Application;
import android.content.Context;

import com.alvezo.dfyy.config.umeng.NotificationClickHandler;
import com.alvezo.dfyy.util.LogUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import app.account.ShareConfig;
import app.util.ChannelInfo;

/**
 * 友盟统计与推送配置。preInit 不采集信息，同意隐私协议后 init 才注册推送
 */
public class UmengConfig {
    public static final String TAG = "UmengConfig";
    public static final String APP_KEY = "dfyy";
    public static final String MESSAGE_SECRET = "dfyy";

    public static void preInit(Application application) {
        UMConfigure.preInit(application, APP_KEY, ChannelInfo.getChannelName());
    }

    public static void init(Application application) {
        UMConfigure.init(application, APP_KEY, ChannelInfo.getChannelName(), UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
        // Raised together with the full SDK start and never reset in this class.
        ShareConfig.permissionGranted = true;
        PushAgent pushAgent = PushAgent.getInstance(application);
        pushAgent.setNotificationClickHandler(new NotificationClickHandler());
        // The registration result is only logged; the device token is not kept here.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.i(TAG, "推送注册成功 deviceToken=" + deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtil.i(TAG, "推送注册失败 " + code + ", " + message);
            }
        });
    }

    /** 登录后以用户 id 设置推送别名 */
    public static void setAlias2(String uid, String type) {
        Context context = com.alvezo.dfyy.app.DFApp.getInstance().getApplication();
        // removeAlias needs the same uid and type pair that was given here.
        PushAgent.getInstance(context).setAlias(uid, type,
                (success, message) -> LogUtil.i(TAG, "setAlias " + uid + " " + success + " " + message));
    }

    /** 退出登录时移除推送别名 */
    public static void removeAlias(String uid, String type) {
        Context context = com.alvezo.dfyy.app.DFApp.getInstance().getApplication();
        PushAgent.getInstance(context).deleteAlias(uid, type,
                (success, message) -> LogUtil.i(TAG, "deleteAlias " + uid + " " + success + " " + message));
    }
}
