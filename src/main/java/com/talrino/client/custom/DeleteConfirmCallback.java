/*
 * Handles the delete-confirmation dialog for one swiped row. On the positive button it looks up
 * the order at the stored position and asks the list view to delete it by id and number. Neutral
 * and negative do nothing.
 */
package com.talrino.client.custom;

import android.app.Dialog;

import com.talrino.client.api.model.OrderInfo;
import com.talrino.client.util.DialogUtils;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;

class DeleteConfirmCallback implements DialogUtils.AlertCallback {
	final DeleteMenuItemListener parent;

	private final int position;

	DeleteConfirmCallback(final DeleteMenuItemListener parent, final int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onPositive(Dialog dialog) {
		ArrayList<OrderInfo> data = null;
		if (parent.listView.orderAdapter != null) {
			data = parent.listView.orderAdapter.getOrders();
		}
		// With no adapter, or with no orders, confirming does nothing.
		if (data == null || data.isEmpty()) {
			return;
		}
		OrderInfo orderInfo = data.get(position);
		if (null != orderInfo) {
			parent.listView.deleteOrder(orderInfo.orderId, orderInfo.orderNo);
		} else {
			ToastUtils.showShortToast("删除订单失败！");
		}
	}

	@Override
	public void onNeutral(Dialog dialog) {
	}

	@Override
	public void onNegative(Dialog dialog) {
	}
}
