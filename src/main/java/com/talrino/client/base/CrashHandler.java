/*
 * Replaces the process's default uncaught-exception handler with a single eager instance. init
 * saves the previous handler and installs this one; uncaughtException then logs the crash with
 * device details, reports it through the Umeng analytics agent, waits three seconds and restarts
 * the main activity. Only a null throwable, when a previous handler exists, goes to that handler
 * instead. init must run before any crash, since the handling code uses the stored context.
 */
package com.talrino.client.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.talrino.client.SqMainActivity;
import com.talrino.client.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用程序Crash异常捕获类
 * 
 * UncaughtException处理类,当程序发生Uncaught异常的时候, 有该类来接管程序,并记录发送错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    // CrashHandler实例
    private static CrashHandler instance = new CrashHandler();
    // 程序的Context对象
    private Context context;
    // 用来存储设备信息和异常信息
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    // 用于格式化日期,作为日志文件名的一部分
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /** 保证只有一个CrashHandler实例 */
    private CrashHandler() {
    }

    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     * 
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        // The handler must be read before the next line replaces it; otherwise the fallback would
        // point at this instance.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // handleException returns false only for a null throwable, so real crashes always take the
        // else branch; a null throwable with no earlier handler also leads to a restart.
        if (!handleException(throwable) && defaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            try {
                // The thread sleeps 3000 ms before restartApp kills the process; an interrupt only
                // cuts the wait short and is logged.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            // 重启应用
            restartApp();
        }
    }

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     * 
     * @param throwable
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        // Starts a separate thread that only prepares a Looper and runs its loop.
        new LooperThread(this).start();

        // 收集设备参数信息
        String crashTime = collectDeviceInfo(context);

        // crashTime holds the device info text from collectDeviceInfo; the stack trace, causes
        // included, is appended to it.
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        String trace = writer.toString();
        // The combined text goes to the log under the tag kuci and, unchanged, to the analytics
        // error report.
        Logger.error("kuci", crashTime + trace);

        MobclickAgent.reportError(context, crashTime + trace);
        return true;

    }

    /**
     * 收集设备参数信息
     * 
     * @param ctx
     */
    public String collectDeviceInfo(Context ctx) {
        try {
            // A missing package only skips the version entries; the Build fields are still
            // gathered.
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        // 反射机制
        Field[] fields = Build.class.getDeclaredFields();
        // Every declared field of Build is read reflectively, and get(null) works for static
        // fields; any failure, such as toString on a null value, is logged and that field is
        // skipped.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                Logger.debug(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
        StringBuffer msgBuffer = new StringBuffer();
        // deviceInfo is a field, so entries persist across calls and later values overwrite
        // earlier ones; because it is a HashMap, the key=value lines come out in no fixed order.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            msgBuffer.append(key + "=" + value + "\n");
        }
        return msgBuffer.toString();
    }

    /**
     * 保存错误信息到文件中
     * 
     * @param time
     * @param throwable
     * @return 返回文件名称
     */
    @SuppressWarnings("unused")
    private String saveCrashLog(String time, Throwable throwable) {
        String crashFileName = null;
        // time starts the text, followed by the stack trace of throwable and then that of each
        // cause in the chain, in order.
        StringBuffer sb = new StringBuffer(time);
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            long timestamp = System.currentTimeMillis();
            String date = dateFormat.format(new Date());
            String fileName = "crash-" + date + "-" + timestamp + ".log";
            // The file is written only when external storage is mounted, but the name is returned
            // either way; null is returned only after an exception.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String path = "/sdcard/crash/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
            crashFileName = fileName;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
        return crashFileName;

    }

    /**
     * 重启应用程序
     */
    public void restartApp() {
        // Tells the analytics agent the process is ending, then starts SqMainActivity;
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
        MobclickAgent.onKillProcess(context);
        Intent intent = new Intent(context, SqMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The kill comes after startActivity has been sent, so the system launches SqMainActivity
        // in a new process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
