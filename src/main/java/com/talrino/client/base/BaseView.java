/*
 * Contract for a view component that can be sized, positioned and given a context and a click
 * listener. It can also be refreshed, given text, image, icon, background and title resources, and
 * shown messages or a loading state. Lifecycle steps reach it through onResume2, onPause2 and
 * onDestroy2.
 */
package com.talrino.client.base;

import android.content.Context;
import android.view.View;

public interface BaseView {

	public abstract void setSize(int width, int height);

	public abstract void setMargins(int left, int top, int right, int bottom);

	public abstract void setViewSize(View v, int width, int height);

	public abstract void setPosition(int position);

	public abstract void bindClickListener(View.OnClickListener l);

	public abstract void bindContext(Context c);

	public abstract void attachContext(Context c);
	
	public abstract void refresh();
	
	public abstract void showMessage(String msg);

	public abstract void showLoadingRes(int loadingRes);

	public abstract void setTitleRes(int titleRes);

	public abstract void setTitle(String title);
	
	public abstract void setIconRes(int iconRes);

	public abstract void setBackgroundRes(int bgRes);

	public abstract void setTextRes(int textRes);

	public abstract void setImageRes(int imageRes);

	public abstract void onResume2();

	public abstract void onPause2();

	public abstract void onDestroy2();
}
