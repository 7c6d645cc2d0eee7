/*
 * Serializable token with its expiry. toString prints only expireTime, so the token text stays out
 * of logs.
 */
package com.alvezo.dfyy.api.user.bean;

import java.io.Serializable;

public class Token implements Serializable {
    public static final long serialVersionUID = 1L;
    public String token;
    public long expireTime;

    @Override
    public String toString() {
        return "Token{expireTime=" + expireTime + "}";
    }
}
