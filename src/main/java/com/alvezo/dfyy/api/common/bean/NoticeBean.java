/*
 * One notice with a numeric id, its text and a link; NoticeResult carries a single instance.
 */
package com.alvezo.dfyy.api.common.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable {

    public static final long serialVersionUID = 4768357612379223633L;

    /**
     * An int, so an unset id reads as 0.
     */
    public int id;
    public String text;
    public String url;

    @Override
    public String toString() {
        return "NoticeBean{" +
                "id=" + id +
                ", text='" + text + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
