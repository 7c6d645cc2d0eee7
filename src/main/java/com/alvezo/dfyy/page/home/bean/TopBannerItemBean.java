/*
 * Top banner item for the home page, holding a list of BannerBean entries; it passes 1 to the base
 * constructor and adds no other state.
 */
package com.alvezo.dfyy.page.home.bean;

import com.alvezo.dfyy.api.common.bean.BannerBean;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;

import java.util.List;

/**
 * @描述 顶部 banner
 */
public class TopBannerItemBean extends BaseViewItemBean {

    public static final long serialVersionUID = -1816055579259209193L;

    public TopBannerItemBean() {
        super(1);
    }

    public List<BannerBean> list;

    @Override
    public String toString() {
        return "TopBannerItemBean{" +
                "list=" + list +
                '}';
    }
}
