/*
 * Wraps a Universal Image Loader DisplayImageOptions built from a Builder with defaults. The
 * Builder collects placeholder resources, cache flags, decoding options and a displayer. build2
 * hands the Builder to the private constructor, which copies these into the library's builder and
 * also fixes RGB_565 decoding. ImageManager2 and DisplayTask read the package-visible options
 * field and pass it to the loader.
 */
package com.eltelio.frame.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * 图片显示配置类<br>
 * 基于{@link DisplayImageOptions}
 * 
 */
public class DisplayOptions {
	/**
	 * Set once in the constructor and passed unchanged to the loader by package code.
	 */
	DisplayImageOptions options;

	private DisplayOptions(Builder builder) {
		// failRes serves as both the empty-URI and the failure placeholder. RGB_565 uses 2 bytes
		// per pixel, so a 100x100 image takes 20,000 bytes instead of 40,000, but it has no alpha
		// channel.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(builder.failRes)
				.showImageOnFail(builder.failRes)
				.showImageOnLoading(builder.loadingRes)
				.cacheInMemory(builder.cacheInMemory)
				.cacheOnDisc(builder.cacheOnDisc)
				.decodingOptions(builder.decodingOptions)
				.displayer(builder.displayer).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * Builder类<br>
	 * 
	 * 
	 */
	public static class Builder {
		private int loadingRes = 0;
		private int failRes = 0;
		private boolean cacheInMemory = true;
		private boolean cacheOnDisc = true;
		private BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
		/**
		 * The library's default displayer is used unless setDisplayer replaces it.
		 */
		private BitmapDisplayer displayer = DefaultConfigurationFactory
				.createBitmapDisplayer();

		/**
		 * 图片加载完成前显示图标
		 * 
		 * @param loadingRes 图标资源
		 * @return
		 */
		public Builder setLoadingRes(int loadingRes) {
			this.loadingRes = loadingRes;
			return this;
		}

		/**
		 * 图片加载失败时显示图标
		 * 
		 * @param failRes 图标资源
		 * @return
		 */
		public Builder setFailRes(int failRes) {
			this.failRes = failRes;
			return this;
		}

		/**
		 * 设置是否在内存中保存图片
		 * 
		 * @param cacheInMemory
		 * @return
		 */
		public Builder setCacheInMemory(boolean cacheInMemory) {
			this.cacheInMemory = cacheInMemory;
			return this;
		}

		/**
		 * 设置是否在磁盘中保存图片
		 * 
		 * @param cacheOnDisc
		 * @return
		 */
		public Builder setCacheOnDisc(boolean cacheOnDisc) {
			this.cacheOnDisc = cacheOnDisc;
			return this;
		}

		public Builder setDecodingOptions(BitmapFactory.Options decodingOptions) {
			this.decodingOptions = decodingOptions;
			return this;
		}

		public Builder setDisplayer(BitmapDisplayer displayer) {
			this.displayer = displayer;
			return this;
		}

		/**
		 * Each call builds a new DisplayOptions from the builder's current values, so one builder
		 * can produce several variants.
		 */
		public DisplayOptions build2() {
			return new DisplayOptions(this);
		}
	}
}
