/*
 * Home-page item holding a list of StockBean entries and passing 3 to the base constructor;
 * toString prints only the list field.
 */
package com.alvezo.dfyy.page.home.bean;

import com.alvezo.dfyy.page.home.stock.StockBean;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;

import java.util.List;

public class StockIndexItemBean extends BaseViewItemBean {

    public static final long serialVersionUID = -8559804889295846706L;

    public StockIndexItemBean() {
        super(3);
    }

    public List<StockBean> list;

    @Override
    public String toString() {
        return "StockIndexItemBean{" +
                "list=" + list +
                '}';
    }
}
