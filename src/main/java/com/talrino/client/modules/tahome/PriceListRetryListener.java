/*
 * Retry hook for the price list page: page is set back to 1 before loadPriceList(true) runs, so
 * the reload starts from the first page, not the page that failed.
 */
package com.talrino.client.modules.tahome;

import android.view.View;

import com.talrino.client.custom.loadstatus.BaseErrorView;

/**
 * 优惠列表页重试点击监听器，从第一页重新加载
 */
class PriceListRetryListener implements BaseErrorView.OnRetryListener {

    final PriceListActivity activity;

    PriceListRetryListener(PriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry(View v, String action) {
        activity.page = 1;
        activity.loadPriceList(true);
    }
}
