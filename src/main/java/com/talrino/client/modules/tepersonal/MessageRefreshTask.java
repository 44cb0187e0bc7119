/*
 * Refreshes the message screen by calling MenuMessageActivity.clear, rather than
 * initUncaughtHandler, which the screen's error retry uses.
 */
package com.talrino.client.modules.tepersonal;

import com.eltelio.frame.task.BaseTask;

class MessageRefreshTask extends BaseTask  {

    final MenuMessageActivity activity;

    MessageRefreshTask(MenuMessageActivity mm) {
        activity = mm;
    }

    @Override
    public void refresh() {
        activity.clear();
    }
}
