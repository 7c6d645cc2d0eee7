/*
 * Wraps a list of StockBean in one serializable object; the constructor keeps the reference it is
 * given, and toString prints each element through StockBean.toString.
 */
package com.alvezo.dfyy.page.home.stock;

import java.io.Serializable;
import java.util.List;

/**
 * 自选股刷新信息
 *<br/><br/>
 */
public class StockUpdateBean implements Serializable {

    public static final long serialVersionUID = -2416445007517859455L;

    public List<StockBean> list;

    @Override
    public String toString() {
        return "StockUpdateBean{" +
                "list=" + list +
                '}';
    }

    public StockUpdateBean(List<StockBean> list) {
        this.list = list;
    }
}
