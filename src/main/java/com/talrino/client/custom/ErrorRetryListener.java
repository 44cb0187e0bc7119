/*
 * Retry handler for the order list's error view. It refetches orders with the list's two stored
 * query parameters and passes true as the third argument.
 */
package com.talrino.client.custom;

import android.view.View;

import com.talrino.client.custom.loadstatus.BaseErrorView;

class ErrorRetryListener implements BaseErrorView.OnRetryListener {
	final CtmBaseOrderListView listView;

	ErrorRetryListener(final CtmBaseOrderListView listView) {
		this.listView = listView;
	}

	@Override
	public void onRetry(View v, String errorMsg) {
		listView.fetchOrders(listView.queryParam1, listView.queryParam2, true);
	}
}
