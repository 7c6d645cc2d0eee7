/*
 * Quote data for one grey-list stock: code, name, nominal price, change value and previous close,
 * all held as strings.
 */
package com.alvezo.dfyy.api.trade.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GreyListQuoteBean implements Serializable {

    public static final long serialVersionUID = -5238768684043202008L;

    /**
     * stkcode, stkname and changeper carry no annotation, so Gson matches them by field name, and
     * renaming any of them changes the key it expects.
     */
    public String stkcode;
    public String stkname;
    /**
     * Maps the underscored key nominal_px onto a camel-case field, as pre_clsepx is below.
     */
    @SerializedName("nominal_px")
    public String nominalPx;
    public String changeper;
    @SerializedName("pre_clsepx")
    public String preClsepx;

    @Override
    public String toString() {
        return "GreyListQuoteBean{" +
                "stkcode='" + stkcode + '\'' +
                ", stkname='" + stkname + '\'' +
                ", nominalPx='" + nominalPx + '\'' +
                ", changeper='" + changeper + '\'' +
                ", preClsepx='" + preClsepx + '\'' +
                '}';
    }
}
