/*
 * Retry hook for the brand list page's error view: any retry, whatever its view or action string,
 * makes the activity request the brand list again with true.
 */
package com.talrino.client.modules.tahome;

import android.view.View;

import com.talrino.client.custom.loadstatus.BaseErrorView;

/**
 * 品牌列表页重试点击监听器
 */
class BrandListRetryListener implements BaseErrorView.OnRetryListener {

    final LuxuryBrandListActivity activity;

    BrandListRetryListener(LuxuryBrandListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry(View v, String action) {
        activity.requestBrands(true);
    }
}
