/*
 * SimpleDateFormat-style patterns: compact and dashed date and date-time forms, plus a compact
 * month-to-millisecond form without the year.
 */
package com.eltelio.frame.config;

public class DateFormats {

    public static final String DATETIME_COMPACT = "yyyyMMddHHmmss";

    public static final String DATETIME_MILLIS_COMPACT = "MMddHHmmssSSS";

    public static final String DATETIME_DASHED = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_COMPACT = "yyyyMMdd";

    public static final String DATE_DASHED = "yyyy-MM-dd";

}
