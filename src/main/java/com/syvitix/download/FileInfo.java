/*
 * Holds one download's URL, file path and notify id, which are fixed at creation, plus its size,
 * bytes written and status, which change during the download. The download thread updates one
 * instance, and copy() makes the snapshots that are broadcast or returned to callers.
 */
package com.syvitix.download;

import java.io.Serializable;

/** 一个下载任务的状态（随广播以DownloadConstant.EXTRA_INTENT_DOWNLOAD发出） */
public class FileInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String mUrl;
	private final String mFilePath;
	private final int mNotifyId;
	/**
	 * -1 means the total size is not known yet.
	 */
	private long mSize = -1;
	/**
	 * The count of bytes in the file, which is also the offset where writing continues.
	 */
	private long mLocation = 0;
	private int mStatus = DownloadStatus.WAIT;

	public FileInfo(String url, String filePath, int notifyId) {
		mUrl = url;
		mFilePath = filePath;
		mNotifyId = notifyId;
	}

	public String getDownloadUrl() { return mUrl; }

	public String getFilePath() { return mFilePath; }

	public int getNotifyId() { return mNotifyId; }

	public long getSize() { return mSize; }

	public void setSize(long size) { mSize = size; }

	public long getDownloadLocation() { return mLocation; }

	public void setDownloadLocation(long location) { mLocation = location; }

	public int getDownloadStatus() { return mStatus; }

	public void setDownloadStatus(int status) { mStatus = status; }

	/**
	 * Copies every field, so a snapshot keeps the values it had when it was taken.
	 */
	FileInfo copy() {
		FileInfo f = new FileInfo(mUrl, mFilePath, mNotifyId);
		f.mSize = mSize;
		f.mLocation = mLocation;
		f.mStatus = mStatus;
		return f;
	}
}
