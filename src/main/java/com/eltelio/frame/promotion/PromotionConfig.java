/*
 * Promotion constants: start and end times as dashed date-time strings matching
 * DateFormats.DATETIME_DASHED, a default title and description, an app key, and an expiry split
 * into year, month and day ints.
 */
package com.eltelio.frame.promotion;

/**
 * 推广活动期间的配置信息
 */
public class PromotionConfig {


    public static final String DEFAULT_TITLE = ""; // 默认标题

    public static final String START_TIME = "2016-12-08 00:00:00"; //开始时间

    public static final String END_TIME = "2016-12-15 23:59:59"; //结束时间

    public static final String DEFAULT_DESCRIPTION = ""; // 默认描述

    public static final String APP_KEY = "YOUR_APP_KEY"; // AppKey

    // 2025 年底时会过期
    public static final int EXPIRE_YEAR = 2025;
    public static final int EXPIRE_MONTH = 12;
    public static final int EXPIRE_DAY = 31;

}
