package com.eltelio.frame.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Toast封装
 * 用于在线程中调用Toast
 */
public class ToastUtils {

    /**
     * 显示短时间的Toast
     *
     * @param msg 消息
     */
    public static void showShortToast(String msg) {
        // Posting to the main looper lets this be called from any thread. The toast appears after
        // the main thread's current work.
        new Handler(Looper.getMainLooper()).post(new ShortToastTask(msg));
    }

    /**
     * 显示长时间的toast
     *
     * @param msg 消息
     */
    public static void showLongToast(String msg) {
        new Handler(Looper.getMainLooper()).post(new LongToastTask(msg));
    }

    /**
     * 显示短时间的Toast
     *
     * @param res 显示内容
     */
    public static void showShortToastRes(final int res) {
        // res must be a string resource id.
        new Handler(Looper.getMainLooper()).post(new ShortResToastTask(res));
    }

    /**
     * 显示长时间的toast
     *
     * @param res 显示内容
     */
    public static void showLongToastRes(final int res) {
        new Handler(Looper.getMainLooper()).post(new ToastTask(res));
    }
}
