/*
 * An instance dials numbers from its context: once init() has found the CALL_PHONE permission it
 * places the call directly, otherwise it only opens the dialer. Static methods report SD card
 * state, path and free space, and forward version lookups to AppInfoUtils.
 */
package com.eltelio.frame.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

/**
 * SD卡与版本信息的静态方法；实例用于拨打电话。
 */
public class StorageUtil {

    /**
     * 1,048,576 bytes.
     */
    private static final int MB = 1024 * 1024;

    private final Context context;
    /**
     * ACTION_DIAL until init or prepare finds the CALL_PHONE permission.
     */
    private String dialAction = Intent.ACTION_DIAL;

    public StorageUtil(Context context) {
        this.context = context;
    }

    /**
     * 有拨号权限时直接呼叫，否则只打开拨号界面
     */
    public void init() {
        // Checked only at each init, so a permission granted or revoked later is seen at the next
        // init or prepare.
        if (context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dialAction = Intent.ACTION_CALL;
        } else {
            dialAction = Intent.ACTION_DIAL;
        }
    }

    public void prepare() {
        init();
    }

    public void dial(String number) {
        // The number is appended as is to a tel: URI.
        Intent intent = new Intent(dialAction, Uri.parse("tel:" + number));
        // Outside an activity the dialer needs a new task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        context.startActivity(intent);
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * SD卡剩余空间，单位MB。未挂载时为0。
     */
    public static int getCacheLimit() {
        if (!isSdCardMounted()) {
            return 0;
        }
        StatFs stat = new StatFs(getSdCardPath());
        // Multiplied in long before dividing: 250,000 free blocks of 4,096 bytes give
        // 1,024,000,000 bytes, truncated to 976 MB.
        return (int) (stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / MB);
    }

    public static int getVersionCode(Context context) {
        return AppInfoUtils.getVersionCode();
    }

    public static String getVersionName(Context context) {
        return AppInfoUtils.getVersionName(context);
    }
}
