/*
 * Task started from SqMainActivity.onStart; its execute asks the Umeng update agent to check for a
 * newer app version for that activity.
 */
package com.talrino.client;

import com.umeng.update.UmengUpdateAgent;
import com.eltelio.frame.task.BaseTask;

class UpdateCheckTask extends BaseTask {
	private final SqMainActivity activity;

	UpdateCheckTask(SqMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void execute() {
		UmengUpdateAgent.update(activity);
	}
}
