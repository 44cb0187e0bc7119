/*
 * Installs a process-wide handler for uncaught exceptions that logs each failure and then passes
 * it on to the handler that was the default before. init must run first: it stores the context
 * used by getAppVersion, and it saves the previous handler before registering this singleton. On a
 * crash, handleException logs the message and stack trace, gathers device, time and version text
 * and starts a CrashLooperThread. It returns false for every non-null throwable, so the saved
 * handler still receives the exception.
 */
package com.eltelio.frame.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.eltelio.frame.util.CommonUtils;
import com.eltelio.frame.util.DateUtil;
import com.eltelio.frame.util.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance = new CrashHandler();// 单例模式
	private Context context;// 上下文对象
	private Handler handler;
	/**
	 * Null until init runs, or when no default was set; in either case uncaughtException skips
	 * delegation.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;// 系统默认的UCE处理器
	String extraInfo = "";
	private CrashHandler() {
	}
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}
	/**
	 * @param context
	 */
	public void init(Context context) {
		this.context = context;
		// The old handler is read before it is replaced, so crashes can still reach it. Call init
		// only once: a second call would save this instance as its own previous handler.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
		/**
	 * 当未捕获的异常发生时，该函数被调用。
	 * 
	 * @param thread
	 *            出错的县城对象
	 * @exception ex
	 *                异常
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns true only for a null throwable, so every real exception is
		// delegated whenever a previous handler was saved.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户 没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		}
		// Looper.myLooper() is non-null only on a thread with a prepared looper, such as the main
		// thread, and the Handler constructor needs one.
		if (Looper.myLooper() != null) {
			 handler = new CrashMessageHandler(CrashHandler.this);
		}
	}
	/**
	 * 处理异常
	 * 
	 * @param ex
	 *            异常
	 * @return true-用户自己处理了异常否则返回fasle
	 */
	private boolean handleException(Throwable ex) {
		// A null throwable counts as handled, so uncaughtException does not delegate it.
		if (ex == null) {
			Logger.error("YCW", "错误信息ex==null");
			 return true;
		} 
		// A null localized message is concatenated as the text null.
		String msg = ex.getLocalizedMessage() + extraInfo;
		Logger.forceInfo("market", "错误信息msg1: " +msg);
		Logger.forceInfo("market", "错误信息msg2: "+getStackTraceString(ex));
		Logger.forceInfo("market", "错误信息msg2: "+ex.getMessage());
		ex.printStackTrace();
		if (msg == null) {
			return false;
		} 
		String deviceInfo = getDeviceInfo();
		String timeStr = DateUtil.format("yyyyMMddHHmmss");
		String version = getAppVersion();
		new CrashLooperThread(CrashHandler.this).start();
		// Only logged: the saved handler still has to end the crashed process.
		return false;
	}
	/**
	 * 
	 * 获取应用版本信息
	 * @return
	 */
	private String getAppVersion() {
		String version = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			// Runs only when the package lookup fails. If no string named version_unknow exists,
			// getResourceId gives 0 and getString throws.
			version = context.getResources().getString(CommonUtils.getResourceId(context, "string", "version_unknow"));
		}
		return version;
	}
	/**
	 * 收集设备参数信息
	 */
	private String getDeviceInfo() {
		StringBuffer result = new StringBuffer();
		try {
			// get(null) reads static fields. A non-static field or a null value throws, and the
			// catch then returns the name=value pairs gathered so far, each followed by a space.
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				String name = field.getName();
				String value = field.get(null).toString();
				result.append(name + "=" + value);
				result.append(" ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result.toString();
	}
	private String getStackTraceString(Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		pw.close();
		String error = sw.toString();
		Logger.forceInfo("market", "错误信息error: " +error);
		
		return error;
	}
}
