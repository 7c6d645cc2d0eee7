/*
 * Describes one fund: a numeric id, a name, return figures kept as text, a risk level and a list
 * of FundTag labels; FundListResult holds a list of these.
 */
package com.alvezo.dfyy.api.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FundBean implements Serializable {

    public static final long serialVersionUID = -1314572118437770235L;

    public int fundID;
    public String fundName;
    /**
     * Kept as a String, so any arithmetic needs parsing first, and a non-numeric value must be
     * handled at that point.
     */
    public String returnRate;
    public String returnText;// 回报率描述
    public String riskLevel;//风险等级
    /**
     * May be null when unset; toString then prints "tagList=null".
     */
    public ArrayList<FundTag> tagList;


    @Override
    public String toString() {
        return "FundBean{" +
                "fundID=" + fundID +
                ", fundName='" + fundName + '\'' +
                ", returnRate='" + returnRate + '\'' +
                ", returnText='" + returnText + '\'' +
                ", riskLevel='" + riskLevel + '\'' +
                ", tagList=" + tagList +
                '}';
    }
}
