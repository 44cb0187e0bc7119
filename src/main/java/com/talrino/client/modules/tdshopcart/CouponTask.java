/*
 * Task that either opens the coupon screen for a result or shows the activity's progress dialog,
 * depending on the activity's couponAvailable flag read when execute runs.
 */
package com.talrino.client.modules.tdshopcart;

import android.os.Bundle;

import com.talrino.client.FeatureNavigator;
import com.eltelio.frame.task.BaseTask;

class CouponTask extends BaseTask {

    final OrderDetailActivity activity;

    CouponTask(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The coupon screen opens with request code 215 only when couponAvailable is false, so the
        // flag put in the bundle is always false here.
        if (!activity.couponAvailable) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_coupon_canuse", activity.couponAvailable);
            bundle.putString("order_id", activity.orderId);
            bundle.putString("order_no", activity.orderNumber);
            FeatureNavigator.openCouponsForResult(activity, 215, bundle);
        } else {
            activity.initProgressDialog();
        }
    }

}
