/*
 * Refreshes the coupon screen by calling MenuMyCouponActivity.initUncaughtHandler, the same call
 * its error-view retry makes.
 */
package com.talrino.client.modules.tepersonal;

import com.eltelio.frame.task.BaseTask;

class CouponRefreshTask extends BaseTask {

    final MenuMyCouponActivity activity;

    CouponRefreshTask(MenuMyCouponActivity mmc) {
        activity = mmc;
    }

    @Override
    public void refresh() {
        activity.initUncaughtHandler();
    }
}
