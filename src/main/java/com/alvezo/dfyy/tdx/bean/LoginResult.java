/*
 * Holds one login outcome as two public strings, a success flag and a token; it is serializable,
 * and toString prints both fields for logging.
 */
package com.alvezo.dfyy.tdx.bean;

import java.io.Serializable;

/**
 * login result
 */
public class LoginResult implements Serializable {
    public static final long serialVersionUID = -4103730491672416918L;
    public String isLoginSuccess;
    public String token;

    @Override
    public String toString() {
        return "LoginResult{" +
                "isLoginSuccess='" + isLoginSuccess + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
