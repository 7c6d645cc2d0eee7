/*
 * An EventBus message carrying the tapped folder-menu position; SelectPhotoActivity switches the
 * grid only when this position differs from its current folder.
 */
package com.alvezo.dfyy.page.photo.select.event;

import java.io.Serializable;

public class PhotoFolderMenuItemClickEvent implements Serializable {

    public static final long serialVersionUID = 8148903639112118532L;

    public int position;

    @Override
    public String toString() {
        return "PhotoFolderMenuItemClickEvent{" +
                "position=" + position +
                '}';
    }
}
