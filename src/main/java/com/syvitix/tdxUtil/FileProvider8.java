/*
 * Gives a file's URI through the app's FileProvider, or as a plain file URI when the provider
 * cannot map the file. Read permission is granted only for content URIs, and write permission also
 * when asked.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/** Puts a file into a view/share intent: through the app's FileProvider ("<package>.fileProvider"), else as a file URI. */
public class FileProvider8 {

	public static Uri getUriForFile(Context context, File file)
	{
		try {
			return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
		} catch (Exception e) {
			// FileProvider.getUriForFile throws when the authority is not declared or the path is
			// not configured, so such files fall back to a file URI.
			return Uri.fromFile(file);
		}
	}

	public static void setIntentDataAndType(Context context, Intent intent, String strType, File file, boolean bWriteAble)
	{
		Uri uri = getUriForFile(context, file);
		intent.setDataAndType(uri, strType);
		// Grant flags apply only to content URIs; a file URI gets none.
		if ("content".equals(uri.getScheme())) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			if (bWriteAble)
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
	}
}
