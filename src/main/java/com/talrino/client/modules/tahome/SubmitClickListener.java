/*
 * Submits feedback on click. It reads the edit text's current content at click time and passes it
 * as it is to submitFeedback, so empty text arrives as an empty string.
 */
package com.talrino.client.modules.tahome;

import android.view.View;

/**
 * 提交事件
 */
class SubmitClickListener implements View.OnClickListener {
	final FeedBackAddActivity activity;

	/**
	 * 构造函数
	 * @param feedBackAddActivity 活动
	 */
	SubmitClickListener(FeedBackAddActivity feedBackAddActivity) {
		activity = feedBackAddActivity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		String feedbackText = activity.feedbackEditText.getText().toString();
		activity.submitFeedback(feedbackText);
	}

}
