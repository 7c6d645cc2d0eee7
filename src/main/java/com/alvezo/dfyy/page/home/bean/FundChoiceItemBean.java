/*
 * Home-page list item for the fund selection section; it holds a list of FundBean entries and
 * passes 5 to the base constructor, a value no other item bean here uses.
 */
package com.alvezo.dfyy.page.home.bean;

import com.alvezo.dfyy.api.common.bean.FundBean;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;

import java.util.List;

/**
 * @描述 基金精选
 */
public class FundChoiceItemBean extends BaseViewItemBean {

    public static final long serialVersionUID = -2094565311183597352L;

    public FundChoiceItemBean() {
        super(5);
    }

    public List<FundBean> list;

    @Override
    public String toString() {
        return "FundChoiceItemBean{" +
                "list=" + list +
                '}';
    }
}
