package com.eltelio.frame.image;

import android.os.Handler;
import android.os.Looper;

import com.eltelio.frame.App;
import com.eltelio.frame.task.BaseTask;

/**
 * Runs from TaskExecutor on a background thread and clears the image loader's memory and disc
 * caches. The listener is called on the main looper: onLoadStart when the caches are cleared,
 * onLoadError when clearing fails.
 */
class BackgroundLoadTask extends BaseTask {

	private final ImageManager2.ImageLoadListener listener;

	BackgroundLoadTask(ImageManager2.ImageLoadListener listener) {
		this.listener = listener;
	}

	@Override
	protected void doWork() {
		boolean cleared;
		try {
			if (ImageManager2.loader == null) {
				ImageManager2.init(App.getContext());
			}
			ImageManager2.loader.clearMemoryCache();
			ImageManager2.loader.clearDiscCache();
			cleared = true;
		} catch (Exception e) {
			e.printStackTrace();
			cleared = false;
		}
		new Handler(Looper.getMainLooper()).post(new LoadResultTask(listener, cleared));
	}
}
