/*
 * Swipe listener for the order list whose start and end callbacks are both empty, so swipes
 * trigger nothing extra.
 */
package com.talrino.client.custom;

import com.baoyz.swipemenulistview.SwipeMenuListView;

class SwipeStateListener implements SwipeMenuListView.OnSwipeListener {
	final CtmBaseOrderListView listView;

	SwipeStateListener(final CtmBaseOrderListView listView) {
		this.listView = listView;
	}

	@Override
	public void onSwipeStart(int position) {
	}

	@Override
	public void onSwipeEnd(int position) {
	}
}
