/*
 * Transparent progress dialog that shows an image, expected to be an AnimationDrawable, with a
 * message. Its layout is built in onCreate, which runs on first show, and show then posts an
 * AnimationStarter to start the animation. Showing is skipped when there is no context or the
 * owning Activity is finishing or destroyed, and dismiss acts only while showing.
 */
package com.talrino.client.custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.util.DeviceUtils;

/**
 * 提示信息
 */
public class LoadingDialog extends ProgressDialog {
	private int retryCount = 0;
	private Context context;

	private int imageResId;
	private String message;
	private String subtitle;
	AnimationDrawable frameAnimation;

	private ImageView loadingImage;
	private TextView loadingText;

	public LoadingDialog(Context context, String msg, int imgResId) {
		super(context, R.style.Dialog_BackgroundTransparent);
		this.context = context;
		this.message = msg;
		this.imageResId = imgResId;
		// The user can cancel the dialog
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		bindData();
	}

	private void initViews() {
		setContentView(R.layout.ctm_progress_loading);
		loadingImage = (ImageView) findViewById(R.id.loadingIv);
		loadingText = (TextView) findViewById(R.id.loadingTv);
	}

	private void bindData() {
		loadingImage.setImageResource(imageResId);
		// The cast requires imgResId to be an animation-list drawable; any other drawable type
		// throws ClassCastException here.
		frameAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingText.setText(message);
	}

	@Override
	public void show() {
		if (this.context == null) {
			return;
		}

		if (this.context instanceof Activity) {
			Activity owner = (Activity) this.context;
			// isDestroyed exists only from API 17, so older versions check isFinishing alone.
			if (DeviceUtils.getSdkVersion() < 17 ? owner
					.isFinishing() : (owner.isFinishing() || owner.isDestroyed())) {
				return;
			}
		}

		if (!isShowing()) {
			super.show();
			// Posting defers the animation start until the image view's queued work runs, after
			// the window is shown.
			loadingImage.post(new AnimationStarter(this));
		}
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			super.dismiss();
		}
	}

	/**
	 * loadingText is set in onCreate, so this works only after the dialog has been shown at least
	 * once.
	 */
	public void setMessage(String msg) {
		loadingText.setText(msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}
}
