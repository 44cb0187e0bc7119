/*
 * Turns a row click on the order list into a call to the given order click listener, with the
 * matching OrderInfo and the original click arguments. Clicks are ignored when the adapter is
 * missing or has no orders.
 */
package com.talrino.client.custom;

import android.view.View;
import android.widget.AdapterView;

import com.talrino.client.api.model.OrderInfo;

import java.util.ArrayList;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final CtmBaseOrderListView listView;

	private final CtmBaseOrderListView.OnOrderItemClickListener clickListener;

	OrderItemClickListener(final CtmBaseOrderListView listView,
			final CtmBaseOrderListView.OnOrderItemClickListener clickListener) {
		this.listView = listView;
		this.clickListener = clickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
		ArrayList<OrderInfo> data = null;
		if (listView.orderAdapter != null) {
			data = listView.orderAdapter.getOrders();
		}
		if (data == null || data.isEmpty()) {
			return;
		}
		// Row i maps to order i - 1, so clicking row 1 passes the first order.
		OrderInfo orderInfo = data.get(i - 1);
		if (null != orderInfo) {
			clickListener.onItemClick(orderInfo, parent, view, i, l);
		}
	}
}
