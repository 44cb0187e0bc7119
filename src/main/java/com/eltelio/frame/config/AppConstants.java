/*
 * Collects app-wide constants: the charset, database names and directory, a request timeout, cache
 * limits, storage paths, bitmap configs and key strings.
 */
package com.eltelio.frame.config;

import android.graphics.Bitmap;
import android.os.Environment;

public class AppConstants {

    /** 系统默认编码 */
    public static final String CHARSET = "UTF-8";

    public static final String NEWS_DB_NAME = "wfly_news";// 数据库名字

    public static final String DB_FILE_NAME = "wfly.db";// 数据库文件名字
    /**
     * Hard-coded internal data path for this package name; it does not follow the package at
     * runtime.
     */
    public static final String DB_DIR = "/data/data/com.eltelio.frame/databases/";// 数据库文件目录

    public static final String DEFAULT_FLAG = "1";// 默认为是

    private static String storedValue;

    public static final String EMPTY = "";

    public static final long ZERO_LONG = 0l;

    /**
     * 20 * 1000 = 20,000 ms.
     */
    public static final long TIMEOUT_MS = 20 * 1000; // 20秒

    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_DOUBLE = 2;
    public static final int TYPE_TRIPLE = 3;

    public static final String APP_TAG = "wfly";

    public static final String IMAGE_CACHE_PREFIX = "SQIMG";// 缓存文件前缀
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; not final, so other code can change it at runtime.
     */
    public static int MAX_CACHE_SIZE = 10 * 1024 * 1024;// 缓存大小 10M
    public static int MAX_CACHE_COUNT = 10;// 最大缓存数
    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, computed in int arithmetic, which stays below
     * Integer.MAX_VALUE (2,147,483,647) before widening to long.
     */
    public static long CACHE_EXPIRE_MS = 7 * 24 * 60 * 60 * 1000; // 缓存过期 7天

    /**
     * 1 * 1024 * 1024 = 1,048,576 bytes.
     */
    public static final int MAX_IMAGE_SIZE = 1 * 1024 * 1024;// 设置图片最大为一兆

    public static String IMAGE_SUFFIX = ".jpg";// 图片后缀

    public static final String APP_DIR = "/wfly/";
    /**
     * Resolves to /wfly/cache/, meant to be appended to a root path as in IMAGE_CACHE_DIR.
     */
    public static final String CACHE_DIR = APP_DIR + "cache/";
    public static final String KEY_VERSION_CODE = "versionCode";
    public static final String KEY_NOTIFY_ID = "notifyId";
    public static final String KEY_NOTIFY_TITLE = "notifyTitle";
    public static final String KEY_NOTIFY_URL = "notifyUrl";

    /**
     * Uses a fixed /sdcard prefix, whereas IMAGE_DIR and IMAGE_CACHE_DIR ask Environment for the
     * external storage root.
     */
    public static final String APK_PATH = "/sdcard" + APP_DIR + "apk/wfly.apk";
    /**
     * Absolute paths on the external storage, like APK_PATH.
     */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory().getPath() + APP_DIR + "image/";// 图片目录
    /**
     * Computed once when the class initialises, so a storage root that changes later is not picked
     * up.
     */
    public static final String IMAGE_CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + CACHE_DIR + "image/";// 图片缓存目录

    /**
     * ARGB_4444 takes 2 bytes per pixel against 4 for ARGB_8888; ALPHA_8 keeps only alpha, 1 byte
     * per pixel.
     */
    public static final Bitmap.Config LOW_QUALITY_CONFIG = Bitmap.Config.ARGB_4444;
    public static final Bitmap.Config ALPHA_CONFIG = Bitmap.Config.ALPHA_8;

    /**
     * The key strings from here down are not final, unlike the keys declared above.
     */
    public static String KEY_UPDATE_TIP_RATE = "updateTipRate";

    public static String KEY_HAS_UPDATE = "hasUpdate";
    public static String KEY_RESULT = "RESULT";
    public static String KEY_UPDATE_URL = "updateUrl";
    public static String KEY_OLD_VERSION = "oldVersion";
    public static String KEY_VERSION_NO = "versionNO";
    public static String KEY_REMARK = "remark";
    public static String KEY_NAME = "name";
    public static String KEY_TIP_TIME = "tipTime";
    public static String KEY_TIP_COUNT = "tipCount";
    public static String KEY_TIP_RATE = "tipRate";
    public static String KEY_FORCE_UPDATE = "forceUpdate";

}
