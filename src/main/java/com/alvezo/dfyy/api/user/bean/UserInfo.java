/*
 * Serializable pair of a user record and its token; toString prints both through their own
 * toString.
 */
package com.alvezo.dfyy.api.user.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    public User user;
    public Token token;

    @Override
    public String toString() {
        return "UserInfo{user=" + user + ", token=" + token + "}";
    }
}
