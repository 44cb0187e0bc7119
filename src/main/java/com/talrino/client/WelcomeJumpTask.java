/*
 * Runnable that opens SqMainActivity from the WelcomeActivity with no extras, then finishes the
 * welcome screen and calls its clear().
 */
package com.talrino.client;

/** 用于延迟主程序跳转 */
class WelcomeJumpTask implements Runnable {
	
	final WelcomeActivity activity;
	
	WelcomeJumpTask(WelcomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		FeatureNavigator.openMainActivityDirect(activity, null);
		activity.finish();
		activity.clear();
	}
}
