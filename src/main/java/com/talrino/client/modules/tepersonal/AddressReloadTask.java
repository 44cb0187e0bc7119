/*
 * Task whose execute calls the held AddressManagerActivity's initProgressDialog each time the task
 * runs.
 */
package com.talrino.client.modules.tepersonal;

import com.eltelio.frame.task.BaseTask;

class AddressReloadTask extends BaseTask {
    final AddressManagerActivity activity;

    AddressReloadTask(AddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.initProgressDialog();
    }
}
