/*
 * Home-page notice item that wraps a single NoticeBean rather than a list, and passes 0 to the
 * base constructor.
 */
package com.alvezo.dfyy.page.home.bean;

import com.alvezo.dfyy.api.common.bean.NoticeBean;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;

/**
 * @描述 公告
 */
public class NoticeItemBean extends BaseViewItemBean {

    public static final long serialVersionUID = 5470203748785831257L;

    public NoticeBean noticeBean;

    public NoticeItemBean() {
        super(0);
    }

    @Override
    public String toString() {
        return "NoticeItemBean{noticeBean=" + noticeBean + '}';
    }
}
