/*
 * Touch listener for the brand grid; it holds the fragment but returns false for every event, so
 * the grid's own handling goes on.
 */
package com.talrino.client.modules.common.home;

import android.view.MotionEvent;
import android.view.View;

class BrandTouchListener implements View.OnTouchListener {

    final BrandFragment brandFragment;

    BrandTouchListener(BrandFragment brandfragment) {
        super();
        brandFragment = brandfragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
