/*
 * Retries loading on the feedback list when its error view's retry is pressed, by calling
 * initProgressDialog on the owning activity.
 */
package com.talrino.client.modules.tahome;

import android.view.View;

import com.talrino.client.custom.loadstatus.BaseErrorView;

/**
 * 错误重试
 */
class ErrorRetryListener implements
		BaseErrorView.OnRetryListener {
	final FeedBackListActivity owner;

	/**
	 * 构造函数
	 * @param activity
	 */
	ErrorRetryListener(FeedBackListActivity activity) {
		owner = activity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onRetry(View v, String flag) {
		owner.initProgressDialog();
	}

}
