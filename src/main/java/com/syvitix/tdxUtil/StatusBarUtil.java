/*
 * Sets a solid status bar colour over the main frame and reads the status bar height from system
 * resources.
 */
package com.syvitix.tdxUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/** Status bar colour and size. */
public class StatusBarUtil {

	/** Colours the status bar over the main frame (with its side menu layout) in nColor darkened by nAlpha (0-255). */
	public static void setColorForDrawerLayout(Activity activity, View drawerLayout, int nColor, int nAlpha)
	{
		if (activity == null)
			return;
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		activity.getWindow().setStatusBarColor(CalculateStatusColor(nColor, nAlpha));
		if (drawerLayout != null)
			drawerLayout.setFitsSystemWindows(false);
	}

	private static int CalculateStatusColor(int nColor, int nAlpha)
	{
		// An alpha of 0 keeps the colour unchanged.
		if (nAlpha == 0)
			return nColor;
		// Each channel is scaled by 1 - alpha/255 and rounded; for example, red 200 with alpha 51
		// gives 200 × 0.8 = 160, with full opacity.
		float a = 1 - nAlpha / 255f;
		return Color.argb(255, (int) (Color.red(nColor) * a + 0.5), (int) (Color.green(nColor) * a + 0.5), (int) (Color.blue(nColor) * a + 0.5));
	}

	public static int getStatusBarHeight(Context context)
	{
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Returns 0 when the system has no status_bar_height dimension.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
