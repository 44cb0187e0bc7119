/*
 * Click handler that reads the comment field's current text and hands it to the comment screen's
 * submitComment.
 */
package com.talrino.client.modules.tdshopcart;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
	final OrderCommentActivity activity;

	CommentClickListener(OrderCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String s = activity.commentEdit.getText().toString();
		activity.submitComment(s);
	}
}
