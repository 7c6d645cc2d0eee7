/*
 * One splash screen entry: an id, a title, a link, a default image plus small, middle and big
 * variants, and a start and an end time as longs.
 */
package com.alvezo.dfyy.api.common.bean;

import java.io.Serializable;

public class SplashBean implements Serializable {

    public static final long serialVersionUID = 4126122757746005348L;

    public int bId;
    public String title;
    public String url;
    public String img;
    /**
     * Three size variants sit beside img, and this class does not choose among them.
     */
    public String imgSmall;
    public String imgMiddle;
    public String imgBig;
    /**
     * Plain longs with no unit conversion here; each reads as 0 when unset.
     */
    public long startTime;
    public long endTime;

    @Override
    public String toString() {
        return "SplashBean{" +
                "bId=" + bId +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", img='" + img + '\'' +
                ", imgSmall='" + imgSmall + '\'' +
                ", imgMiddle='" + imgMiddle + '\'' +
                ", imgBig='" + imgBig + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
