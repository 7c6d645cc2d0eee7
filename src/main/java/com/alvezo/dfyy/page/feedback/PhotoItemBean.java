/*
 * Serializable holder for one selected photo: its file path and an isEmpty flag, with a toString
 * that prints both fields for logging.
 */
package com.alvezo.dfyy.page.feedback;

import java.io.Serializable;

public class PhotoItemBean implements Serializable {
    public static final long serialVersionUID = 7505873972456141458L;
    /**
     * 照片地址
     */
    public String filePath;

    public boolean isEmpty = false;

    @Override
    public String toString() {
        return "PhotoItemBean{" +
                "filePath='" + filePath + '\'' +
                ", isEmpty=" + isEmpty +
                '}';
    }
}
