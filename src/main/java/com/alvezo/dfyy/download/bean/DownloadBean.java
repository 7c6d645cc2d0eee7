/*
 * Serializable download request with source url, target directory, file name and MIME type, stored
 * by the constructor exactly as given.
 */
package com.alvezo.dfyy.download.bean;

import java.io.Serializable;

/**
 * 下载任务：fileName 为空时取链接的文件名
 */
public class DownloadBean implements Serializable {
    public static final long serialVersionUID = 1L;
    public String url;
    public String dir;
    public String fileName;
    public String mimeType;

    public DownloadBean(String url, String dir, String fileName, String mimeType) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
        this.mimeType = mimeType;
    }
}
