/*
 * Click handler that requests a refund using the activity's order id, order number and coupon code
 * id, then dismisses the popup window.
 */
package com.talrino.client.modules.tdshopcart;

import android.view.View;

class FirstOptionClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    FirstOptionClickListener(OrderDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.requestRefund(activity.orderId, activity.orderNumber, activity.couponCodeId);
        activity.dismissPopWindow();
    }
}
