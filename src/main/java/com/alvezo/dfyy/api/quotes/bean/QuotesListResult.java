/*
 * Splits quotes into two lists, hkList and usaList, each holding QuotesBean entries.
 */
package com.alvezo.dfyy.api.quotes.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QuotesListResult implements Serializable {

    public static final long serialVersionUID = -8881019022557073847L;

    /**
     * Both stay null until assigned; the empty constructor initialises neither.
     */
    public ArrayList<QuotesBean> hkList;
    public ArrayList<QuotesBean> usaList;

    public QuotesListResult() {

    }

    @Override
    public String toString() {
        return "QuotesListResult{" +
                "hkList=" + hkList +
                ", usaList=" + usaList +
                '}';
    }
}
