/*
 * Serializable holder for one profit-share poster. It carries the link, the prof values, an
 * integer profType, the qrTips caption and a nested TradeStockBean. The nested bean is also
 * Serializable, so the whole object graph can be serialized.
 */
package com.alvezo.dfyy.page.trade.share.bean;

import java.io.Serializable;

public class TradeProfitShareBean implements Serializable {

    public static final long serialVersionUID = 9185219134688467032L;

    public String url;
    public String prof;
    public int profType;
    public String profZdf;
    public String qrTips;
    public TradeStockBean stock;

    @Override
    public String toString() {
        // Prints every field, and the nested stock through its own toString, or "null" when it is
        // absent.
        return "TradeProfitShareBean{" +
            "url='" + url + '\'' +
            ", prof='" + prof + '\'' +
            ", profType=" + profType +
            ", profZdf='" + profZdf + '\'' +
            ", qrTips='" + qrTips + '\'' +
            ", stock=" + stock +
            '}';
    }
}
