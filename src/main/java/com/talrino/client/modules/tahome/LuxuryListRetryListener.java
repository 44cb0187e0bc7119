/*
 * Retry hook for the luxury list page's error view: it reloads the categories and passes the
 * activity's currentIndex, so the selected tab is kept.
 */
package com.talrino.client.modules.tahome;

import android.view.View;

import com.talrino.client.custom.loadstatus.BaseErrorView;

/**
 * 奢侈品列表页重试点击监听器
 */
class LuxuryListRetryListener implements BaseErrorView.OnRetryListener {

    final LuxuryListActivity activity;

    LuxuryListRetryListener(LuxuryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry(View v, String action) {
        activity.reloadCategories(activity.currentIndex);
    }
}
