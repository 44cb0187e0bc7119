/*
 * Touch listener that returns true for every event, consuming it so no other handler receives it.
 */
package com.talrino.client.util;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumerTwo implements android.view.View.OnTouchListener {
    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        return true;
    }
}
