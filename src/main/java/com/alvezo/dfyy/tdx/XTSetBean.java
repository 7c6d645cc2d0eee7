/*
 * Gson model of a setting reply cell, holding the setting type, the selected index CurNo and the
 * option labels. parseSetOptionName reads Option at CurNo, or uses a system-setting label when
 * CurNo is -1.
 */
package com.alvezo.dfyy.tdx;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class XTSetBean implements Serializable {
    public static final long serialVersionUID = -4675439149573818328L;
    @SerializedName(value = "SetType")
    public String setType;
    // 若为 -1 代表为系统设置
    @SerializedName(value = "CurNo")
    public int curNo;
    @SerializedName(value = "Option")
    public List<String> option;

    @Override
    public String toString() {
        return "XTSetBean{" +
                "setType='" + setType + '\'' +
                ", curNo=" + curNo +
                ", option=" + option +
                '}';
    }
}
