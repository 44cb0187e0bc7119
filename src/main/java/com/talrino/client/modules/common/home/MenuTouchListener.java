/*
 * Touch listener for the menu grid that keeps a fragment reference and returns false, so the grid
 * handles each event itself.
 */
package com.talrino.client.modules.common.home;

import android.view.MotionEvent;
import android.view.View;

class MenuTouchListener implements View.OnTouchListener {
    final MenuFragment menuFragment;

    MenuTouchListener(MenuFragment menufragment) {
        super();
        menuFragment = menufragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
