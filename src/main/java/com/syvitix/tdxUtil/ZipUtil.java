/*
 * Packs the sources in the background and reports the result on the main thread. doInBackground
 * opens one ZipOutputStream at mZipPath and passes each existing source to Add. Add walks folders
 * and writes each file as one entry, named by its path under the source's own name. onPostExecute
 * then gives the listener the zip path or the mszErr text that the background step set.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Packs files and folders into one zip file in the background, then reports (0, zip path) or (-1, reason). */
public class ZipUtil extends AsyncTask<String, Integer, Integer> {
	public interface tdxZipUtilCallBackListener {
		void onZipUtilCallBack(int errCode, String szRet);
	}

	private final String[] mSrcPaths;
	private final String mZipPath;
	private final boolean mbRecursive;
	private final tdxZipUtilCallBackListener mListener;
	private String mszErr = "";

	/** bRecursive: folders are packed with their sub-folders (otherwise only their files). */
	public ZipUtil(Context context, String[] srcPaths, String strZipPath, boolean bRecursive, tdxZipUtilCallBackListener listener)
	{
		mSrcPaths = srcPaths == null ? new String[0] : srcPaths;
		mZipPath = strZipPath;
		mbRecursive = bRecursive;
		mListener = listener;
	}

	@Override
	protected Integer doInBackground(String... params)
	{
		File zip = new File(mZipPath);
		// The parent folder must exist before FileOutputStream can create the zip.
		if (zip.getParentFile() != null)
			zip.getParentFile().mkdirs();
		int nCount = 0;
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// A name that appears twice, such as two sources with the same file name, makes
			// putNextEntry throw, which ends with -1.
			for (String src : mSrcPaths) {
				File f = new File(src);
				if (f.exists())
					nCount += Add(out, f, f.getName());
			}
		} catch (Exception e) {
			mszErr = "压缩失败:" + e.getMessage();
			return -1;
		}
		// Missing sources or folders with no files produce no entries, so the empty zip is
		// deleted.
		if (nCount == 0) {
			zip.delete();
			mszErr = "没有可压缩的文件";
			return -1;
		}
		return 0;
	}

	/**
	 * Returns the number of file entries written. For example, folder "logs" holding a.txt and
	 * sub/b.txt gives "logs/a.txt" and "logs/sub/b.txt" (2) when recursive, else only "logs/a.txt"
	 * (1).
	 */
	private int Add(ZipOutputStream out, File f, String strName) throws Exception
	{
		if (f.isDirectory()) {
			int n = 0;
			File[] files = f.listFiles();
			// A null listFiles result, from an unreadable folder, counts as an empty folder.
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i].isDirectory() && !mbRecursive)
					continue;
				n += Add(out, files[i], strName + "/" + files[i].getName());
			}
			return n;
		}
		out.putNextEntry(new ZipEntry(strName));
		try (InputStream in = new FileInputStream(f)) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
		}
		out.closeEntry();
		return 1;
	}

	@Override
	protected void onPostExecute(Integer nRet)
	{
		if (mListener != null)
			mListener.onZipUtilCallBack(nRet, nRet == 0 ? mZipPath : mszErr);
	}
}
