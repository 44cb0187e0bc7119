/*
 * Background load for message type 0. It stores 0 as the owner's currentType for later retries,
 * fetches the list through getMessagesByType(0), and posts it to handler3 as message code 0 after
 * a 600 ms delay.
 */
package com.talrino.client.modules.tepersonal;

import com.talrino.client.logic.message.MessageInfo;
import com.eltelio.frame.task.BaseTask;

import java.util.List;

class DiscountMsgLoadTask extends BaseTask {

    final MenuMyMsgActivity owner;

    DiscountMsgLoadTask(MenuMyMsgActivity a) {
        owner = a;
    }

    @Override
    protected void doWork() {
        owner.currentType = 0;
        List<MessageInfo> list = owner.getMessagesByType(0);
        owner.handler3.sendMessageDelayed(owner.handler3.obtainMessage(0, list), 600);
    }

}
