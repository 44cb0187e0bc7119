/*
 * Runnable posted one second after the first back press; it clears the activity's backPressedOnce
 * flag, closing the double-press window.
 */
package com.talrino.client;

class ExitFlagResetTask implements Runnable {
	private final SqMainActivity activity;

	ExitFlagResetTask(SqMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.backPressedOnce = false;
	}
}
