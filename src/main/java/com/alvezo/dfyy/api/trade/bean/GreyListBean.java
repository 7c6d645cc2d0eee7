/*
 * A stock code and name pair for the grey list, which Gson maps from the uppercase keys STOCK_CODE
 * and STOCK_NAME.
 */
package com.alvezo.dfyy.api.trade.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GreyListBean implements Serializable {

    public static final long serialVersionUID = -5206643717058977624L;

    /**
     * Renaming the Java field keeps the mapping as long as the annotation stays; editing the
     * annotation string changes which key is read.
     */
    @SerializedName("STOCK_CODE")
    public String stockCode;
    @SerializedName("STOCK_NAME")
    public String stockName;

    @Override
    public String toString() {
        return "GreyListBean{" +
                "stockCode='" + stockCode + '\'' +
                ", stockName='" + stockName + '\'' +
                '}';
    }
}
