/*
 * Keeps download tasks by URL and runs each one on its own thread. The thread writes the HTTP body
 * into a file and resumes from the file's length when the file already exists. addTask registers a
 * task and submit starts it, so the two must be called in that order. Pause, resume and remove
 * only set or clear a task's paused flag, which the download loop checks before each read. Every
 * status change is broadcast to this app only, with a snapshot of the task's FileInfo.
 */
package com.syvitix.download;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;

/**
 * 下载任务管理：每个任务在后台线程按HTTP下载到文件，可暂停/继续（从已下载位置续传），
 * 状态变化和进度以广播(任务的action，附FileInfo)发给本应用。
 */
public class DownloadHelper {
	private static DownloadHelper mInstance = null;
	/**
	 * Keyed by URL in insertion order, so the bulk pause and resume calls walk tasks in the order
	 * they were added.
	 */
	private final LinkedHashMap<String, Task> mTasks = new LinkedHashMap<String, Task>();
	private Context mContext = null;
	/**
	 * The task waiting for submit. It is cleared once started, so a second submit without a new
	 * addTask starts nothing.
	 */
	private Task mLastAdded = null;

	private class Task implements Runnable {
		final FileInfo info;
		final String action;
		/**
		 * Written by caller threads and read by the download loop before each read, hence
		 * volatile.
		 */
		volatile boolean paused = false;
		Thread thread;

		Task(String url, File file, String action, int notifyId) {
			info = new FileInfo(url, file.getAbsolutePath(), notifyId);
			this.action = action;
		}

		/**
		 * If the old thread is still winding down, clearing paused is enough: the check after the
		 * loop sees it and runs again.
		 */
		synchronized void start() {
			paused = false;
			if (thread != null && thread.isAlive()) return;
			thread = new Thread(this, "download-" + info.getNotifyId());
			thread.start();
		}

		@Override
		public void run() {
			update(DownloadStatus.PREPARE);
			HttpURLConnection conn = null;
			try {
				File f = new File(info.getFilePath());
				if (f.getParentFile() != null) f.getParentFile().mkdirs();
				// Resuming starts at the bytes already on disk.
				long start = f.exists() ? f.length() : 0;
				conn = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
				if (start > 0) conn.setRequestProperty("Range", "bytes=" + start + "-");
				int code = conn.getResponseCode();
				// 416 means the server rejected the range. The task asks again without Range and
				// so restarts from the start.
				if (code == 416) {
					conn.disconnect();
					conn = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
					code = conn.getResponseCode();
				}
				if (code != 200 && code != 206) throw new java.io.IOException("HTTP " + code);
				// 200 means the whole body is coming, so any existing bytes are overwritten from
				// offset 0.
				if (code == 200) start = 0;
				long len = conn.getContentLengthLong();
				// With 1000 bytes on disk and a 206 body of 4000, the size is 5000. An unknown
				// length gives -1.
				info.setSize(len < 0 ? -1 : start + len);
				info.setDownloadLocation(start);
				boolean done = false;
				try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(f, "rw")) {
					// Cuts the file back to the resume point, dropping bytes past it.
					out.setLength(start);
					out.seek(start);
					byte[] buf = new byte[16384];
					int n = 0;
					long lastReport = 0;
					update(DownloadStatus.LOADING);
					while (!paused && (n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
						info.setDownloadLocation(info.getDownloadLocation() + n);
						// Progress is broadcast at most about every 500 ms.
						if (System.currentTimeMillis() - lastReport > 500) {
							lastReport = System.currentTimeMillis();
							update(DownloadStatus.LOADING);
						}
					}
					// The task counts as finished only when read returned -1. A pause leaves n
					// positive.
					done = n < 0;
				}
				boolean again = false;
				// This block is locked together with start(). A resume that arrives after the loop
				// stopped but before this check makes the thread run again instead of reporting
				// PAUSE.
				if (!done) synchronized (this) {
					again = !paused;
					if (!again) {
						thread = null;
						update(DownloadStatus.PAUSE);
					}
				}
				if (again) run();
				else if (done) {
					// If the length was unknown, the size becomes the bytes received.
					if (info.getSize() < 0) info.setSize(info.getDownloadLocation());
					update(DownloadStatus.COMPLETE);
				}
			} catch (Exception e) {
				// Any error ends in FAIL. The partial file stays, so a later start resumes from
				// its length.
				update(DownloadStatus.FAIL);
			} finally {
				if (conn != null) conn.disconnect();
			}
		}

		void update(int status) {
			info.setDownloadStatus(status);
			if (mContext != null) {
				Intent intent = new Intent(action).setPackage(mContext.getPackageName());
				// A copy is sent, so receivers do not share the object the thread keeps changing.
				intent.putExtra(DownloadConstant.EXTRA_INTENT_DOWNLOAD, info.copy());
				mContext.sendBroadcast(intent);
			}
		}
	}

	public static synchronized DownloadHelper getInstance() {
		if (mInstance == null) mInstance = new DownloadHelper();
		return mInstance;
	}

	/** 加入一个任务（同一URL只保留一个），随后submit开始 */
	public synchronized DownloadHelper addTask(String url, File file, String action, int notifyId) {
		// A second task for the same URL replaces the first, whose thread stops at its next pause
		// check.
		Task old = mTasks.get(url);
		if (old != null) old.paused = true;
		mLastAdded = new Task(url, file, action, notifyId);
		mTasks.put(url, mLastAdded);
		return this;
	}

	public synchronized void submit(Context context) {
		// The application context is kept so the singleton does not hold an activity.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (mLastAdded != null) mLastAdded.start();
		mLastAdded = null;
	}

	private synchronized Task byNotifyId(int notifyId) {
		for (Task t : mTasks.values()) if (t.info.getNotifyId() == notifyId) return t;
		return null;
	}

	/** 继续：bAll为true时继续全部未完成任务，否则继续notifyId的任务 */
	public synchronized void invokeServiceStart(boolean bAll, int notifyId) {
		// Finished tasks are skipped. Tasks already running only have paused cleared.
		for (Task t : mTasks.values())
			if ((bAll || t.info.getNotifyId() == notifyId) && t.info.getDownloadStatus() != DownloadStatus.COMPLETE) t.start();
	}

	/** 暂停：bAll为true时暂停全部，否则暂停notifyId的任务 */
	public synchronized void invokeService(boolean bAll, int notifyId) {
		for (Task t : mTasks.values())
			if (bAll || t.info.getNotifyId() == notifyId) t.paused = true;
	}

	public synchronized void invokeServiceRemove(String url) {
		// A removed task is also paused, so its thread stops even though it is no longer listed.
		Task t = mTasks.remove(url);
		if (t != null) t.paused = true;
	}

	public synchronized FileInfo invokeServiceProgress(String url) {
		Task t = mTasks.get(url);
		return t == null ? null : t.info.copy();
	}

	/** 任务状态（DownloadStatus），无此任务时为-1 */
	public int invokeServiceState(int notifyId) {
		// Returns -1 when no task has this notify id.
		Task t = byNotifyId(notifyId);
		return t == null ? -1 : t.info.getDownloadStatus();
	}
}
