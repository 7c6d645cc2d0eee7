// Stand-in for the Umeng push SDK (com.umeng.message.PushAgent): registration issues a local
// device token and alias calls keep the alias in memory; every call answers through its callback.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private String registrationId;
    private final Map<String, String> aliases = new HashMap<>();
    private UmengNotificationClickHandler clickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        if (callback != null) {
            callback.onSuccess(registrationId);
        }
    }

    public String getRegistrationId() {
        return registrationId == null ? "" : registrationId;
    }

    public void onAppStart() {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        // The handler is only stored: no notification ever arrives in this stub, so unlike the SDK
        // it is never called.
        clickHandler = handler;
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        aliases.put(type, alias);
        if (callback != null) {
            callback.onMessage(true, "");
        }
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        boolean removed = alias != null && alias.equals(aliases.get(type));
        if (removed) {
            aliases.remove(type);
        }
        if (callback != null) {
            callback.onMessage(removed, removed ? "" : "alias not set");
        }
    }

}
