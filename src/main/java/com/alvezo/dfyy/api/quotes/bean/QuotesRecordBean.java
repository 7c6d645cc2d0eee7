/*
 * One subscription record: product name, market type, amount, money, status and creation time, all
 * as strings; QuotesRecordResult pages through these.
 */
package com.alvezo.dfyy.api.quotes.bean;

import java.io.Serializable;

public class QuotesRecordBean implements Serializable {

    public static final long serialVersionUID = 5711888863661536021L;

    public String productName;
    public String marketType;
    /**
     * amount and money are Strings, so totals need parsing first.
     */
    public String amount;
    public String money;
    /**
     * Free text; no set of values is enforced here.
     */
    public String status;//申购状态
    public String createTime;


    @Override
    public String toString() {
        return "QuotesRecordBean{" +
                "productName='" + productName + '\'' +
                ", marketType='" + marketType + '\'' +
                ", amount='" + amount + '\'' +
                ", money='" + money + '\'' +
                ", status='" + status + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
