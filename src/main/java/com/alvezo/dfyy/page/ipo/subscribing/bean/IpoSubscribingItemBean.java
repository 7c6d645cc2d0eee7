/*
 * List item bundling an IPO's key/value info and record maps with its appointment list entry and
 * appointment record. All four fields are public, start null and are filled by whoever builds the
 * item.
 */
package com.alvezo.dfyy.page.ipo.subscribing.bean;

import com.alvezo.dfyy.api.trade.bean.IpoAppointmentListBean;
import com.alvezo.dfyy.api.trade.bean.IpoAppointmentRecordBean;
import com.alvezo.dfyy.view.bean.BaseViewItemBean;

import java.util.Map;

public class IpoSubscribingItemBean extends BaseViewItemBean {

    public static final long serialVersionUID = 5056091020397637519L;

    public Map<String, String> ipoInfo;

    public Map<String, String> ipoRecord;

    public IpoAppointmentListBean appointmentBean;

    public IpoAppointmentRecordBean appointmentRecord;

    public IpoSubscribingItemBean() {
        // Always passes view type 0 to the base class, whatever the item holds.
        super(0);
    }

    @Override
    public String toString() {
        return "IpoSubscribingItemBean{" +
                "ipoInfo=" + ipoInfo +
                ", ipoRecord=" + ipoRecord +
                ", appointmentBean=" + appointmentBean +
                ", appointmentRecord=" + appointmentRecord +
                '}';
    }
}
