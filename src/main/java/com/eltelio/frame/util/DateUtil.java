/*
 * Formats timestamps through TimeUtils.formatDate with a DateFormats pattern, an inline pattern or
 * the caller's pattern, and reads the current hour, month and year.
 */
package com.eltelio.frame.util;

import com.eltelio.frame.config.DateFormats;

import java.util.Calendar;

/**
 * 日期格式化工具类，使用设备默认时区。
 */
public class DateUtil {

    /**
     * 按pattern格式化当前时间
     */
    public static String format(String pattern) {
        // Formats the moment of the call, so two calls can fall on either side of a second or day
        // boundary.
        return TimeUtils.formatDate(System.currentTimeMillis(), pattern);
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String format(long time) {
        return TimeUtils.formatDate(time, DateFormats.DATETIME_DASHED);
    }

    /**
     * yyyy-MM-dd
     */
    public static String formatDate(long time) {
        return TimeUtils.formatDate(time, DateFormats.DATE_DASHED);
    }

    public static String formatDate(long time, String pattern) {
        return TimeUtils.formatDate(time, pattern);
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String formatTime(long time) {
        return TimeUtils.formatDate(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 当前小时，00-23
     */
    public static String getHour() {
        // Returned as a zero-padded string such as "09", not as a number.
        return format("HH");
    }

    /**
     * 当前月份，1-12
     */
    public static int getMonth() {
        // Calendar.MONTH counts from 0 for January, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
