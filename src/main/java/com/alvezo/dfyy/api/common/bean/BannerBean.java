/*
 * One banner entry with a numeric id, a title, a link and an image; BannerResult wraps a list of
 * these.
 */
package com.alvezo.dfyy.api.common.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {

    public static final long serialVersionUID = 5382060533235708622L;

    /**
     * An int, so a missing id reads as 0.
     */
    public int bId;
    public String title;
    public String url;
    public String img;

    @Override
    public String toString() {
        return "BannerBean{" +
                "bId=" + bId +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
