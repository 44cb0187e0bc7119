/*
 * Lets the coupon screen's error view retry by rerunning MenuMyCouponActivity.initUncaughtHandler,
 * the same call CouponRefreshTask makes.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.custom.loadstatus.BaseErrorView;

class CouponErrorRetryListener implements BaseErrorView.OnRetryListener {

    final MenuMyCouponActivity activity;

    CouponErrorRetryListener(MenuMyCouponActivity mmc) {
        activity = mmc;
    }

    @Override
    public void onRetry(View view, String text) {
        activity.initUncaughtHandler();
    }
}
