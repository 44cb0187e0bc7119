/*
 * Receives the outcome of a payment started from the order detail screen. On success it flags the
 * order list for refresh and opens the main screen on tab 1 and order menu 1. It passes the order
 * number and, when the detail is loaded, its order info. On failure it only shows the message.
 */
package com.talrino.client.modules.tdshopcart;

import android.os.Bundle;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.logic.pay.PayListener;
import com.eltelio.frame.util.ToastUtils;

class OrderDetailCallback implements PayListener
{
	final OrderDetailActivity activity;

	OrderDetailCallback(OrderDetailActivity orderdetailactivity)
    {
        super();
        activity = orderdetailactivity;
    }

    @Override
    public void onSuccess()
    {
		// refresh order list
		activity.needRefresh = true;
		Bundle bundle = new Bundle();
		// 刷新订单
		bundle.putBoolean("key_is_refresh", activity.needRefresh);
		bundle.putBoolean("order_pay_result", true);
		bundle.putString("order_no", activity.orderId);
		bundle.putString("order_no", activity.orderNumber);
		bundle.putSerializable("serializable", activity.
				orderDetail != null ? activity.orderDetail.orderInfo : null);
		bundle.putInt("tab_index", 1);
		bundle.putInt("order_title_menu_index", 1);
		FeatureNavigator.openMainActivity(activity, bundle);

    }

    @Override
    public void onFailure(String msg)
    {
        ToastUtils.showShortToast(msg);
    }
}
