/*
 * Static helpers that read the app's version name, version code and package name from the
 * PackageManager. appContext is taken from App.getContext() once, when the class initialises, so
 * that context must be available before this class is first used. getVersionName uses the context
 * it is passed instead, and it caches the first non-empty name.
 */
package com.eltelio.frame.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.eltelio.frame.App;

/**
 * 获取应用相关信息的工具类
 * 
 */
public class AppInfoUtils {
	private static final String TAG = "AppInfoUtils";
	private static String cachedVersionName = "";
	private static Context appContext = App.getContext();
	
	public static String getVersionName(Context context) {
		// While the cache is empty, each call looks the name up again. A failed lookup returns an
		// empty string and leaves the cache empty, so the next call retries.
		if (!StringUtils.isEmpty(cachedVersionName)) {
			return cachedVersionName;
		}

		try {
			cachedVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return cachedVersionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public static String getPackageName() {
		return appContext.getPackageName();
	}
	
	/**
	 * 获取当前的版本名
	 * 
	 * @return
	 */
	public static String getVersionNameFromApp() {
		PackageManager pm = appContext.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.exception(TAG, e);
		}
		// null here means the package lookup failed, unlike getVersionName, which returns an empty
		// string.
		return packageInfo != null ? packageInfo.versionName : null;
	}
	
	/**
	 * 获取当前应用版本号
	 * 
	 * @return
	 */
	public static int getVersionCode() {
		PackageManager pm = appContext.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.exception(TAG, e);
		}
		// -1 marks a failed package lookup.
		return packageInfo != null ? packageInfo.versionCode : -1;
	}
}
