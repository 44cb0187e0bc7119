/*
 * Starts Alipay payments on a background thread and sends the outcome to registered PayListener
 * objects. The single shared instance owns both the listener list and resultHandler.
 */
package com.talrino.client.logic.crypto;

import android.app.Activity;
import android.os.Handler;

import com.talrino.client.logic.pay.PayListener;

import java.util.ArrayList;

/**
 * 支付宝支付入口。支付在子线程中调用 PayTask，结果经 resultHandler 回到主线程，再通知所有 PayListener。
 */
public class AliPayCenter {
    /**
     * Created on the first getInstance() call and kept for the life of the process.
     */
    private static AliPayCenter instance;

    private final ArrayList<PayListener> listeners = new ArrayList<PayListener>();

    /** 接收 AlipayPayTask / AlipayAccountCheckTask 的结果 */
    Handler resultHandler = new PayResultHandler(this);

    public static AliPayCenter getInstance() {
        if (instance == null) {
            instance = new AliPayCenter();
        }
        return instance;
    }

    /**
     * 发起支付宝支付。
     * @param activity 当前页面
     * @param payInfo 服务端返回的订单信息串
     */
    public void pay(Activity activity, String payInfo) {
        // Each call starts a new thread, so two calls in a row run two payments at once.
        new Thread(new AlipayPayTask(this, activity, payInfo)).start();
    }

    public void addListener(PayListener listener) {
        // Null and duplicate listeners are skipped, so each registered listener is called once per
        // result.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PayListener listener) {
        listeners.remove(listener);
    }

    void notifySuccess() {
        // Loops over a copy, so a listener may remove itself inside onSuccess without breaking the
        // loop.
        for (PayListener listener : new ArrayList<PayListener>(listeners)) {
            listener.onSuccess();
        }
    }

    void notifyFailure(String reason) {
        // Copies the list for the same reason as notifySuccess.
        for (PayListener listener : new ArrayList<PayListener>(listeners)) {
            listener.onFailure(reason);
        }
    }
}
