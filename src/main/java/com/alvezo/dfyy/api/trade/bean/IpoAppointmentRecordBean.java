/*
 * Pairs a stock code with an int status for one IPO appointment record.
 */
package com.alvezo.dfyy.api.trade.bean;

import java.io.Serializable;

public class IpoAppointmentRecordBean implements Serializable {

    public static final long serialVersionUID = 8620362107133819926L;

    public String stockCode;
    /**
     * An int, so an absent status reads as 0; the meaning of each code is not defined here.
     */
    public int status;

    @Override
    public String toString() {
        return "IpoAppointmentRecordBean{" +
                "stockCode='" + stockCode + '\'' +
                ", status=" + status +
                '}';
    }
}
