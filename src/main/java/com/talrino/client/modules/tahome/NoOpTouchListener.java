/*
 * Touch listener that always returns false, so it never consumes a touch and the view's normal
 * touch handling still runs.
 */
package com.talrino.client.modules.tahome;

import android.view.MotionEvent;
import android.view.View;

/**
 * 奢侈品列表空触摸监听器，不拦截事件
 */
class NoOpTouchListener implements View.OnTouchListener {

    final LuxuryListActivity activity;

    NoOpTouchListener(LuxuryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
