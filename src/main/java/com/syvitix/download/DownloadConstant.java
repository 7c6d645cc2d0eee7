/*
 * Holds the key under which download data travels as an Intent extra.
 */
package com.syvitix.download;

public class DownloadConstant {
    /**
     * 下载使用的intent extra键
     */
    public static final String EXTRA_INTENT_DOWNLOAD = "demo_download_extra";
}
