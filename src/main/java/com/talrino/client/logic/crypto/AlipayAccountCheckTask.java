/*
 * Runs the Alipay SDK account check, then posts the boolean outcome as message code 2 to the
 * center's resultHandler, which PayResultHandler's case 2 matches.
 */
package com.talrino.client.logic.crypto;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayAccountCheckTask implements Runnable {
    private final Activity activity;
    final AliPayCenter center;

    AlipayAccountCheckTask(AliPayCenter center, Activity activity) {
        this.center = center;
        this.activity = activity;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        boolean check = alipay.checkAccountIfExist();
        Message msg = new Message();
        msg.what = 2;
        // The boolean is autoboxed into a Boolean so it fits Message.obj.
        msg.obj = check;
        center.resultHandler.sendMessage(msg);
    }
}
