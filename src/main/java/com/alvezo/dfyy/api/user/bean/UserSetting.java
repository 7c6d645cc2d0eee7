/*
 * Serializable holder of a language setting and a token string.
 */
package com.alvezo.dfyy.api.user.bean;

import java.io.Serializable;

public class UserSetting implements Serializable {
    public static final long serialVersionUID = 1L;
    public String language;
    public String token;
}
