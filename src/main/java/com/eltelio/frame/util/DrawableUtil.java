/*
 * Loads Android bitmaps and drawables from URLs, local files, assets, resources and content URIs,
 * and reshapes them (grayscale, resize, circle crop, drawable to bitmap). The cached loaders hash
 * the URL into a file name under a cache directory on external storage. On a miss they fill that
 * file through downloadToCache, then decode from disk. When storage is not mounted, or decoding
 * fails with OutOfMemoryError or IOException, they fall back to decoding straight from the
 * network. Scaled loads first decode only the bounds (inJustDecodeBounds), then pick a sample size
 * with calculateInSampleSize or computeSampleSize before the real decode. loadScaledBitmap and
 * loadBitmapFromNetwork also share the in-memory BitmapCache, keyed by the same URL hash.
 */
package com.eltelio.frame.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Gallery;
import android.widget.ImageView;

import com.eltelio.frame.config.AppConstants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class DrawableUtil {
	/**
	 * Passed as reqWidth or reqHeight to calculateInSampleSize to leave that side unconstrained.
	 */
	public static final int NO_LIMIT = -1;
	private static final String TAG = "DrawableUtil";

	/**
	 * Fetches the URL twice: a bounds-only pass to measure the image, then the real decode. Errors
	 * are logged and give null.
	 */
	public static Drawable loadDrawableFromUrl(String strurl) {
		BufferedInputStream bis;
		try {
			URL url = new URL(strurl);
			InputStream is = (InputStream) url.getContent();
			bis = new BufferedInputStream(is);
			bis.mark(0);
			BitmapFactory.Options options2 = new BitmapFactory.Options();
			options2.inJustDecodeBounds = true;
			Bitmap btm = BitmapFactory.decodeStream(bis, null, options2);
			// Images over 4194304 pixels decode at half width and height. For example, 3000x2000 =
			// 6,000,000 pixels gets inSampleSize 2, giving 1500x1000.
			if (options2.outWidth * options2.outHeight > 4194304) {
				options2.inSampleSize = 2;
			}
			options2.inJustDecodeBounds = false;
			// the first stream has been consumed while reading the bounds
			is.close();
			is = (InputStream) url.getContent();
			bis = new BufferedInputStream(is);
			btm = BitmapFactory.decodeStream(bis, null, options2);
			is.close();
			bis.close();
			// A failed decode returns null rather than a drawable that wraps null.
			return (btm == null ? null : new BitmapDrawable(btm));
		}
		catch (MalformedURLException e) {
			Log.v("AsyncImageLoader", "MalformedURLException");
			e.printStackTrace();

		}
		catch (IOException e) {
			Log.v("AsyncImageLoader", "IOException");
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Copies url into the cache file. A download that breaks off leaves no file behind, so a
	 * later call does not take a partial file for a cache hit.
	 */
	private static void downloadToCache(String url, File bitmapCache) throws IOException {
		FileOutputStream fos = new FileOutputStream(bitmapCache);
		InputStream is = null;
		boolean complete = false;
		try {
			is = new URL(url).openStream();
			// Copies one byte per read() until read returns -1 at end of stream.
			for (int b = is.read(); b != -1; b = is.read()) {
				fos.write(b);
			}
			// Closes before setting complete, so a failure while flushing or closing still counts
			// as incomplete and deletes the file.
			fos.close();
			complete = true;
		} finally {
			// Second close on the failure path; closing an already closed FileOutputStream does
			// nothing.
			fos.close();
			if (!complete) {
				bitmapCache.delete();
			}
			if (is != null) {
				is.close();
			}
		}
	}

	/**
	 * Returns null for a null or empty URL. The cache file is "SQIMG" plus md5(url) under the
	 * card's wfly/cache directory, and it is decoded with the caller's inSampleSize. An
	 * OutOfMemoryError or an IOException (including a failed download) retries through
	 * loadBitmapFromUrl with the same sample size.
	 */
	public static Bitmap loadBitmapFromUrlCached(Context context, String url, int inSampleSize) throws MalformedURLException {
		Bitmap bitmap = null;
		if (url == null || url.length() == 0)
			return bitmap;
		try {
			if (StorageUtil.isSdCardMounted())
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = inSampleSize;
	
				String sqCachePath =  StorageUtil.getSdCardPath() + "/wfly/cache/" ;
				FileUtil.ensureDirectory(sqCachePath);
	
				File bitmapCache = new File(sqCachePath + "SQIMG" + CommonUtils.md5(url));
	
				// A directory at the cache path counts as a miss. Opening it for writing in
				// downloadToCache throws FileNotFoundException, which lands in the network
				// fallback below.
				if (!bitmapCache.exists() || bitmapCache.isDirectory()) {
					downloadToCache(url, bitmapCache);
					bitmap = BitmapFactory.decodeFile(bitmapCache.toString(), options);
				} else {
					bitmap = BitmapFactory.decodeFile(bitmapCache.toString(), options);
				}
			}
			else
			{
				bitmap = loadBitmapFromUrl(url, inSampleSize);
			}
		} catch (OutOfMemoryError e) {
			Log.i(TAG, "************  OutOfMemoryError    ************");
			bitmap = loadBitmapFromUrl(url, inSampleSize);
		} catch (IOException e) {
			Log.i(TAG, "************  IOException    ************");
			bitmap = loadBitmapFromUrl(url, inSampleSize);
		}
		return bitmap;
	}

	/**
	 * Lookup order is the memory cache, then the disk cache file, then the network. The same md5
	 * key names both caches. A disk decode is sized for reqWidth x reqHeight and stored back into
	 * BitmapCache.
	 */
	public static Bitmap loadScaledBitmap(Context context, String url, int reqWidth, int reqHeight) throws MalformedURLException {
		Bitmap scaled = null;
		if (url == null || url.length() == 0)
			return scaled;

		// One options object serves both the bounds pass and the full decode. An exception after
		// inJustDecodeBounds has been cleared therefore leaves it false, which the handlers reset.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		String cachekey = CommonUtils.md5(url);

		try {
			scaled = BitmapCache.get(cachekey);
			if (scaled != null)
				return scaled;
			// Without mounted storage, loadBitmapFromNetwork does the two-pass decode and fills
			// BitmapCache itself.
			if (!StorageUtil.isSdCardMounted())
			{
				scaled = loadBitmapFromNetwork(url, options, reqWidth, reqHeight);
				return scaled;
			}

			String sqCachePath = StorageUtil.getSdCardPath() + "/wfly/cache/";
			FileUtil.ensureDirectory(sqCachePath);
			File bitmapCache = new File(sqCachePath + "SQIMG" + cachekey);
			if (!bitmapCache.exists() || bitmapCache.isDirectory()) {
				downloadToCache(url, bitmapCache);
			}

			// Bounds-only decode: it fills outWidth and outHeight and returns no bitmap.
			BitmapFactory.decodeFile(bitmapCache.toString(), options);

			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

			options.inJustDecodeBounds = false;

			scaled = BitmapFactory.decodeFile(bitmapCache.toString(), options);

			BitmapCache.put(cachekey, scaled);

		} catch (OutOfMemoryError e) {
			Log.i(TAG, "************  OutOfMemoryError    ************");
			// loadBitmapFromNetwork's first pass reads only the bounds
			options.inJustDecodeBounds = true;
			scaled = loadBitmapFromNetwork(url, options, reqWidth, reqHeight);
		} catch (IOException e) {
			Log.i(TAG, "************  IOException    ************");
			// loadBitmapFromNetwork's first pass reads only the bounds
			options.inJustDecodeBounds = true;
			scaled = loadBitmapFromNetwork(url, options, reqWidth, reqHeight);
		}
		return scaled;
	}

	/**
	 * Returns 1 when the image already fits. Otherwise it rounds height/reqHeight and
	 * width/reqWidth and keeps the smaller ratio, so the tighter side stays at least about the
	 * requested size. Example: a 1000x3000 image with req 500x500 gives widthRatio 2 and
	 * heightRatio 6, so the result is 2. If one side is NO_LIMIT, only the other side's ratio is
	 * used.
	 */
	public static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// A NO_LIMIT side is -1, so its comparison is true for any non-negative image dimension
		// and the ratios are always computed.
		if (((height > reqHeight) || (width > reqWidth))) {

			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio;
			if (reqWidth != NO_LIMIT)
			{
				// reqHeight NO_LIMIT makes heightRatio negative, so widthRatio is taken directly.
				// Otherwise the smaller of the two ratios wins.
				inSampleSize = reqHeight == NO_LIMIT ? widthRatio : (inSampleSize < widthRatio ? inSampleSize : widthRatio);
			}
		}

		return inSampleSize;
	}

	/**
	 * Two-pass decode of a resource: read the bounds, pick the sample size for reqWidth x
	 * reqHeight, then decode.
	 */
	public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * The caller's options must have inJustDecodeBounds set, because the first decode only
	 * measures the image. The URL is opened twice. Any IOException, including a malformed URL
	 * since that is a subclass, is swallowed and gives null. The result is stored in BitmapCache
	 * under md5(url), the key loadScaledBitmap looks up.
	 */
	public static Bitmap loadBitmapFromNetwork(String url, BitmapFactory.Options options, int reqWidth, int reqHeight) throws MalformedURLException {
		Bitmap scaled = null;

		try {

			URL imgUrl = new URL(url);
			URLConnection conn = imgUrl.openConnection();
			InputStream is = conn.getInputStream();

			BitmapFactory.decodeStream(is, null, options);
			is.close();

			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

			options.inJustDecodeBounds = false;

			// the first stream has been consumed while reading the bounds
			is = imgUrl.openConnection().getInputStream();
			scaled = BitmapFactory.decodeStream(is, null, options);
			is.close();

			BitmapCache.put(CommonUtils.md5(url), scaled);
		} catch (IOException e) {

		}

		return scaled;
	}


	/**
	 * Returns options holding only the measured bounds, with inJustDecodeBounds still true.
	 * loadBitmapFromFile clears that flag when these options are passed in.
	 */
	public static BitmapFactory.Options decodeBounds(String filePath)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		return options;

	}

	/**
	 * Throws FileNotFoundException when the path does not exist. With null decodeopts the file
	 * decodes at full size. Otherwise the requested rectangle's longer side becomes minSideLength
	 * and its area becomes maxNumOfPixels. Example: a 4000x3000 file with req 800x600 gives
	 * minSideLength 800 and max 480000 pixels. lowerBound is ceil(sqrt(12e6/480000)) = 5 and
	 * upperBound is min(5, 3) = 3, so 5 wins. computeSampleSize then rounds that to 8.
	 */
	public static Bitmap loadBitmapFromFile(String filePath, BitmapFactory.Options decodeopts, int reqWidth, int reqHeight) throws FileNotFoundException {
		Bitmap m = null;
		File f = new File(filePath);
		if (!f.exists()) throw new FileNotFoundException();

		FileInputStream fs = new FileInputStream(f);

		if (decodeopts != null) {

			Rect acceptable = createRect(reqWidth, reqHeight);
			int minSideLength = acceptable.width() > acceptable.height() ? acceptable.width()
					: acceptable.height();
			int maxNumOfPixels = acceptable.width() * acceptable.height();
			decodeopts.inSampleSize = computeSampleSize(decodeopts,
					minSideLength, maxNumOfPixels);
			decodeopts.inJustDecodeBounds = false;
		}

		m = BitmapFactory.decodeStream(fs, null, decodeopts);

		try {
			fs.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return m;
	}

	private static Rect createRect(int width, int height) {
		return new Rect(0, 0, width, height);
	}

	/**
	 * Rounds the raw factor up to a power of two when it is 8 or less, and up to a multiple of 8
	 * above that. Examples: 3→4, 5→8, 9→16, 17→24.
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = calculateSampleSizeByBounds(options,
				minSideLength, maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	/**
	 * lowerBound is the smallest whole factor that brings the pixel count within maxNumOfPixels.
	 * upperBound is the largest factor that keeps both sides at least minSideLength. A value of -1
	 * disables either limit (upperBound then defaults to 128). When the two conflict, the pixel
	 * limit wins. For an image smaller than minSideLength, upperBound is 0 and lowerBound is
	 * returned.
	 */
	private static int calculateSampleSizeByBounds(
			BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int)Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

		int upperBound = (minSideLength == -1) ? 128 :(int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			return lowerBound;
		}

		if (maxNumOfPixels == -1 && minSideLength == -1) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * Any exception is logged and gives null.
	 */
	public static Bitmap loadBitmapFromUri(Context context, Uri uri) {

		Bitmap bmp = null;
		try {
			bmp = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
		} catch (Exception e) {
			Log.e("[Android]", e.getMessage());
			e.printStackTrace();
		}
		return bmp;
	}

	public static Bitmap loadBitmapFromResource(Context context, int resId) {
		Bitmap bmp = null;
		Resources res = context.getResources();
		bmp = BitmapFactory.decodeResource(res, resId);
		return bmp;
	}

	/**
	 * Copies all pixels into one array and replaces each with the weighted sum 0.3 R + 0.59 G +
	 * 0.11 B. The result is written into a new RGB_565 bitmap, so alpha is dropped. Example:
	 * opaque red 0xFFFF0000 gives (int)(0.3*255) = 76, so the pixel becomes 0xFF4C4C4C.
	 */
	public static Bitmap toGrayscale(Bitmap bmpOriginal)
	{
		int width, height;
		height = bmpOriginal.getHeight();
		width = bmpOriginal.getWidth();

		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		int [] colors = new int[width * height];
		bmpOriginal.getPixels(colors, 0, width, 0, 0, width, height);
		for (int i = 0; i < height; i++)
		{
			for (int j = 0; j < width; j++)
			{
				int pixel = colors[width * i + j];
				// Only the colour channels are masked out; the output pixel is forced opaque with
				// 0xff000000.
				float r = ((pixel & 0x00ff0000) >> 16);
				float g = ((pixel & 0x0000ff00) >> 8);
				float b = (pixel & 0x000000ff);

				int rgb = (int) (0.59 * g + 0.3 * r + 0.11 * b);

				colors[width * i + j] = 0xff000000 | rgb << 16 | rgb << 8 | rgb;
			}
		}

		bmpGrayscale.setPixels(colors, 0, width, 0, 0, width, height);
		return bmpGrayscale;
	}

	/**
	 * Scales width and height independently, so aspect ratio is not kept. Example: 200x100 to
	 * 100x100 uses scales 0.5 and 1.0. The true flag enables bilinear filtering.
	 */
	public static Drawable scaleBitmapToDrawable(Bitmap bitmap, int newWidth, int newHeight)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix matrix = new Matrix();
		float scaleWidth = ((float) newWidth / width);
		float scaleHeight = ((float) newHeight / height);
		matrix.postScale(scaleWidth, scaleHeight);

		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

		Drawable drawable = new BitmapDrawable(newbmp);
		return drawable;
	}

	/**
	 * Decodes an asset at the given sample size; an IOException gives null.
	 */
	public static Bitmap loadBitmapFromAssets(AssetManager am, String name, int inSampleSize)
	{
		Bitmap bp = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = inSampleSize;
			BufferedInputStream bis = new BufferedInputStream(am.open(name));
			bp = BitmapFactory.decodeStream(bis, null, options);
			bis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bp;
	}

	/**
	 * Decodes in RGB_565 (2 bytes per pixel, no alpha) with the purgeable and shareable flags set,
	 * at the caller's sample size. Every exception gives null. loadDrawableCached uses this as its
	 * fallback.
	 */
	public static Drawable loadDrawableFromUrlLowMemory(String strurl, int inSampleSize) {
		BitmapDrawable btm;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig =  Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inSampleSize = inSampleSize;

			URL url = new URL(strurl);
			URLConnection conn = url.openConnection();
			InputStream is = conn.getInputStream();

			Bitmap decoded = BitmapFactory.decodeStream(is, null, options);
			btm = decoded == null ? null : new BitmapDrawable(decoded);

			is.close();
		}
		catch (IOException e) {
			btm = null;
		}
		catch (Exception e) {

			Log.e("ERROR", e.getMessage());
			btm = null;
		}
		return btm;
	}

	/**
	 * Single-pass decode at the caller's sample size. An IOException, including a malformed URL,
	 * gives null. This is the fallback for loadBitmapFromUrlCached.
	 */
	public static Bitmap loadBitmapFromUrl(String strurl, int inSampleSize) throws MalformedURLException {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = inSampleSize;
			URL imgUrl = new URL(strurl);
			URLConnection conn = imgUrl.openConnection();
			InputStream is = conn.getInputStream();

			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();

		} catch (IOException e) {

		}
		return bitmap;
	}

	/**
	 * Full-size RGB_565 decode that gives null on IOException. This is the fallback for
	 * loadBitmapCached.
	 */
	public static Bitmap loadBitmapFromUrlRgb565(String strurl) throws MalformedURLException {
		Bitmap bitmap = null;

		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig =  Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			URL imgUrl = new URL(strurl);
			URLConnection conn = imgUrl.openConnection();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();

		} catch (IOException e) {

		}
		return bitmap;
	}

	/**
	 * Renders the drawable at its intrinsic size. It uses ARGB_8888 unless the drawable reports
	 * itself opaque, so transparency survives. An OutOfMemoryError gives null.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(
					drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(),
					drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			// Bounds must be set: a drawable paints only inside its bounds, so without this call
			// nothing would land on the canvas.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}


	/**
	 * Downloads and decodes on the calling thread, with errors propagated. FIT_XY stretches the
	 * image to width x height, and the Gallery layout params size it as a Gallery child.
	 */
	public static ImageView createImageView(Context context, String url, int width, int height) throws MalformedURLException,
	IOException {
		ImageView iv = new ImageView(context);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig =  Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;

		URL imgUrl = new URL(url);
		URLConnection conn = imgUrl.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();

		Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
		is.close();
		iv.setImageBitmap(bmp);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setLayoutParams(new Gallery.LayoutParams(width, height));
		return iv;
	}

	/**
	 * Same RGB_565 decode as loadBitmapFromUrlRgb565, except that I/O errors reach the caller.
	 */
	public static Bitmap downloadBitmap(String url) throws MalformedURLException,
	IOException {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig =  Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;

		URL imgUrl = new URL(url);
		URLConnection conn = imgUrl.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();

		Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
		is.close();
		return bmp;
	}

	/**
	 * Default-config decode at the given sample size; I/O errors reach the caller.
	 */
	public static Bitmap downloadBitmapSampled(String url, int sampleSize) throws MalformedURLException,
	IOException {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;

		URL imgUrl = new URL(url);
		URLConnection conn = imgUrl.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();

		Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
		is.close();
		return bmp;
	}

	/**
	 * Full-size ARGB_8888 decode of a raw resource stream, so alpha is kept.
	 */
	public static Bitmap loadBitmapFromRawResource(Context ctx, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig =  Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;

		InputStream is = ctx.getResources().openRawResource(resId);

		Bitmap bmp = BitmapFactory.decodeStream(is, null, options);

		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}

	/**
	 * The decoded bitmap is wrapped as is, so a failed decode still yields a BitmapDrawable.
	 */
	public static Drawable loadDrawableFromRawResource(Context ctx, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig =  Bitmap.Config.ARGB_8888;
		options.inPurgeable = true;
		options.inInputShareable = true;

		InputStream is = ctx.getResources().openRawResource(resId);

		Drawable drawable = new BitmapDrawable(BitmapFactory.decodeStream(is, null, options));

		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return drawable;
	}

	/**
	 * The cache file name adds AppConstants.IMAGE_SUFFIX, so it is a separate file from the
	 * suffix-less one that the bitmap loaders use for the same URL. Any exception or an
	 * OutOfMemoryError falls back to loadDrawableFromUrlLowMemory.
	 */
	public static Drawable loadDrawableCached(Context context, String url, int inSampleSize) throws MalformedURLException {
		Drawable icon = null;
		if (url == null || url.length() == 0)
			return icon;
		try {
			if (StorageUtil.isSdCardMounted())
			{
				String sqCachePath = StorageUtil.getSdCardPath() + "/wfly/cache/";
				FileUtil.ensureDirectory(sqCachePath);

				File bitmapCache = new File(sqCachePath + "SQIMG" + CommonUtils.md5(url) + AppConstants.IMAGE_SUFFIX);

				if (!bitmapCache.exists() || bitmapCache.isDirectory()) {

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = inSampleSize;

					downloadToCache(url, bitmapCache);

					// inSampleSize applies only here. A cache hit below decodes at full size.
					Bitmap decoded = BitmapFactory.decodeFile(bitmapCache.toString(), options);
					icon = decoded == null ? null : new BitmapDrawable(decoded);
				} else {
					Bitmap bitmap = BitmapFactory.decodeFile(bitmapCache.toString());
					icon = bitmap == null ? null : new BitmapDrawable(bitmap);
				}
			}
			else
			{
				icon = loadDrawableFromUrlLowMemory(url, inSampleSize);
			}
		} catch (OutOfMemoryError e) {
			icon = loadDrawableFromUrlLowMemory(url, inSampleSize);
		} catch (Exception e) {
			icon = loadDrawableFromUrlLowMemory(url, inSampleSize);
		}
		return icon;
	}

	/**
	 * Shares its cache file name with loadBitmapFromUrlCached and loadScaledBitmap, so a file
	 * written by one of them is a hit here too. Decodes at full size, and falls back to
	 * loadBitmapFromUrlRgb565.
	 */
	public static Bitmap loadBitmapCached(Context context, String url) throws MalformedURLException {
		Bitmap bitmap = null;
		if (url == null || url.length() == 0)
			return bitmap;
		try {

			if (StorageUtil.isSdCardMounted())
			{
				String sqCachePath = StorageUtil.getSdCardPath() + "/wfly/cache/";
				FileUtil.ensureDirectory(sqCachePath);

				File bitmapCache = new File(sqCachePath + "SQIMG"
						+ CommonUtils.md5(url));

				if (!bitmapCache.exists() || bitmapCache.isDirectory()) {
					downloadToCache(url, bitmapCache);
					bitmap = BitmapFactory.decodeFile(bitmapCache.toString());

				} else {
					bitmap = BitmapFactory.decodeFile(bitmapCache.toString());

				}

			}
			else
			{
				bitmap = loadBitmapFromUrlRgb565(url);
			}

		} catch (OutOfMemoryError e) {

			Log.i(TAG, "************  OutOfMemoryError    ************");

			bitmap = loadBitmapFromUrlRgb565(url);

		} catch (IOException e) {

			Log.i(TAG, "************  IOException    ************");

			bitmap = loadBitmapFromUrlRgb565(url);

		}
		return bitmap;
	}

	public static Bitmap loadCircleBitmapFromResource(Context context, int resId) {
		Bitmap bp = loadBitmapFromRawResource(context, resId);
		return toCircleBitmap(bp);
	}

	/**
	 * Crops a square of the shorter side and masks it to a circle. Example: 300x200 gives size
	 * 200, src rect (50,0)-(250,200) and radius 100.
	 */
	public static Bitmap toCircleBitmap(Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		int size;
		int left, right;

		// square of the shorter side: the top of a tall image, the horizontal middle of a wide one
		if (width <= height) {
			size = width;
			left = 0;
			right = width;
		} else {
			size = height;
			left = (width - height) / 2;
			right = width - left;
		}
		int radius = size / 2;

		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();

		Rect src = new Rect(left, 0, right, size);
		Rect dst = new Rect(0, 0, size, size);
		RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);

		// Clears to fully transparent so that the corners outside the circle stay transparent.
		canvas.drawARGB(0, 0, 0, 0);

		// The circle's colour only serves as an alpha mask; SRC_IN then keeps source pixels only
		// where the circle was drawn.
		paint.setColor(0xff424242);
		canvas.drawCircle(radius, radius, radius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(source, src, dst, paint);

		return bitmap;
	}



}
