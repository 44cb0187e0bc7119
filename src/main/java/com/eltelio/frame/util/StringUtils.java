/*
 * String checks, price formatting, masking, display length and number parsing; failed parses,
 * including null input, fall back to a default.
 */
package com.eltelio.frame.util;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类。数字转换失败时返回给定的默认值。
 */
public class StringUtils {

    private static final Pattern CLOCK_PATTERN = Pattern.compile("(\\d{1,2}):(\\d{2})");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 为null或只含空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * 格式化价格，保留两位小数，如 "12.5" 得到 "12.50"。无法解析时按0处理。
     */
    public static String formatPrice(String price) {
        // Locale.CHINA fixes the decimal point as '.', and "abc" or null gives "0.00".
        return String.format(Locale.CHINA, "%.2f", toDouble(price, 0));
    }

    public static String formatMoney(String money) {
        return formatPrice(money);
    }

    /**
     * 计算字符长度：中文等非ASCII字符算1个，ASCII字符算半个，结果四舍五入。
     */
    public static long calcLength(String str) {
        double len = 0;
        // str must not be null. Chars 0 and 127 count as a full unit. Example: "abc" scores 1.5,
        // rounded to 2, while "ab中" scores exactly 2.
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            len += (c > 0 && c < 127) ? 0.5 : 1;
        }
        return Math.round(len);
    }

    /**
     * 截取字符串，使calcLength不超过maxLength
     */
    public static String truncate(String str, int maxLength) {
        int end = str.length();
        // Drops one char at a time from the end and rescans, and rounding matters here: "abcde"
        // scores 2.5, rounded to 3, so with maxLength 2 the result is "abcd" (score 2).
        while (end > 0 && calcLength(str.substring(0, end)) > maxLength) {
            end--;
        }
        return str.substring(0, end);
    }

    /**
     * 隐藏名称中间部分，如 "13812345678" 得到 "138****5678"，"张三" 得到 "张*"。
     */
    public static String maskName(String name) {
        if (isEmpty(name)) {
            return "";
        }
        // Names over 7 chars keep 3 leading and 4 trailing chars, shorter ones only the first. So
        // "12345678" gives "123*5678", and a single char stays unchanged.
        int head = name.length() > 7 ? 3 : 1;
        int tail = name.length() > 7 ? 4 : 0;
        StringBuilder sb = new StringBuilder(name.substring(0, head));
        for (int i = head; i < name.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(name.substring(name.length() - tail)).toString();
    }

    /**
     * 比较字符串表示的数值与value，返回值大于、等于、小于0分别表示大于、等于、小于。无法解析时按0处理。
     */
    public static int compare(String str, double value) {
        // Because an unparseable string counts as 0, compare("abc", 0) returns 0.
        return Double.compare(toDouble(str, 0), value);
    }

    /**
     * 判断时间段（如 "15:00-16:00"）在今天是否已结束，以最后一个时间为准。空串或无时间返回false。
     */
    public static boolean isExpired(String timeSlot) {
        if (isBlank(timeSlot)) {
            return false;
        }
        Matcher m = CLOCK_PATTERN.matcher(timeSlot);
        int minutes = -1;
        // Only the last time found counts: "15:00-16:30" gives 990 minutes, so the slot is expired
        // from 16:30 on.
        while (m.find()) {
            minutes = Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
        }
        if (minutes < 0) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) >= minutes;
    }

    public static double toDouble(String str, double defValue) {
        try {
            // trim on null throws and is caught, so null returns defValue; surrounding spaces are
            // allowed.
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static double toDouble(String str) {
        return toDouble(str, 0);
    }

    public static double parseDouble(String str) {
        return toDouble(str, 0);
    }

    public static double parseDoubleOrDefault(String str, double defValue) {
        return toDouble(str, defValue);
    }

    public static int toIntOrDefault(String str, int defValue) {
        try {
            // Decimals such as "12.5" and values outside int range return defValue.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static int toInt(String str) {
        return toIntOrDefault(str, 0);
    }

    public static int orDefault(String str, int defValue) {
        return toIntOrDefault(str, defValue);
    }

    public static int parseIntOrDefault(String str, int defValue) {
        return toIntOrDefault(str, defValue);
    }

    public static long parseLongOrDefault(String str, long defValue) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long parseLong(String str, long defValue) {
        return parseLongOrDefault(str, defValue);
    }
}
