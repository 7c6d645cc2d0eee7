/*
 * Six consecutive integer codes for download states: waiting, preparing, loading, paused, complete
 * and failed.
 */
package com.syvitix.download;

public class DownloadStatus {
    /**
     * 等待下载
     */
    public static final int WAIT = 0X2a;
    /**
     * 准备下载
     */
    public static final int PREPARE = 0x2b;
    /**
     * 下载中
     */
    public static final int LOADING = 0x2c;
    /**
     * 下载暂停
     */
    public static final int PAUSE = 0x2d;
    /**
     * 下载完成
     */
    public static final int COMPLETE = 0x2e;
    /**
     * 下载失败
     */
    public static final int FAIL = 0x2f;
}
