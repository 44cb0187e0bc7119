/*
 * Background task that MyReceiver queues after it parses a pushed custom message. It stores the
 * parsed MessageInfo through MessageManager, and skips the save when it was given no bundle.
 */
package com.talrino.client.logic.push;

import android.os.Bundle;

import com.talrino.client.logic.message.MessageInfo;
import com.talrino.client.logic.message.MessageManager;
import com.eltelio.frame.task.BaseTask;

class MessageSaveTask extends BaseTask {
    final MyReceiver receiver;

    final private Bundle bundle;
    final private MessageInfo info;

    MessageSaveTask(MyReceiver receiver, Bundle bundle, MessageInfo info) {
        this.receiver = receiver;
        this.bundle = bundle;
        this.info = info;
    }

    @Override
    public void run() {
        if (null != bundle) {
            // Any exception from the save is printed and swallowed, so it never reaches the
            // executor that runs this task.
            try {
                MessageManager.getInstance().save(info);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
