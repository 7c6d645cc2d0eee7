/*
 * A single text label attached to a FundBean through its tagList.
 */
package com.alvezo.dfyy.api.common.bean;

import java.io.Serializable;

public class FundTag implements Serializable {

    public static final long serialVersionUID = -1611123162874352535L;
    public String tagName;

    @Override
    public String toString() {
        return "FundTag{" +
                "tagName='" + tagName + '\'' +
                '}';
    }
}
