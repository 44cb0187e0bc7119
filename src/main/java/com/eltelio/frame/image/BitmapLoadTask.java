/*
 * A Runnable that decodes an image file at full size and passes the path and bitmap to the
 * callback on the thread that runs it; the bitmap is null when decoding fails.
 */
package com.eltelio.frame.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class BitmapLoadTask implements Runnable {

	private final String path;
	private final ImageManager2.BitmapCallback callback;

	BitmapLoadTask(String path, ImageManager2.BitmapCallback callback) {
		this.path = path;
		this.callback = callback;
	}

	@Override
	public void run() {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		callback.onBitmapLoaded(path, bitmap);
	}
}
