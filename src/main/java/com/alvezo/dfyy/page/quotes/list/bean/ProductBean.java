/*
 * Wraps one list row: type 0 rows carry titleBean and type 1 rows carry quotesBean, and the other
 * field stays null.
 */
package com.alvezo.dfyy.page.quotes.list.bean;

import com.alvezo.dfyy.api.quotes.bean.QuotesBean;

import java.io.Serializable;

public class ProductBean implements Serializable {

    public static final long serialVersionUID = 4605119826780542869L;

    public int type; // 类型：0 标题，1 内容

    public TitleBean titleBean;

    public QuotesBean quotesBean;

}
