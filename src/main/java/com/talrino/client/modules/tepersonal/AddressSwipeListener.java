/*
 * Receives swipe start and end events from the address list; both callbacks are empty, so swipes
 * cause no extra work here.
 */
package com.talrino.client.modules.tepersonal;

import com.baoyz.swipemenulistview.SwipeMenuListView;

class AddressSwipeListener implements SwipeMenuListView.OnSwipeListener {

    final AddressManagerActivity activity;

    AddressSwipeListener(AddressManagerActivity ax) {
        activity = ax;
    }

    @Override
    public void onSwipeStart(int position) {
    }

    @Override
    public void onSwipeEnd(int position) {
    }
}
