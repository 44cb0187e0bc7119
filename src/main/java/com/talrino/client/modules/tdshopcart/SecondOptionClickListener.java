/*
 * Click handler that requests payment using the activity's order id, order number and coupon code
 * id, then dismisses the popup window.
 */
package com.talrino.client.modules.tdshopcart;

import android.view.View;

class SecondOptionClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;
    SecondOptionClickListener(OrderDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.requestPayment(activity.orderId, activity.orderNumber, activity.couponCodeId);
        activity.dismissPopWindow();
    }
}
