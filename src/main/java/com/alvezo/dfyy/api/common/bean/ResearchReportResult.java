/*
 * A page of research reports: the total count, the current page number, the page size, and the
 * entries on that page.
 */
package com.alvezo.dfyy.api.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResearchReportResult implements Serializable {

    public static final long serialVersionUID = 3400324732969682031L;

    /**
     * The paging fields are ints, so each reads as 0 when unset.
     */
    public int count;
    public int page;
    public int pageSize;
    public ArrayList<ResearchReportBean> list;

    @Override
    public String toString() {
        return "ResearchReportResult{" +
                "count=" + count +
                ", page=" + page +
                ", pageSize=" + pageSize +
                ", list=" + list +
                '}';
    }
}
