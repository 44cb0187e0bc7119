/*
 * Click handler behind BaseErrorView's retry button. It forwards the clicked view and the retry
 * type string, held in text, to the listener.
 */
package com.talrino.client.custom.loadstatus;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	private final String text;
	private final BaseErrorView.OnRetryListener listener;

	@Override
	public void onClick(View v) {
		// A null listener makes the click do nothing.
		if (listener != null)
			listener.onRetry(v, text);
	}
	
	RetryClickListener(final BaseErrorView paramBaseErrorView, final BaseErrorView.OnRetryListener listener, final String text) {
		view = paramBaseErrorView;
		this.listener = listener;
		this.text = text;
	}

	final BaseErrorView view;
}
