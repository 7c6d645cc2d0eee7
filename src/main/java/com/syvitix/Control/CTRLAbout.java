/*
 * Text control listing the app label, the version name with the version code in parentheses, and
 * the Android release.
 */
package com.syvitix.Control;

import android.content.Context;
import android.content.pm.PackageInfo;

/** 版本信息 */
public class CTRLAbout extends CTRLTextCtrl {
	public CTRLAbout(Context context) {
		super(context);
		String ver = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			ver = pi.versionName + " (" + pi.versionCode + ")";
		} catch (Exception e) {
			e.printStackTrace();
		}
		CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
		setText("软件名称: " + label + "\n版本号: " + ver + "\n系统版本: Android " + android.os.Build.VERSION.RELEASE);
	}
}
