/*
 * Gathers application-wide values: file and database paths, preference and map keys, numeric
 * literals, time and cache limits, bitmap formats, and keys used when reading update information.
 * Most are final. The cache limits, the image suffix and the update keys are plain static fields
 * that any code can reassign at run time.
 */
package com.talrino.client.common;

import android.graphics.Bitmap;

/**
 * <b>简述</b><br/>
 * 提供常用的常量
 * <b>功能</b><br/>
 * 1.提供常用常量
 * <p/>
 * <b>使用说明</b><br/>
 * 无
 */
@SuppressWarnings("all")
public class CommonConstants {

    /*************** 系统相关 start *************************************/
    public static final String CONST_APK_PATH = "/sdcard/kuci/client/apk/kuci_client.apk";
    public static final String CONST_ONE = "1";

    // 系统相关常量
    public static final int CONST_NUM_0 = 0;
    public static final int CONST_NUM_1 = 1;
    public static final int CONST_NUM_2 = 2;
    public static final int CONST_NUM_3 = 3;
    public static final int CONST_NUM_4 = 4;
    public static final int CONST_NUM_5 = 5;                     //5
    public static final int CONST_NUM_6 = 6;                     //6
    public static final int CONST_NUM_7 = 7;                     //7
    public static final int CONST_NUM_8 = 8;                     //8
    
    /**
     * SqApplication.initSettings reads these same four strings as literals, not through these
     * constants. A change here must be made there too, or saved location values will not be found.
     */
    public static final String PROVINCE_CODE_KEY = "province_code";
    public static final String PROVINCE_NAME_KEY = "province_name";
    public static final String CITY_CODE_KEY     = "city_code";

    public static final String CHARSET_UTF8      = "UTF-8";
    public static final String CITY_NAME_KEY     = "city_name";

    public static final String BID_KEY           = "bid";
    public static final String BNAME_KEY         = "bname";
    public static final String BIMGURL_KEY       = "bimgurl";
    public static final String BAREA_KEY         = "barea";

    /**
     * The goods map keys are uppercase, while ExtraKeys has lowercase keys such as "goods_id".
     * Keys are case-sensitive, so the two sets are not interchangeable.
     */
    public static final String NUM_KEY              = "NUM";
    public static final String GOODS_ID_KEY         = "GOODS_ID";
    public static final String GOODS_NAME_KEY       = "GOODS_NAME";
    public static final String GOODS_TYPE_ID_KEY    = "GOODS_TYPE_ID";
    public static final String GOODS_CATEGORY_ID_KEY= "GOODS_CATEGORY_ID";

    public static final String GOODS_PRICE_KEY      = "GOODS_PRICE";
    private static String defaultCharsetHolder = null;

    public static final String NEWS_DB_NAME     = "kuci_news";           //消息数据库
    public static final String CLIENT_DB_FILE   = "kuci_client.db";    //客户端数据库文件名称
    public static final String DB_DIR_PATH      = "/data/data/com.talrino.client/databases/";
    public static final String CODE_02          = "02";
    public static final String EMPTY_STRING     = "";
    /*************** 系统相关 end   *************************************/

    /*************** 常量值定义区 start *************************************/
    // 时间相关
    public static final long ZERO_LONG          = 0;
    /**
     * 20 * 1000 gives 20000 milliseconds.
     */
    public static final long TIMEOUT_20S        = 20 * 1000;

    // 特殊常量定义
    public static final int CONST_ONE_INT       =  1;
    public static final int CONST_TWO_INT       =  2;
    public static final int CONST_THREE_INT     =  3;
    /*************** 常量值定义区 end   *************************************/
    
    /*************** 全局变量定义区 start *************************************/
    public static final String CLIENT_NAME      = "kuci_client";
    public static final String IMAGE_CACHE_TAG  = "SQIMG";
    /**
     * 1 * 1024 * 1024 = 1048576 bytes.
     */
    public static final int CACHE_SIZE_1MB      = 1 * 1024 * 1024;
    public static final String ROOT_DIR         = "/kuci/client/";
    public static final String CACHE_DIR        = "/kuci/client/cache/";
    public static final String VERSION_CODE_KEY = "versionCode";
    public static final String NOTIFY_ID_KEY    = "notifyId";
    public static final String NOTIFY_TITLE_KEY = "notifyTitle";
    public static final String NOTIFY_URL_KEY   = "notifyUrl";
    /**
     * ARGB_4444 stores two bytes per pixel, while ALPHA_8 stores one byte that holds only
     * transparency.
     */
    public static final Bitmap.Config BITMAP_CONFIG_4444 = Bitmap.Config.ARGB_4444;
    public static final Bitmap.Config BITMAP_CONFIG_ALPHA8 = Bitmap.Config.ALPHA_8;
    /**
     * 10 * 1024 * 1024 = 10485760 bytes, ten times CACHE_SIZE_1MB.
     */
    public static int cacheSizeLimit             = 10 * 1024 * 1024;
    public static int cacheCountLimit            = 10;
    /**
     * The product 7 * 24 * 60 * 60 * 1000 is computed in int arithmetic before widening to long.
     * It equals 604800000 ms, seven days, which is under the int maximum of 2147483647, so the day
     * count must stay at 24 or less.
     */
    public static long cacheExpireMillis         = 7 * 24 * 60 * 60 * 1000;
    public static String imageSuffix             = ".jpg";

    /**
     * These update keys are not final, so a reassignment anywhere changes the key that every later
     * reader uses.
     */
    public static String UPDATE_TIP_RATE_KEY  = "updateTipRate";
    public static String HAS_UPDATE_KEY       = "hasUpdate";
    public static String RESULT_KEY           = "RESULT";
    public static String UPDATE_URL_KEY       = "updateUrl";
    public static String OLD_VERSION_KEY      = "oldVersion";
    public static String VERSION_NO_KEY       = "versionNO";
    public static String REMARK_KEY           = "remark";
    public static String NAME_KEY             = "name";
    public static String TIP_TIME_KEY   = "tipTime";
    public static String TIP_COUNT_KEY  = "tipCount";
    public static String TIP_RATE_KEY   = "tipRate";
    public static String FORCE_UPDATE_KEY = "forceUpdate";
    /*************** 全局变量定义区 end   *************************************/
    
}
