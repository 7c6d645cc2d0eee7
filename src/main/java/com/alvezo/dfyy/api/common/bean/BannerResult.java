/*
 * Wraps the list of banner entries in a response body.
 */
package com.alvezo.dfyy.api.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerResult implements Serializable {

    public static final long serialVersionUID = -7298765206876012151L;

    /**
     * Null until assigned, because the no-arg constructor leaves it unset, so callers must check
     * it before iterating.
     */
    public ArrayList<BannerBean> list;

    public BannerResult() {

    }

    @Override
    public String toString() {
        return "BannerResult{" +
                "list=" + list +
                '}';
    }
}
