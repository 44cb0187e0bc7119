/*
 * Retry hook for the refinement list page's error view: it refreshes the page at the activity's
 * currentIndex, so the tab selected before the failure is reloaded.
 */
package com.talrino.client.modules.tahome;

import android.view.View;

import com.talrino.client.custom.loadstatus.BaseErrorView;

/**
 * 精选列表页重试点击监听器
 */
class RefinementRetryListener implements BaseErrorView.OnRetryListener {

    final RefinementListActivity activity;

    RefinementRetryListener(RefinementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry(View v, String action) {
        this.activity.refreshPage(this.activity.currentIndex);
    }
}
