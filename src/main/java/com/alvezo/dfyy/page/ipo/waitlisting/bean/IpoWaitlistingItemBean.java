/*
 * Carries one list row's grey-list bean, its quote bean and an expanded flag, and passes the
 * constant 0 to the base item constructor. toString prints all three fields, and it relies on the
 * beans' own toString for their parts.
 */
package com.alvezo.dfyy.page.ipo.waitlisting.bean;

import com.alvezo.dfyy.api.trade.bean.GreyListBean;
import com.alvezo.dfyy.api.trade.bean.GreyListQuoteBean;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;

/**
 * 待上市ITEM
 */

public class IpoWaitlistingItemBean extends BaseViewItemBean {

    public static final long serialVersionUID = 1444961784291746158L;

    public GreyListBean greyListBean;
    public GreyListQuoteBean greyListQuoteBean;
    /**
     * Starts false, and nothing in this class sets it.
     */
    public boolean expanded;

    public IpoWaitlistingItemBean() {
        super(0);
    }

    @Override
    public String toString() {
        return "IpoWaitlistingItemBean{" +
                "greyListBean=" + greyListBean +
                ", greyListQuoteBean=" + greyListQuoteBean +
                ", expanded=" + expanded +
                '}';
    }
}
