/*
 * Reports whether an app package is installed by asking the PackageManager for its application
 * info.
 */
package com.torvefen.sharesdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckApk {
	public static String WeChat="com.tencent.mm";
	public static String QQ="com.tencent.mobileqq";
	
	
	public static boolean checkApkExist(Context context, String packageName) {
		// Null or empty names return false without querying.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// A missing package throws NameNotFoundException, which becomes false. The flag also
			// counts packages uninstalled with their data kept.
			context.getPackageManager().getApplicationInfo(packageName,
			        PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
