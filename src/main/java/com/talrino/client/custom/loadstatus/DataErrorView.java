/*
 * Error view for data problems that forwards to BaseErrorView's image, message and retry methods
 * under other names.
 */
package com.talrino.client.custom.loadstatus;

import android.content.Context;
import android.util.AttributeSet;

public class DataErrorView extends BaseErrorView {

	public DataErrorView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Empty. Being private, it does not replace BaseErrorView's init, which has already run inside
	 * super().
	 */
	private void init(Context context) {
	}

	public DataErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DataErrorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setImageResource(int resourceId) {
		showImageOnly(resourceId);
	}

	public void setMsg(String message) {
		setMsg3(message);
	}

	public void setRetryButtonText(String text) {
		setRetryText(text);
	}

	public void setRetryListener(final String type,
			final OnRetryListener listener) {
		setRetryAction(type, listener);
	}
}
