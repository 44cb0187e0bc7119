/*
 * Keeps the Application passed to init in a static field, so framework code can reach a Context
 * without holding one; until init runs, both getters return null.
 */
package com.eltelio.frame;

import android.app.Application;
import android.content.Context;

import com.eltelio.frame.util.NetworkUtil;

/**
 * 框架的全局入口，保存Application对象。Application.onCreate中须先调用init。
 */
public class App {

    private static Application instance;

    public static void init(Application application) {
        instance = application;
    }

    public static Context getContext() {
        return instance;
    }

    public static Application getInstance() {
        return instance;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable();
    }
}
