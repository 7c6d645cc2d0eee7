/*
 * Wraps the list of SplashBean entries for a splash response.
 */
package com.alvezo.dfyy.api.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SplashResult implements Serializable {

    public static final long serialVersionUID = 4716091303250525767L;
    /**
     * Null until assigned, because the field has no initializer.
     */
    public ArrayList<SplashBean> list;

    @Override
    public String toString() {
        return "SplashResult{" +
                "list=" + list +
                '}';
    }
}
