/*
 * Grid touch listener that returns false for every event, so touches always pass on to the grid's
 * own handling.
 */
package com.talrino.client.modules.common.home;

import android.view.MotionEvent;
import android.view.View;

class RecommendTouchListener implements View.OnTouchListener {

	final RecommendFragment fragment;

	RecommendTouchListener(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
