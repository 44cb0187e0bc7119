/*
 * Touch listener for the refinement list page that always returns false, so touches are never
 * consumed here and reach the view's normal handling.
 */
package com.talrino.client.modules.tahome;

import android.view.MotionEvent;
import android.view.View;

/**
 * 精选列表页空触摸监听器，不拦截事件
 */
class RefinementTouchListener implements View.OnTouchListener {

    final RefinementListActivity activity;

    RefinementTouchListener(RefinementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
