/*
 * Serializable set of stock fields nested inside TradeProfitShareBean. All five fields are plain
 * strings, stored without parsing or validation, and toString prints each of them.
 */
package com.alvezo.dfyy.page.trade.share.bean;

import java.io.Serializable;

public class TradeStockBean implements Serializable {

    public static final long serialVersionUID = -5177343716780142141L;

    public String name;
    public String code;
    public String xj;
    public String cost;
    public String type;

    @Override
    public String toString() {
        return "TradeStockBean{" +
            "name='" + name + '\'' +
            ", code='" + code + '\'' +
            ", xj='" + xj + '\'' +
            ", cost='" + cost + '\'' +
            ", type='" + type + '\'' +
            '}';
    }
}
