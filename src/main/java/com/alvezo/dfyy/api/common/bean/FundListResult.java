/*
 * Wraps a list of FundBean entries for a fund list response.
 */
package com.alvezo.dfyy.api.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FundListResult implements Serializable {

    public static final long serialVersionUID = -5034976411799259679L;

    /**
     * Stays null until assigned, since the empty constructor does not create it.
     */
    public ArrayList<FundBean> list;

    public FundListResult() {

    }

    @Override
    public String toString() {
        return "FundListResult{" +
                "list=" + list +
                '}';
    }
}
