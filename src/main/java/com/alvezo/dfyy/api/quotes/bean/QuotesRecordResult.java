/*
 * A page of QuotesRecordBean entries with the total count, the page number and the page size.
 */
package com.alvezo.dfyy.api.quotes.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QuotesRecordResult implements Serializable {

    public static final long serialVersionUID = 3771481056835491397L;

    /**
     * Same paging shape as ResearchReportResult; the ints read as 0 when unset.
     */
    public int count;
    public int page;
    public int pageSize;
    public ArrayList<QuotesRecordBean> list;

    @Override
    public String toString() {
        return "QuotesRecordResult{" +
                "count=" + count +
                ", page=" + page +
                ", pageSize=" + pageSize +
                ", list=" + list +
                '}';
    }
}
