/*
 * Lightweight loading indicator that builds one centred TextView in code instead of inflating a
 * layout. It starts hidden until showLoading is called.
 */
package com.talrino.client.custom.loadstatus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrino.client.R;
import com.eltelio.frame.util.StringUtils;

public class InnerLoadingView extends RelativeLayout {
	private TextView textView;

	public InnerLoadingView(Context context) {
		super(context);
		init(context);
	}

	public InnerLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public InnerLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		textView = new TextView(context);
		textView.setText("加载中...");
		textView.setGravity(Gravity.CENTER);
		// The label is full width, as tall as the dimen_fragment_module_height dimension, and
		// centred in this layout.
		int height = getResources().getDimensionPixelSize(R.dimen.dimen_fragment_module_height);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, height);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.addView(textView, params);
		// Starts GONE, so adding it to a screen shows nothing until showLoading.
		this.setVisibility(View.GONE);
	}

	public void showLoading(String text) {
		// An empty text, as judged by StringUtils.isEmpty, falls back to the default loading text.
		text = StringUtils.isEmpty(text) ? "加载中..." : text;
		textView.setText(text);
		this.setVisibility(View.VISIBLE);
	}

	public void showLoading() {
		textView.setText("加载中...");
		this.setVisibility(View.VISIBLE);
	}

	public void hide() {
		this.setVisibility(View.GONE);
	}
}
