package com.alvezo.dfyy.api.user.bean;

import java.io.Serializable;

/**
 * 风险测评：status Y 已测评，I 即将过期，E 已过期，N 未测评；level 为 "1"-"5"
 */
public class RiskBean implements Serializable {
    public static final long serialVersionUID = 1L;
    public String status;
    public String level;
    public String expireDate;
}
