/*
 * Loading state view that reuses BaseErrorView's image slot for an animated drawable with a
 * loading message beneath it. It starts the animation from a posted runnable.
 */
package com.talrino.client.custom.loadstatus;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talrino.client.R;

public class LoadingView extends BaseErrorView {
	AnimationDrawable animation;

	public LoadingView(Context context) {
		super(context);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		showImage(R.drawable.loading, "");
		setMsg2(R.string.loading_text);
		TextView imageView = getImageView();
		// Index 3 is the bottom compound drawable set by showImage. R.drawable.loading must be an
		// AnimationDrawable, or this cast fails.
		animation = (AnimationDrawable) imageView.getCompoundDrawables()[3];
		imageView.post(new LoadingAnimationStarter(this));
	}

	public void setRetryListener(final String type,
			final OnRetryListener listener) {
		setRetryAction(type, listener);
	}
}
