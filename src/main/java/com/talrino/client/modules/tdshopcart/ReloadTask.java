/*
 * Task whose execution only shows the activity's pay type dialog.
 */
package com.talrino.client.modules.tdshopcart;

import com.eltelio.frame.task.BaseTask;

class ReloadTask extends BaseTask {
    final OrderDetailActivity activity;

    ReloadTask(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.showPayTypeDialog();
    }
}
