/*
 * On a coupon row tap, returns the chosen coupon to the caller. The extras carry its couponCodeId
 * under "coupon_id" and the whole CouponInfo under "object", and the adapter's activity finishes
 * with result code 215.
 */
package com.talrino.client.modules.tepersonal;

import android.os.Bundle;
import android.view.View;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.api.model.CouponInfo;

class CouponClickListener implements View.OnClickListener {

    final MenuMyCouponActivity.CouponAdapter holder;
    private final CouponInfo coupon;

    CouponClickListener(MenuMyCouponActivity.CouponAdapter adapter,
                        CouponInfo cpn) {
        holder = adapter;
        coupon = cpn;
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        extras.putString("coupon_id", coupon.couponCodeId);
        extras.putSerializable("object", coupon);
        FeatureNavigator.finishWithResult(holder.activity, 215,
                extras);
    }
}
