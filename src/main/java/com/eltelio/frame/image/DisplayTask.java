/*
 * A Runnable that ImageManager2.display posts to the view when no usable target size was found.
 * When the view's queue runs it, it calls the shared loader's displayImage with the stored URI,
 * view wrapper and options.
 */
package com.eltelio.frame.image;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

class DisplayTask implements Runnable {

	private final ImageSize size;
	private final String uri;
	private final ImageViewAware aware;
	private final DisplayOptions options;

	DisplayTask(ImageSize size, String uri, ImageViewAware aware, DisplayOptions options) {
		this.size = size;
		this.uri = uri;
		this.aware = aware;
		this.options = options;
	}

	@Override
	public void run() {
		size.getWidth();
		size.getHeight();
		// loader was set by display before this task was posted.
		ImageManager2.loader.displayImage(uri, aware, options.options);
	}
}
