/*
 * Wraps a list of IpoAppointmentRecordBean entries, one per IPO appointment record.
 */
package com.alvezo.dfyy.api.trade.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class IpoAppointRecordResult implements Serializable {

    public static final long serialVersionUID = -941462516686251031L;

    /**
     * Unlike the paged record results, it has no paging fields; the list is null until assigned.
     */
    public ArrayList<IpoAppointmentRecordBean> list;

    @Override
    public String toString() {
        return "IpoAppointRecordResult{" +
                "list=" + list +
                '}';
    }
}
