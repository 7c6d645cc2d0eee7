/*
 * Serializable holder pairing acctNo with its RiskBean in rpq.
 */
package com.alvezo.dfyy.api.user.bean;

import java.io.Serializable;

public class RiskResult implements Serializable {
    public static final long serialVersionUID = 1L;
    public String acctNo;
    public RiskBean rpq;
}
