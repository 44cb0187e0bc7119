/*
 * Static helpers that format timestamps and durations as relative-time labels, clock strings or
 * patterned dates, and parse time strings back to milliseconds. The relative-time and duration
 * formatters take their suffixes and pattern from the shared timeLabels map, filled once in the
 * static block; the String-input variants parse first and turn failures into an empty string.
 */
package com.eltelio.frame.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TimeUtils {
    // 自定义文案
    private static HashMap<String, String> timeLabels = new HashMap<String, String>();
    static {
    	timeLabels.put("short_time_years_ago", "年前");
    	timeLabels.put("short_time_month_ago", "个月前");
    	timeLabels.put("short_time_days_ago", "天前");
    	timeLabels.put("short_time_hours_ago", "小时前");
    	timeLabels.put("short_time_minutes_ago", "分钟前");
    	timeLabels.put("short_time_recently", "刚刚");
    	// Pattern for formatDuration: minutes then seconds, each padded to at least two digits.
    	timeLabels.put("lebo_duration_format", "%1$02d'%2$02d\"");
    }

    /**
     * 时间美化，截取离当前时间的模糊时间。 格式 "x年前","x天前","x小时前","x分钟前","刚刚"
     * 
     * @param milSeconds 毫秒时间戳
     */
    public static String formatTimeAgo(long milSeconds) {
        Calendar current = Calendar.getInstance();
        Date date = new Date(milSeconds);
        // Age in whole seconds; a future timestamp gives a negative delta and falls through to the
        // short_time_recently label.
        long delta = (current.getTimeInMillis() - date.getTime()) / 1000;

        // Thresholds are strict and a year is 365 days; there is no month step here. Example: a
        // delta of 90000 exceeds 86400, so 90000 / 86400 gives 1 with the days suffix.
        if (delta > 60 * 60 * 24 * 365) {
            return ((int) (delta / (60 * 60 * 24 * 365))) + timeLabels.get("short_time_years_ago");
        } else if (delta > 60 * 60 * 24) {
            return ((int) (delta / (60 * 60 * 24))) + timeLabels.get("short_time_days_ago");
        } else if (delta > 60 * 60) {
            return ((int) (delta / (60 * 60))) + timeLabels.get("short_time_hours_ago");
        } else if (delta > 60) {
            return ((int) (delta / 60)) + timeLabels.get("short_time_minutes_ago");
        } else
            return timeLabels.get("short_time_recently");
    }

    /**
     * 通过时间得到日期字符串
     * 
     * @param date
     * @param format
     */
    public static String formatDate(long date, String format) {
        Date d = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(d);
    }

    /**
     * String 秒 得到时间，格式为12'28"，出错时返回空字符串
     * 
     * @param duration
     */
    public static String formatDurationString(String duration) {
        try {
            // Non-numeric or null input makes Long.valueOf throw, and the method returns an empty
            // string.
            long ms = Long.valueOf(duration);
            return formatDuration(ms);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * String 秒 得到日期距离当前时间模糊显示
     * 
     * @param mSeconds
     */
    public static String formatTimeAgoString(String mSeconds) {
        try {
            // The input is in seconds and is scaled to milliseconds before comparing with the
            // current time.
            long time = Long.parseLong(mSeconds) * 1000;
            Calendar current = Calendar.getInstance();
            Date date = new Date(time);
            long delta = (current.getTimeInMillis() - date.getTime()) / 1000;
            if (delta > 60 * 60 * 24 * 365) {
                return ((int) (delta / (60 * 60 * 24 * 365))) + timeLabels.get("short_time_years_ago");
            } else if (delta > 60 * 60 * 24 * 30) {
                return ((int) (delta / (60 * 60 * 24 * 30))) + timeLabels.get("short_time_month_ago");
            } else if (delta > 60 * 60 * 24) {
                return ((int) (delta / (60 * 60 * 24))) + timeLabels.get("short_time_days_ago");
            } else if (delta > 60 * 60) {
                return ((int) (delta / (60 * 60))) + timeLabels.get("short_time_hours_ago");
            } else if (delta > 60) {
                return ((int) (delta / 60)) + timeLabels.get("short_time_minutes_ago");
            } else {
                return timeLabels.get("short_time_recently");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 如果出异常，返回空
            return "";
        }
    }

    /**
     * 将00:00:30字符串转化为long型时间
     * @param str
     */
    public static long parseTime(String str) {
        // kk is hour 1-24. The result is an epoch value in the default time
        // zone, not a plain duration.
        SimpleDateFormat sdf = new SimpleDateFormat("kk:mm:ss");
        return parseTimeWithFormat(str, sdf);
    }

    /**
     * 将字符串时间按给定的格式转化为long型，解析失败返回0
     * @param str
     * @param sdf
     */
    public static long parseTimeWithFormat(String str, DateFormat sdf) {
        try {
            // Returns 0 on ParseException, so a failure cannot be told apart from an input that
            // parses to the epoch.
            return sdf.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 将毫秒值转化为00:00格式的字符串
     * @param mSeconds
     */
    public static String formatClock(long mSeconds) {
        if (mSeconds <= 0) {
            return "00:00";
        }

        // Adding 500 before dividing rounds to the nearest second: 89600 ms becomes 90 s, giving
        // "01:30".
        int seconds = (int) (mSeconds + 500) / 1000;  
        
        // Minutes are not wrapped into hours, so one hour prints as "60:00".
        int minute = seconds / 60;

        String formatStr = minute + "";
        if (minute < 10) {
            formatStr = "0" + minute;
        }
        int second = seconds % 60;

        if (second < 10) {
            formatStr = formatStr + ":0" + second;
        } else {
            formatStr = formatStr + ":" + second;
        }
        return formatStr;
    }

    /**
     * 判断给定日期是否为当天
     * 
     * @param timestamp
     */
    public static boolean isToday(long timestamp) {
        // Both dates are split in the default time zone, so the check follows the device's local
        // calendar day.
        Calendar tarDate = Calendar.getInstance();
        tarDate.setTimeInMillis(timestamp);
        int tarYear = tarDate.get(Calendar.YEAR);
        int tarMonth = tarDate.get(Calendar.MONTH);
        int tarDay = tarDate.get(Calendar.DAY_OF_MONTH);
        Calendar current = Calendar.getInstance();
        current.setTime(new Date());
        int curYear = current.get(Calendar.YEAR);
        int curMonth = current.get(Calendar.MONTH);
        int curDay = current.get(Calendar.DAY_OF_MONTH);

        return curYear == tarYear && curMonth == tarMonth && curDay == tarDay;
    }

    /**
     * 将秒数格式化为 分'秒" 形式
     * @param seconds
     */
    public static String formatDuration(long seconds) {
    	// Example: 748 seconds gives 12 minutes and 28 seconds, printed as 12'28".
    	return String.format(Locale.getDefault(), timeLabels.get("lebo_duration_format"), seconds / 60, seconds % 60);
    }
}
