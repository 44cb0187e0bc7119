/*
 * Pull-to-refresh task whose onRefresh reloads the feedback list through its activity's
 * initProgressDialog.
 */
package com.talrino.client.modules.tahome;

import com.eltelio.frame.task.BaseTask;

/**
 * 刷新任务
 */
class FeedBackRefreshTask extends BaseTask {
	/**
	 * 反馈
	 */
	final FeedBackListActivity owner;

	/**
	 * 构造函数
	 * 
	 * @param feedBackListActivity
	 */
	FeedBackRefreshTask(FeedBackListActivity feedBackListActivity) {
		owner = feedBackListActivity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onRefresh() {
		owner.initProgressDialog();

	}
}
