/*
 * Wraps one shared Universal Image Loader instance that is set up lazily. The sync load and
 * display methods run init with the app context while loader is still null. init builds
 * defaultOptions, a frequency-limited memory cache sized from the heap, an unlimited disk cache in
 * the app's image directory and the thread settings, and it stores the loader last. display sizes
 * the target view and defers to the view's queue when no size is usable. loadBitmapAsync and
 * runInBackground hand their work to a Handler or to TaskExecutor instead.
 */
package com.eltelio.frame.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.eltelio.frame.App;
import com.eltelio.frame.config.AppConstants;
import com.eltelio.frame.task.TaskExecutor;
import com.eltelio.frame.util.Logger;
import com.eltelio.frame.util.StringUtils;

import java.io.File;

/**
 * 图片管理类
 * 
 */
public class ImageManager2 {
	/**
	 * volatile so that a loader stored by init on one thread is seen fully set up by other
	 * threads. The null checks outside init read it without locking.
	 */
	static volatile ImageLoader loader;
	private static ImageLoaderConfiguration loaderConfig;
	
	private static final String TAG = "ImageManager";
	// 内存缓存20M
	private static final int MEMORY_CACHE_MAX = 20 * 1024 * 1024;
	// 磁盘缓存50M
	private static final int DISK_CACHE_MAX = 50 * 1024 * 1024;
	private static final int THREAD_POOL_SIZE = 5;
	private static final int THREAD_PRIORITY = Thread.NORM_PRIORITY - 1;
	/** 默认显示设置 */
	private static DisplayOptions defaultOptions;
  
	/**
	 * 初始化
	 * 
	 * @param context
	 */
	static void init(Context context) {
		init(context, null);
	}

	/**
	 * synchronized, with the null check inside, so concurrent first calls set up only once. Later
	 * calls change nothing, even when they pass other options.
	 */
	private static synchronized void init(Context context, DisplayOptions options) {
	    // 初始化配置文件
		if (loader == null) {
			if (options == null) {
				defaultOptions = new DisplayOptions.Builder().setCacheInMemory(true).setCacheOnDisc(true).build2();
			} else {
				defaultOptions = options;
			}
			
			// 计算实际给image loader分配的内存，取最大内存的8%，不超过MEMORY_CACHE_MAX
			int maxMem = (int) Math.min(Math.round(0.08 * Runtime.getRuntime().maxMemory()), MEMORY_CACHE_MAX);
			Logger.debug(TAG, "cache size is: " + maxMem);
			
			// maxMem is 8% of the heap capped at 20 MB. A 128 MB heap gives 10,737,418 bytes,
			// while a 512 MB heap hits the 20,971,520 cap. denyCacheImageMultipleSizesInMemory
			// keeps one decoded size per URI in memory.
			loaderConfig = new ImageLoaderConfiguration.Builder(context)
					.threadPoolSize(THREAD_POOL_SIZE)
					.threadPriority(THREAD_PRIORITY)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(new UsingFreqLimitedMemoryCache(maxMem))
					.discCache(new UnlimitedDiscCache(new File(AppConstants.IMAGE_CACHE_DIR)))
					.defaultDisplayImageOptions(defaultOptions.options).build();
			// The field is assigned only after init succeeds, so a failed init leaves it null and
			// the next call tries again.
			ImageLoader instance = ImageLoader.getInstance();
			instance.init(loaderConfig);
			loader = instance;
		}
	}
  
	/**
	 * 同步获取图片
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap loadBitmapSync(String url) {
		if (loader == null) {
			init(App.getContext());
		}
		// Blocks the calling thread while the image is fetched and decoded, so call it off the
		// main thread.
		return loader.loadImageSync(url);
	}
 
	public static Bitmap loadBitmapSync(String url, int width, int height) {
		if (loader == null) {
			init(App.getContext());
		}
		return loadBitmapSync(url, width, height, null);
	}
 
	public static Bitmap loadBitmapSync(String url, int width, int height, DisplayOptions displayOptions) {
		if (loader == null) {
			init(App.getContext());
		}
		ImageSize size = new ImageSize(width, height);
		if (displayOptions == null) {
			// A null displayOptions falls back to the defaults built in init. The size is the
			// decode target, so the bitmap can come back smaller than the source.
			return loader.loadImageSync(url, size, defaultOptions.options);
		} else {
			return loader.loadImageSync(url, size, displayOptions.options);
		}
	}
	
	/**
	 * 为指定ImageView 显示图片
	 * 
	 * @param url 图片URL
	 * @param view 显示图片的ImageView
	 */
	public static void display(String url, ImageView view) {
		// defaultOptions is still null before the first init, but the three-argument display sets
		// up the loader first and then substitutes the defaults.
		display(url, view, defaultOptions);
	}

	/**
	 * 为指定ImageView 显示图片
	 * 
	 * @param url 图片URL
	 * @param view 显示图片的ImageView
	 * @param options 显示图片的配置
	 */
	public static void display(String url, ImageView view, DisplayOptions options) {
		try {
			if (loader == null) {
				init(App.getContext());
			}
			if (options == null) {
				options = defaultOptions;
			}

			ImageViewAware viewAware = new ImageViewAware(view);
			// defineTargetSizeForView uses 1080x1920 for any side the view reports as zero or
			// less.
			ImageSize imageSize = ImageSizeUtils.defineTargetSizeForView(viewAware, new ImageSize(1080, 1920));
			if (imageSize.getWidth() <= 0 || imageSize.getHeight() <= 0) {  
				// The deferred task calls displayImage once the view processes its message queue.
				view.post(new DisplayTask(imageSize, url, viewAware, options));
			} else {
				loader.displayImage(url, viewAware, options.options);
			}  
		} catch (Exception e) {
			Log.i("image" ,"img_url_error ------------------------------------");
			Log.i("image" , Log.getStackTraceString(e));
		}
	}
  
	/**
	 * 异步加载图片
	 * 
	 * @param path 图片路径
	 * @param handler 加载图片Handler
	 * @param callback 图片加载回调
	 */
	public static void loadBitmapAsync(String path, Handler handler, BitmapCallback callback) {
		// When StringUtils.isEmpty is true, nothing is posted and the callback is not called.
		// Decoding runs on the handler's thread, so a main-thread handler decodes on the UI
		// thread.
		if (!StringUtils.isEmpty(path)) {
			handler.post(new BitmapLoadTask(path, callback));
		}
	}

	/**
	 * 后台线程执行
	 * 
	 * @param listener
	 */
	public static void runInBackground(ImageLoadListener listener) {
		// Runs on TaskExecutor, not on the loader's thread pool.
		TaskExecutor.execute(new BackgroundLoadTask(listener));
	}

  public static interface ImageLoadListener{
    void onLoadStart();
    
    void onLoadError();
  }
  
	/**
	 * 图片加载回调接口
	 * 
	 */
	public static interface BitmapCallback {
		/**
		 * 加载图片成功回调
		 * 
		 * @param path 图片路径
		 * @param bitmap 图片Bitmap
		 */
		public void onBitmapLoaded(String path, Bitmap bitmap);
	}
}
