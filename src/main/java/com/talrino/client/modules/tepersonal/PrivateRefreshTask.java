/*
 * Background task that only calls the owner's initUncaughtHandler, so that method runs off the UI
 * thread.
 */
package com.talrino.client.modules.tepersonal;

import com.eltelio.frame.task.BaseTask;

class PrivateRefreshTask extends BaseTask {

    final MenuMyPrivateActivity owner;

    PrivateRefreshTask(MenuMyPrivateActivity a) {
        owner = a;
    }

    @Override
    protected void doWork() {
        owner.initUncaughtHandler();
    }

}
