/*
 * One research report entry: a publish time as text, a numeric id, a cover image, a PDF link, a
 * title and a page link.
 */
package com.alvezo.dfyy.api.common.bean;

import java.io.Serializable;

public class ResearchReportBean implements Serializable {

    public static final long serialVersionUID = 7237164863130570841L;

    /**
     * Kept as a String, so sorting by date or doing date math requires parsing its format first.
     */
    public String publishTime;
    public int newsId;
    public String img;
    public String pdfUrl;
    public String title;
    public String url;

    @Override
    public String toString() {
        return "ResearchReportBean{" +
                "publishTime='" + publishTime + '\'' +
                ", newsId=" + newsId +
                ", img='" + img + '\'' +
                ", pdfUrl='" + pdfUrl + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
