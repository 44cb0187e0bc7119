/*
 * Starts the given dialog's frame animation when run; LoadingDialog posts it right after showing.
 */
package com.talrino.client.custom;

class AnimationStarter implements Runnable {

	final LoadingDialog dialog;

	AnimationStarter(final LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.frameAnimation.start();
	}
}
