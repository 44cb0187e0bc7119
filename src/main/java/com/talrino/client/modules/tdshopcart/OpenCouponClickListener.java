/*
 * Click handler that dismisses the popup and opens the coupons screen for a result with request
 * code 215, passing the activity's coupon flag, order id and order number.
 */
package com.talrino.client.modules.tdshopcart;

import android.os.Bundle;
import android.view.View;

import com.talrino.client.FeatureNavigator;

class OpenCouponClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OpenCouponClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissPopWindow();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_coupon_canuse", activity.couponAvailable);
        bundle.putString("order_id", activity.orderId);
        bundle.putString("order_no", activity.orderNumber);
        FeatureNavigator.openCouponsForResult(activity, 215, bundle);
    }
}
