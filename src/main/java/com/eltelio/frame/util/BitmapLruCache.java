/*
 * An LruCache that measures each bitmap in whole kilobytes, so maxSize is a KB budget. A 100x100
 * ARGB_8888 bitmap uses 40,000 bytes and counts as 39.
 */
package com.eltelio.frame.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {

	BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}

	protected int sizeOfBitmap(String key, Bitmap value) {
		return value.getByteCount() / 1024;
	}
}
