/*
 * Wraps exactly one NoticeBean rather than a list, so a response with no notice leaves the field
 * null.
 */
package com.alvezo.dfyy.api.common.bean;

import java.io.Serializable;

public class NoticeResult implements Serializable {

    public static final long serialVersionUID = -3339248521090733539L;
    public NoticeBean notice;

    @Override
    public String toString() {
        return "NoticeResult{" +
                "notice=" + notice +
                '}';
    }
}
