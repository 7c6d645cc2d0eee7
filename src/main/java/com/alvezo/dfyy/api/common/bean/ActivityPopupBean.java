/*
 * Holds one popup entry: an id, a title, an image reference and a link, all kept as plain strings.
 */
package com.alvezo.dfyy.api.common.bean;

import java.io.Serializable;

public class ActivityPopupBean implements Serializable {

    public static final long serialVersionUID = 7499353869093952158L;

    /**
     * tapId is a String, yet toString prints it without the quotes the other fields get.
     */
    public String tapId;
    public String title;
    public String image;
    public String url;

    @Override
    public String toString() {
        return "ActivityPopupBean{" +
                "tapId=" + tapId +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
