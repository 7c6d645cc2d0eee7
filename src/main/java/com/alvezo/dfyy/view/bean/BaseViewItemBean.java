/*
 * Serializable item that holds one public int view type, set by the constructor and changeable
 * afterward.
 */
package com.alvezo.dfyy.view.bean;

import java.io.Serializable;

public class BaseViewItemBean implements Serializable {
    public static final long serialVersionUID = -5586257895792258779L;
    public int viewType;

    public BaseViewItemBean(int viewType) {
        this.viewType = viewType;
    }
}
