/*
 * Background task that writes one MessageInfo through MessageManager's save. MsgItemClickListener
 * uses it to store the read flag after updating the row in memory.
 */
package com.talrino.client.modules.tepersonal;

import com.talrino.client.logic.message.MessageInfo;
import com.talrino.client.logic.message.MessageManager;
import com.eltelio.frame.task.BaseTask;

class MsgMarkReadTask extends BaseTask {

    final MsgItemClickListener listener;

    private final MessageInfo message;

    MsgMarkReadTask(MsgItemClickListener a, MessageInfo m) {
        listener = a;
        message = m;
    }

    @Override
    protected void doWork() {
        MessageManager.getInstance().save(message);
    }

}
