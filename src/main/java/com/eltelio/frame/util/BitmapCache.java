/*
 * A process-wide bitmap cache keyed by string. It is sized in kilobytes to match BitmapLruCache's
 * per-entry measure, and put keeps the first bitmap stored for a key.
 */
package com.eltelio.frame.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapCache {
	private static LruCache<String, Bitmap> cache;

	static {
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// One eighth of the maximum heap: a 256 MB heap gives 262,144 KB, so the cache holds
		// 32,768 KB.
		int cacheSize = maxMemory / 8;
		cache = new BitmapLruCache(cacheSize);
	}

	public static void put(String key, Bitmap bitmap) {
		if (get(key) == null) {
			cache.put(key, bitmap);
		}
	}

	public static Bitmap get(String key) {
		return cache.get(key);
	}
}
