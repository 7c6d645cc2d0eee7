/*
 * A serializable folder record holding a display title and the photo paths inside it; getCount
 * reports zero when the path list is null.
 */
package com.alvezo.dfyy.page.photo.select.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoFolderBean implements Serializable {

    public static final long serialVersionUID = 6887868373139413319L;

    public String title;
    public ArrayList<String> list;

    public int getCount() {
        return null != list ? list.size() : 0;
    }

    @Override
    public String toString() {
        return "PhotoFolderBean{" +
                "title='" + title + '\'' +
                ", list=" + list +
                '}';
    }
}
