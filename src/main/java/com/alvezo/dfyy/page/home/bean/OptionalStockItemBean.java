/*
 * Home-page item holding a list of StockBean entries; it shares its element type with
 * StockIndexItemBean but passes 4, not 3, to the base constructor.
 */
package com.alvezo.dfyy.page.home.bean;

import com.alvezo.dfyy.page.home.stock.StockBean;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;

import java.util.List;

public class OptionalStockItemBean extends BaseViewItemBean {

    public static final long serialVersionUID = 3100544432132140825L;

    public OptionalStockItemBean() {
        super(4);
    }

    public List<StockBean> list;

    @Override
    public String toString() {
        return "OptionalStockItemBean{" +
                "list=" + list +
                '}';
    }
}
