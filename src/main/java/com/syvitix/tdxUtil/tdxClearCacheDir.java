/*
 * Empties both cache folders depth first on a worker thread, then reports on the main thread.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

/** Empties the app's cache folders (internal and external) in the background, then reports (0, "清除成功"). */
public class tdxClearCacheDir extends AsyncTask<String, Integer, Integer> {
	public interface tdxClearCacheCallBackListener {
		void ontdxClearCacheCallBack(int nRet, String szRet);
	}

	private final Context mContext;
	private final tdxClearCacheCallBackListener mListener;

	public tdxClearCacheDir(Context context, tdxClearCacheCallBackListener listener)
	{
		mContext = context;
		mListener = listener;
	}

	/**
	 * Children are cleared before their folder's delete is tried, since a non-empty folder can't
	 * be deleted. The given folder itself is kept, and a null one, such as a missing external
	 * cache, is skipped.
	 */
	private static void Clear(File dir)
	{
		File[] files = dir == null ? null : dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory())
				Clear(files[i]);
			files[i].delete();
		}
	}

	@Override
	protected Integer doInBackground(String... params)
	{
		Clear(mContext.getCacheDir());
		Clear(mContext.getExternalCacheDir());
		// Failed deletes are ignored, so the result is 0 every time.
		return 0;
	}

	@Override
	protected void onPostExecute(Integer nRet)
	{
		if (mListener != null)
			mListener.ontdxClearCacheCallBack(nRet, "清除成功");
	}
}
