/*
 * Reports whether the active network is connected; every no-argument form checks App's context and
 * gives the same answer.
 */
package com.eltelio.frame.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eltelio.frame.App;

/**
 * 网络状态工具类
 */
public class NetworkUtil {

    /**
     * 判断网络是否已连接
     */
    public static boolean isNetworkAvailable(Context context) {
        // A missing connectivity service counts as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Uses the application context from App.
     */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(App.getContext());
    }

    /**
     * isAvailable and isConnected are aliases with identical results.
     */
    public static boolean isAvailable() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }
}
