/*
 * Retry handler for the order list's error view that opens login for a result, with request code
 * 201, rather than reloading orders.
 */
package com.talrino.client.custom;

import android.view.View;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.custom.loadstatus.BaseErrorView;

class OrderErrorListener implements BaseErrorView.OnRetryListener {
	final CtmBaseOrderListView listView;

	OrderErrorListener(final CtmBaseOrderListView listView) {
		this.listView = listView;
	}

	@Override
	public void onRetry(View v, String errorMsg) {
		FeatureNavigator.openLoginForResult(listView.activity, 201, null);
	}
}
