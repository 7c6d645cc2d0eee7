/*
 * Carries the content of one share: text fields, a link, one or many images that may be base64
 * data, an in-memory bitmap and a file path.
 */
package com.alvezo.dfyy.share.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述：分享内容 bean类
 *
 */

public class ShareParamsBean implements Serializable {
    // 用于序列化与反序列化。
    public static final long serialVersionUID = -2284088602035334824L;

    public int type;
    public String title;
    public String text;
    public String url;

    // 图片，可为 base64
    public String image;
    // 缩略图，可为 base64
    public String imageThumb;

    // 多图链接列表
    public List<String> images;
    /**
     * Transient, so Java serialization skips it and a deserialized copy has a null bitmap; only
     * the string and number fields survive.
     */
    public transient Bitmap bitmap;
    // 文件路径。
    public String filePath;

    // base64 图片只输出到 "," 为止的头部
    @Override
    public String toString() {
        // For example, an image "data:image/png;base64,AAAA" prints as "data:image/png;base64,"
        // (up to and including the first comma), which keeps long payloads out of logs.
        return "ShareParamsBean{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", url='" + url + '\'' +
                ", image='" + (image != null && image.contains(";base64,") ? image.substring(0, image.indexOf(",") + 1) : image) + '\'' +
                ", imageThumb='" + (imageThumb != null && imageThumb.contains(";base64,") ? imageThumb.substring(0, imageThumb.indexOf(",") + 1) : imageThumb) + '\'' +
                ", images=" + images +
                ", bitmap=" + bitmap +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
