/*
 * One IPO subscription offer: an id, the stock code and name, the order end time and the financing
 * ratio, each kept as a String.
 */
package com.alvezo.dfyy.api.trade.bean;

import java.io.Serializable;

public class IpoAppointmentListBean implements Serializable {

    public static final long serialVersionUID = 6707350634138638853L;

    public String id;//申购ID
    public String stockCode;
    public String stockName;
    /**
     * Kept as text, so any time comparison needs parsing first.
     */
    public String orderEndTime;
    /**
     * Also a String, so any numeric use of the ratio needs parsing first.
     */
    public String financingRatio;//融资比例

    @Override
    public String toString() {
        return "IpoAppointmentListBean{" +
                "id='" + id + '\'' +
                ", stockCode='" + stockCode + '\'' +
                ", stockName='" + stockName + '\'' +
                ", orderEndTime='" + orderEndTime + '\'' +
                ", financingRatio='" + financingRatio + '\'' +
                '}';
    }
}
