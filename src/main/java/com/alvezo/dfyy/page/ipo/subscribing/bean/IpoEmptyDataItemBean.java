/*
 * List item for an empty state, holding the adapter view type and an optional message string
 * resource id, which stays 0 unless given.
 */
package com.alvezo.dfyy.page.ipo.subscribing.bean;

import com.alvezo.dfyy.view.bean.BaseViewItemBean;

public class IpoEmptyDataItemBean extends BaseViewItemBean {

    public static final long serialVersionUID = 7532287177023475540L;

    public int textResId;

    public IpoEmptyDataItemBean(int viewType) {
        super(viewType);
    }

    public IpoEmptyDataItemBean(int viewType, int textResId) {
        super(viewType);
        this.textResId = textResId;
    }
}
