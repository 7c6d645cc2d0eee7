/*
 * One quote for a product: ids, name, market type, price, a discount flag and reduced price,
 * device type, zone, user type and a description, all held as strings.
 */
package com.alvezo.dfyy.api.quotes.bean;

import java.io.Serializable;

public class QuotesBean implements Serializable {

    public static final long serialVersionUID = 5143619953407674895L;

    public String quotesId;
    public String productId;
    public String productName;
    public String marketType;
    /**
     * Prices are Strings, so comparing or totalling them means parsing first, and a blank or
     * malformed value must be handled at that point.
     */
    public String price;
    /**
     * A String flag, not a boolean; its allowed values are not checked here.
     */
    public String isDiscount;//是否折上折
    public String reducePrice;//折上折
    public String deviceType;
    public String zone;//区域
    public String userType;
    public String proDesc;//产品描述

    /**
     * quotesId is printed without quotes, unlike the other fields.
     */
    @Override
    public String toString() {
        return "QuotesBean{" +
                "quotesId=" + quotesId +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", marketType='" + marketType + '\'' +
                ", price='" + price + '\'' +
                ", isDiscount='" + isDiscount + '\'' +
                ", reducePrice='" + reducePrice + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", zone='" + zone + '\'' +
                ", userType='" + userType + '\'' +
                ", proDesc='" + proDesc + '\'' +
                '}';
    }
}
