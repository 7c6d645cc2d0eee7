/*
 * Serializable request carrying the app, phone code and language; toString prints all three for
 * logging.
 */
package com.alvezo.dfyy.api.user.bean;

import java.io.Serializable;

public class UserSettingReq implements Serializable {
    public static final long serialVersionUID = 1L;
    public String app;
    public String phoneCode;
    public String language;

    @Override
    public String toString() {
        return "UserSettingReq{app='" + app + "', phoneCode='" + phoneCode + "', language='" + language + "'}";
    }
}
