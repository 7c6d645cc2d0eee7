package com.syvitix.tdxUtil;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads one file at a time on a worker thread into external storage/<dir>/<name>; the listener hears
 * progress, success (with the download's id) or failure on the main thread.
 */
public class tdxDownloadManager {
	public interface DownloadListener {
		void onSuc(long id);

		void onFailed();

		void downloading(int max);
	}

	private static final AtomicLong sNextId = new AtomicLong(1);
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private DownloadListener mListener;
	private volatile Thread mThread;

	public tdxDownloadManager(Context context)
	{
	}

	public void setDownloadListener(DownloadListener listener)
	{
		mListener = listener;
	}

	/** Starts downloading strUrl as strName into the external storage folder strDir; returns the download's id. */
	public long sendQuery(final String strUrl, final String strName, final String strDir)
	{
		final long id = sNextId.getAndIncrement();
		final File dir = new File(Environment.getExternalStorageDirectory(), strDir == null ? "" : strDir);
		Thread t = new Thread(() -> {
			boolean bOk = false;
			File out = new File(dir, strName);
			try {
				dir.mkdirs();
				URLConnection conn = new URL(strUrl).openConnection();
				final int nLen = conn.getContentLength();
				mHandler.post(() -> { if (mListener != null) mListener.downloading(nLen); });
				try (InputStream in = conn.getInputStream(); OutputStream os = new FileOutputStream(out)) {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0) {
						if (mThread != Thread.currentThread())
							throw new InterruptedException();
						os.write(buf, 0, n);
					}
				}
				if (conn instanceof HttpURLConnection)
					((HttpURLConnection) conn).disconnect();
				bOk = true;
			} catch (Exception e) {
				out.delete();
			}
			final boolean bSuc = bOk;
			if (mThread == Thread.currentThread()) {
				mHandler.post(() -> {
					if (mListener == null) return;
					if (bSuc) mListener.onSuc(id);
					else mListener.onFailed();
				});
			}
		});
		mThread = t;
		t.start();
		return id;
	}

	/** Stops the running download; its listener hears nothing more. */
	public void cancel()
	{
		mThread = null;
	}
}
