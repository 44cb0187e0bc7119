/*
 * An ImageView that can load a picture from a URL on a background AsyncTask and falls back to a
 * default resource when the result is null. One task loads a cached bitmap by size and the other a
 * scaled bitmap by maximum width and height. Every plain setter cancels both pending tasks, so a
 * late download cannot overwrite an image set afterwards. Each URL setter replaces only its own
 * kind of task. Results arrive on the UI thread through those same setters.
 */
package com.eltelio.frame.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.eltelio.frame.util.DrawableUtil;

import java.net.MalformedURLException;

/**
 * 自定义ImageView 
 * 
 * 用于加载网络图片
 */
public class CtmImageView extends ImageView{
	private Context context;
	/**
	 * 定义异步加载对象
	 */
	private AsyncLoadImage mAsyncLoad;
	
	/**
	 * 定义异步加载缩放图片对象 
	 */
	private AsyncLoadZoomImage mAsyncZoomLoad;
	
	/**
	 * 缓存数据有效时间
	 */
	private long mCacheLiveTime = 60000 ;
	
	public CtmImageView(Context context) {
		super(context);
		this.context = context ;
		// Only code-created views get FIT_START; views inflated from XML keep the scale type from
		// their attributes.
		this.setScaleType(ImageView.ScaleType.FIT_START); 
	}
	
	public CtmImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context ;
	}
	
	public CtmImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context ;
	}
	
	/**
	 * Null, or -1 in setImageResource, only cancels pending loads and leaves the current image in
	 * place.
	 */
	public void setImageDrawable(Drawable drawable){
		//取消异步
		cancelLoad();
		//设置图片
		if(drawable != null)
			super.setImageDrawable(drawable);
	}
	public void setImageResource(int resId){
		//取消异步 
		cancelLoad();
		//设置图片
		if(resId != -1)
			super.setImageResource(resId);
	}
	public void setImageURI(Uri uri){
		//取消异步
		cancelLoad();
		//设置图片
		if(uri != null)
			super.setImageURI(uri);
	}
	public void setImageBitmap(Bitmap bm){
		//取消异步
		cancelLoad();
		//设置图片
		if(bm != null)
			super.setImageBitmap(bm);
	}
	
	/**
	 * 取消图片异步
	 */
	public void cancelLoad(){
		if(mAsyncLoad != null){
			mAsyncLoad.cancel(true);
			mAsyncLoad = null;
		}
		if(mAsyncZoomLoad != null){
			mAsyncZoomLoad.cancel(true);
			mAsyncZoomLoad = null;	
		}
	}
	/**
	 * 设置缓存数据有效时间
	 */
	public void setCacheLiveTime(long cacheLiveTime){
		// The input is in seconds and is stored as milliseconds, so 30 becomes 30000; a negative
		// value leaves the current setting unchanged.
		if(cacheLiveTime == 0)
			mCacheLiveTime = 0;
		else if(cacheLiveTime >= 0)
			mCacheLiveTime = cacheLiveTime*1000;
	}
	
	/**
	 * 设置图片(网络图片) 
	 * @param url
	 * @param defaultImageRid
	 * @param size
	 */
	public void setImageBitmap(String url,int defaultImageRid,int size){
		// Only the previous task of this kind is cancelled; a pending scaled load keeps running.
		if(mAsyncLoad != null)
			mAsyncLoad.cancel(true);
		
		mAsyncLoad = new AsyncLoadImage();
		// A null or empty URL is passed on unchanged.
		if(url != null && !"".equals(url))
			url = url.trim();
		// The argument order here must match the casts in AsyncLoadImage.doInBackground.
		mAsyncLoad.execute(url,defaultImageRid,size);
	}
	/**
	 * 设置图片(网络图片) 
	 * @param url
	 * @param defaultImageRid
	 * @param maxWidth 最大宽度
	 * @param maxHeight 最大高度
	 */
	public void setImageBitmap(String url,int defaultImageRid,int maxWidth,int maxHeight){
		if(mAsyncZoomLoad != null)
			mAsyncZoomLoad.cancel(true);
		
		mAsyncZoomLoad = new AsyncLoadZoomImage();
		if(url != null && !"".equals(url))
			url = url.trim();
		mAsyncZoomLoad.execute(url,defaultImageRid,maxWidth,maxHeight);
	}
	/**
	 * 下载网络图片
	 * @param url
	 * @param size
	 * @return Bitmap
	 */
	private Bitmap getBitmap(String url,int size){
		Bitmap bitmap = null;
		
		try {
			// A MalformedURLException yields null, which makes the task show the default image.
			bitmap = DrawableUtil.loadBitmapFromUrlCached(context,url,size);
		}
		 catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return bitmap ;
	}
	private Bitmap getBitmap(String url,int maxWidth,int maxHeight){
		Bitmap bitmap = null;
		
		try {
			bitmap = DrawableUtil.loadScaledBitmap(context, url, maxWidth, maxHeight);
		}
		 catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return bitmap ;
	}
	
	/**
	 * 异步加载网络图片 
	 */
	protected class AsyncLoadImage extends AsyncTask<Object,Object,Object>{
		/**
		 * Set on the UI thread when the task is cancelled, and checked only before the download
		 * starts.
		 */
		private boolean isCancel = false;
		private int defaultImageRid = 0;
		@Override
		protected Bitmap doInBackground(Object... params) {
			if(isCancel)
				return null;
			
			String url = (String)params[0];
			// Kept on the task so onPostExecute knows the fallback resource.
			defaultImageRid = (Integer)params[1];
			int size =  (Integer)params[2];
			Bitmap bitmap = getBitmap(url, size);
			return bitmap;
		}
		protected void onCancelled(){
			isCancel = true;
		}
		protected void onPostExecute(Object result){
			// Passing null goes through cancelLoad, which clears both task fields and cancels any
			// pending task of the other kind, and sets no image itself.
			setImageBitmap(null);
			if(isCancel || result == null)
				setImageResource(defaultImageRid);
			else
				setImageBitmap((Bitmap)result);
		}
	}
	
	/**
	 * 异步加载网络缩放图片 
	 */
	protected class AsyncLoadZoomImage extends AsyncTask<Object,Object,Object>{
		private boolean isCancel = false;
		private int defaultImageRid = 0;
		@Override
		protected Bitmap doInBackground(Object... params) {
			if(isCancel)
				return null;
			
			String url = (String)params[0];
			defaultImageRid = (Integer)params[1];
			// These values come from the four-argument setImageBitmap, in that order.
			int maxWidth =  (Integer)params[2]; //宽度
			int maxHeight =  (Integer)params[3]; //高度
			
			Bitmap bitmap = getBitmap(url, maxWidth,maxHeight);
			return bitmap;
		}
		protected void onCancelled(){
			isCancel = true;
		}
		protected void onPostExecute(Object result){
			// As in AsyncLoadImage, this clears both task references before the result or default
			// image is applied.
			setImageBitmap(null);
			if(isCancel || result == null)
				setImageResource(defaultImageRid);
			else
				setImageBitmap((Bitmap)result);
		}
	}
	
	
}
