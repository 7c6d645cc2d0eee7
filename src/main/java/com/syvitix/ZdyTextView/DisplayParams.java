/*
 * Reads the display's density, font density and pixel size once into a shared object, so callers
 * can convert sizes without a Context lookup each time.
 */
package com.syvitix.ZdyTextView;

import android.content.Context;
import android.util.DisplayMetrics;

/** 屏幕显示参数（单例，首次取用时从Context读取） */
public class DisplayParams {
	private static DisplayParams mInstance = null;
	public float fontScale;
	public float scale;
	public int screenWidth;
	public int screenHeight;

	private DisplayParams(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		fontScale = dm.scaledDensity;
		scale = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * Only the first Context is read. Later calls return the same values, even if the display or
	 * font setting changes.
	 */
	public static synchronized DisplayParams getInstance(Context context) {
		if (mInstance == null) mInstance = new DisplayParams(context);
		return mInstance;
	}
}
