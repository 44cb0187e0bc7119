/*
 * Outcome handler for a MenuMyMsgActivity database action. On success it calls the owner's
 * clear(), the method MsgRadioListener uses for the rb_discount_msg tab, and then shows a short
 * toast. On error it shows only a toast.
 */
package com.talrino.client.modules.tepersonal;

import com.talrino.client.logic.db.DatabaseCallback;
import com.eltelio.frame.util.ToastUtils;

class DiscountActionCallback implements DatabaseCallback {

    final MenuMyMsgActivity owner;

    DiscountActionCallback(MenuMyMsgActivity a) {
        owner = a;
    }

    @Override
    public void onReady() {
        owner.clear();
        ToastUtils.showShortToast("成功");
    }

    @Override
    public void onError() {
        ToastUtils.showShortToast("失败");
    }

}
