/*
 * Serializable result holding type, account and a string list; toString prints all three.
 */
package com.alvezo.dfyy.api.user.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户签协议结果，account 非空表示该账号已签署
 */
public class AgreementResult implements Serializable {
    public static final long serialVersionUID = 1L;
    public String type;
    public String account;
    public ArrayList<String> list;

    @Override
    public String toString() {
        return "AgreementResult{type='" + type + "', account='" + account + "', list=" + list + "}";
    }
}
