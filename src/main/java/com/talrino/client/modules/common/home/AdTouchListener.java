/*
 * Touch listener for the goods grid that keeps a fragment reference and returns false, leaving
 * every event to the grid's own handling.
 */
package com.talrino.client.modules.common.home;

import android.view.MotionEvent;
import android.view.View;

class AdTouchListener implements View.OnTouchListener {
    final AdFragment adFragment;

    AdTouchListener(AdFragment adfragment) {
        super();
        adFragment = adfragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
