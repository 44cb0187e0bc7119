/*
 * Shared status view that inflates ctm_load_status_error_view into itself. It exposes an image, a
 * label, a message and a retry button, and each one is made visible only when a caller sets it.
 * The image is drawn as the bottom compound drawable of a TextView. Subclasses preset these parts
 * in their own init, which runs after this one.
 */
package com.talrino.client.custom.loadstatus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrino.client.R;

public class BaseErrorView extends RelativeLayout {

	private TextView textView;
	private TextView imageView;
	private TextView msgView;
	private Button retryBtn;
	private LayoutInflater inflater;
	private View rootView;

	/**
	 * Retry type tags. LoadStatusContainer passes the same "error_network" string for its network
	 * retry.
	 */
	public static final String TYPE_NETWORK = "error_network";
	public static final String TYPE_NO_DATA = "error_no_data";
	public static final String TYPE_DATA_LOADING = "error_data_loading";

	public BaseErrorView(Context context) {
		super(context);
		init(context);
	}

	public BaseErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseErrorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.ctm_load_status_error_view, this,
				true);
		imageView = (TextView) rootView.findViewById(R.id.imgTv);
		textView = (TextView) rootView.findViewById(R.id.textTv);
		msgView = (TextView) rootView.findViewById(R.id.msgTv);
		retryBtn = (Button) rootView.findViewById(R.id.retryBtn);
	}

	/**
	 * A null or empty text leaves the label as it was, so passing "" shows only the image.
	 */
	public void showImage(int resourceId, String text) {
		if (text != null && !"".equals(text)) {
			textView.setVisibility(View.VISIBLE);
			textView.setText(text);
		}
		imageView.setVisibility(View.VISIBLE);
		imageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resourceId);
	}

	public void showImageOnly(int resourceId) {
		imageView.setVisibility(View.VISIBLE);
		imageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resourceId);
	}

	/**
	 * Null or empty messages are ignored, unlike setMsg2, which always shows the resource text.
	 */
	public void setMsg3(String message) {
		if (message != null && !"".equals(message)) {
			msgView.setText(message);
			msgView.setVisibility(View.VISIBLE);
		}
	}

	public void setMsg2(int messageResource) {
		msgView.setText(messageResource);
		msgView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the retry button. A click hands the clicked button and this type to the listener.
	 */
	public void setRetryAction(final String type,
			final OnRetryListener listener) {
		retryBtn.setVisibility(View.VISIBLE);
		retryBtn.setOnClickListener(new RetryClickListener(this, listener, type));
	}

	public void setRetryText(String text) {
		retryBtn.setText(text);
		retryBtn.setVisibility(View.VISIBLE);
	}

	public TextView getImageView() {
		return imageView;
	}

	public static interface OnRetryListener {
		public void onRetry(View v, String type);
	}
}
