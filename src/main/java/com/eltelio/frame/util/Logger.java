/*
 * Wraps android.util.Log behind a level gate and a public forceLog switch that every method reads.
 * A level method logs when forceLog is true or when its level constant is below MIN_LEVEL.
 * MIN_LEVEL is -1, below every level from 0 to 4, so with these values output appears only while
 * forceLog is true. The forceInfo methods skip the level test, and exception simply delegates to
 * error.
 */
package com.eltelio.frame.util;

import android.util.Log;

/**
 * The level fields are private and not final, so the gate can only be changed from inside this
 * class.
 */
public class Logger {

    // 调试信息级别
    private static int DEBUG_LEVEL_VERBOSE = 0, DEBUG_LEVEL_DEBUG = 1, DEBUG_LEVEL_INFO = 2, DEBUG_LEVEL_WARN = 3, DEBUG_LEVEL_ERROR = 4, MIN_LEVEL = DEBUG_LEVEL_VERBOSE - 1; // 最小输出级别;

    // 是否强制输出日志，忽略日志级别
    public static boolean forceLog = false;

    /**
     * A level prints only when it is below MIN_LEVEL. With MIN_LEVEL at -1, none of the levels
     * 0..4 passes, so output happens only while forceLog is true.
     */
    public static void verbose(String tag, String message) {
        if (forceLog || DEBUG_LEVEL_VERBOSE < MIN_LEVEL) {
            Log.v(tag, message);
        }
    }

    public static void verbose(String tag, String message, Exception e) {
        if (forceLog || DEBUG_LEVEL_VERBOSE < MIN_LEVEL) {
            Log.v(tag, message, e);
        }
    }

    public static void debug(String tag, String message) {
        if (forceLog || DEBUG_LEVEL_DEBUG < MIN_LEVEL) {
            Log.d(tag, message);
        }
    }

    public static void debug(String tag, String message, Exception e) {
        if (forceLog || DEBUG_LEVEL_DEBUG < MIN_LEVEL) {
            Log.d(tag, message, e);
        }
    }

    public static void info(String tag, String message) {
        if (forceLog || DEBUG_LEVEL_INFO < MIN_LEVEL) {
            Log.i(tag, message);
        }
    }

    public static void info(String tag, String message, Exception e) {
        if (forceLog || DEBUG_LEVEL_INFO < MIN_LEVEL) {
            Log.i(tag, message, e);
        }
    }

    public static void warn(String tag, String message) {
        if (forceLog || DEBUG_LEVEL_WARN < MIN_LEVEL) {
            Log.w(tag, message);
        }
    }

    public static void warn(String tag, String message, Exception e) {
        if (forceLog || DEBUG_LEVEL_WARN < MIN_LEVEL) {
            Log.w(tag, message, e);
        }
    }

    public static void error(String tag, String message) {
        if (forceLog || DEBUG_LEVEL_ERROR < MIN_LEVEL) {
            Log.e(tag, message);
        }
    }

    public static void error(String tag, Exception e) {
        if (forceLog || DEBUG_LEVEL_ERROR < MIN_LEVEL) {
            // Only e.toString() is logged, so the stack trace is lost, unlike the three-argument
            // overload. A null e throws here, but only when the gate passes.
            Log.e(tag, e.toString());
        }
    }

    public static void error(String tag, String message, Exception e) {
        if (forceLog || DEBUG_LEVEL_ERROR < MIN_LEVEL) {
            // Passing the exception as the throwable lets Log print its full stack trace.
            Log.e(tag, message, e);
        }
    }

    /**
     * Same as error(String, Exception).
     */
    public static void exception(String tag, Exception e) {
        error(tag, e);
    }

    /**
     * Skips the level check and depends only on forceLog.
     */
    public static void forceInfo(String tag, String message) {
        if (forceLog) {
            Log.i(tag, message);
        }
    }

    public static void forceInfo(String tag, String message, Exception e) {
        if (forceLog) {
            Log.i(tag, message, e);
        }
    }
}
