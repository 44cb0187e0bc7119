/*
 * Outcome handler for a MenuMyMsgActivity database action. On success it calls the owner's
 * initUncaughtHandler, the same method MsgRadioListener calls for the rb_delivery_msg tab, and
 * then shows a short toast. On error it shows only a short toast.
 */
package com.talrino.client.modules.tepersonal;

import com.talrino.client.logic.db.DatabaseCallback;
import com.eltelio.frame.util.ToastUtils;

class DeliveryActionCallback implements DatabaseCallback {

    final MenuMyMsgActivity owner;

    DeliveryActionCallback(MenuMyMsgActivity a) {
        owner = a;
    }

    @Override
    public void onReady() {
        owner.initUncaughtHandler();
        ToastUtils.showShortToast("成功");
    }

    @Override
    public void onError() {
        ToastUtils.showShortToast("失败");
    }

}
