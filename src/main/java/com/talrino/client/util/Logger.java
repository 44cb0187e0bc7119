/*
 * Log wrapper that passes each message to android.util.Log only when its level number is below
 * minLevel or forceLog is true; printInfo and printInfoWithException always log.
 */
package com.talrino.client.util;

import android.util.Log;

/**
 * 可控的日志输出工具
 */
public class Logger {

    /**
     * Levels rise with severity, from verbose at 0 to error at 4, and a call logs only when its
     * level is below minLevel.
     */
    private static int levelVerbose = 0;
    private static int levelDebug = 1;
    private static int levelInfo = 2;
    private static int levelWarn = 3;
    private static int levelError = 4;

    /**
     * At -1 no level from 0 to 4 is below it, so nothing logs unless forceLog is set; with
     * minLevel 2, verbose (0) and debug (1) would log but info (2) and higher would not.
     */
    private static int minLevel = -1;

    /**
     * Public and mutable, so any caller can turn on all levels at once.
     */
    public static boolean forceLog = false;

    public static void verbose(String tag, String msg) {
        if (levelVerbose < minLevel || forceLog) {
            Log.v(tag, msg);
        }
    }

    public static void verboseWithException(String tag, String msg,
                                            Exception e) {
        if (levelVerbose < minLevel || forceLog) {
            Log.v(tag, msg, e);
        }
    }

    public static void debug(String tag, String msg) {
        if (levelDebug < minLevel || forceLog) {
            Log.d(tag, msg);
        }
    }

    public static void debugWithException(String tag, String msg, Exception e) {
        if (levelDebug < minLevel || forceLog) {
            Log.d(tag, msg, e);
        }
    }

    public static void info(String tag, String msg) {
        if (levelInfo < minLevel || forceLog) {
            Log.i(tag, msg);
        }
    }

    public static void infoWithException(String tag, String msg, Exception e) {
        if (levelInfo < minLevel || forceLog) {
            Log.i(tag, msg, e);
        }
    }

    public static void warn(String tag, String msg) {
        if (levelWarn < minLevel || forceLog) {
            Log.w(tag, msg);
        }
    }

    public static void warnWithException(String tag, String msg, Exception e) {
        if (levelWarn < minLevel || forceLog) {
            Log.w(tag, msg, e);
        }
    }

    public static void error(String tag, String msg) {
        if (levelError < minLevel || forceLog) {
            Log.e(tag, msg);
        }
    }

    public static void errorWithException(String tag, String msg, Exception e) {
        if (levelError < minLevel || forceLog) {
            Log.e(tag, msg, e);
        }
    }

    /**
     * Skips both the minLevel check and forceLog.
     */
    public static void printInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void printInfoWithException(String tag, String msg,
                                              Exception e) {
        Log.i(tag, msg, e);
    }

}
