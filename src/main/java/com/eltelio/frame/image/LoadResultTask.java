package com.eltelio.frame.image;

/**
 * Posted to the main looper by BackgroundLoadTask to report its result to the listener.
 */
class LoadResultTask implements Runnable {

	private final ImageManager2.ImageLoadListener listener;
	private final boolean success;

	LoadResultTask(ImageManager2.ImageLoadListener listener, boolean success) {
		this.listener = listener;
		this.success = success;
	}

	@Override
	public void run() {
		if (success) {
			listener.onLoadStart();
		} else {
			listener.onLoadError();
		}
	}
}
