/*
 * Home-page research report item holding a list of ResearchReportBean entries, the same bean type
 * the research report list screen shows; it passes 6 to the base constructor.
 */
package com.alvezo.dfyy.page.home.bean;

import com.alvezo.dfyy.api.common.bean.ResearchReportBean;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;

import java.util.List;

/**
 * @描述 研究报告
 */
public class ResearchReportItemBean extends BaseViewItemBean {

    public static final long serialVersionUID = -5632577516516538063L;

    public ResearchReportItemBean() {
        super(6);
    }

    public List<ResearchReportBean> list;

    @Override
    public String toString() {
        return "ResearchReportItemBean{" +
                "list=" + list +
                '}';
    }
}
