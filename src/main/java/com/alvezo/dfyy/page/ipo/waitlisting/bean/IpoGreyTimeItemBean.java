/*
 * Holds one resource id for a list item and passes the constant 2 to the base item constructor.
 */
package com.alvezo.dfyy.page.ipo.waitlisting.bean;

import com.alvezo.dfyy.view.bean.BaseViewItemBean;

/**
 * 暗盘时间
 */

public class IpoGreyTimeItemBean extends BaseViewItemBean {

    public static final long serialVersionUID = -6289987745434449981L;

    public int timeResId;

    public IpoGreyTimeItemBean(int timeResId) {
        super(2);
        this.timeResId = timeResId;
    }
}
