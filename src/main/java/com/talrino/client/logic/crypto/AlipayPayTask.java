/*
 * Starts an Alipay SDK payment with the given order string and posts the raw result string as
 * message code 1 to the center's resultHandler; as a Runnable it can run apart from the thread
 * that handles the reply.
 */
package com.talrino.client.logic.crypto;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {
    private final Activity activity;
    private final String payInfo;
    final AliPayCenter center;

    AlipayPayTask(AliPayCenter center, Activity activity, String payInfo) {
        this.center = center;
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        center.resultHandler.sendMessage(msg);
    }
}
