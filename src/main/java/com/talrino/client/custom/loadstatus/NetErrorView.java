/*
 * Network error view that presets BaseErrorView with the network image, a no-network label, a
 * prompt to check the connection and a reload button text.
 */
package com.talrino.client.custom.loadstatus;

import android.content.Context;
import android.util.AttributeSet;

import com.talrino.client.R;

public class NetErrorView extends BaseErrorView {

	public NetErrorView(Context context) {
		super(context);
		init(context);
	}

	public NetErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NetErrorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		showImage(R.drawable.error_view_ic_network, "无网络");
		setMsg3("请检查您的手机是否联网，点击按钮重新加载！");
		setRetryText("重新加载");

	}

	/**
	 * Until this is called, the preset retry button is visible but does nothing when tapped.
	 */
	public void setRetryListener(final String type,
			final OnRetryListener listener) {
		setRetryAction(type, listener);
	}
}
