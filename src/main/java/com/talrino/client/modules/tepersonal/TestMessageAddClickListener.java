/*
 * Each click saves a new MessageInfo through MessageManager with msgId "1", fixed title and text,
 * and the current time as lastReadTimeMills, so repeated clicks reuse the same msgId.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.logic.message.MessageInfo;
import com.talrino.client.logic.message.MessageManager;

class TestMessageAddClickListener implements View.OnClickListener {
    final TestActivity activity;

    TestMessageAddClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MessageInfo message = new MessageInfo();
        message.msgId = "1";
        message.title = "title";
        message.msg = "info";
        message.lastReadTimeMills = System.currentTimeMillis();
        MessageManager.getInstance().save(message);
    }
}
