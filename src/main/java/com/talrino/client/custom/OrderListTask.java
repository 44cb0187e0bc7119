/*
 * Requests the order list for the current session's account id, token and display name, filtered
 * by the given status and keyword. It passes 1 as the first argument and the list view as the
 * last.
 */
package com.talrino.client.custom;

import com.talrino.client.api.ApiService;
import com.talrino.client.logic.UserSession;
import com.eltelio.frame.task.BaseTask;

class OrderListTask extends BaseTask {
	final CtmBaseOrderListView listView;

	private final String status;
	private final String keyword;

	OrderListTask(final CtmBaseOrderListView listView, String status, String keyword) {
		this.listView = listView;
		this.status = status;
		this.keyword = keyword;
	}

	@Override
	public void execute() {
		ApiService.getInstance().fetchOrderList(1, UserSession.getInstance().getAccountId(), UserSession
				.getInstance().getToken(), UserSession.getInstance().getDisplayName(), status, keyword, listView);
	}
}
