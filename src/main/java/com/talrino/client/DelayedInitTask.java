/*
 * Runnable that SqMainActivity posts three seconds after onCreate; it runs the expired-session
 * logout check, then checkVersion(false).
 */
package com.talrino.client;

class DelayedInitTask implements Runnable {
	private final SqMainActivity activity;

	DelayedInitTask(SqMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FeatureNavigator.forceLogoutIfExpired(activity);
		activity.checkVersion(false);
	}
}
