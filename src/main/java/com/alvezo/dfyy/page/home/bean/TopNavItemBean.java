/*
 * Top navigation item with no fields; it passes 2 to the base constructor.
 */
package com.alvezo.dfyy.page.home.bean;

import com.alvezo.dfyy.view.bean.BaseViewItemBean;

/**
 * @描述 顶部 导航
 */
public class TopNavItemBean extends BaseViewItemBean {

    public TopNavItemBean() {
        super(2);
    }

}
