/*
 * Background load for message type 1. It records 1 as the owner's currentType, so that
 * MsgRetryListener retries the same type. It then fetches the list and posts it to handler3 as
 * message code 1 after a 600 ms delay.
 */
package com.talrino.client.modules.tepersonal;

import com.talrino.client.logic.message.MessageInfo;
import com.eltelio.frame.task.BaseTask;

import java.util.List;

class DeliveryMsgLoadTask extends BaseTask {

    final MenuMyMsgActivity owner;

    DeliveryMsgLoadTask(MenuMyMsgActivity a) {
        owner = a;
    }

    @Override
    protected void doWork() {
        owner.currentType = 1;
        List<MessageInfo> list = owner.getMessagesByType(1);
        owner.handler3.sendMessageDelayed(owner.handler3.obtainMessage(1, list), 600);
    }

}
