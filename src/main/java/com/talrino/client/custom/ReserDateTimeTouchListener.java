/*
 * Touch handler that records the ACTION_DOWN x position in dayIndex and the y position in
 * timeIndex on the ReserDateTimeView.
 */
package com.talrino.client.custom;

import android.view.MotionEvent;
import android.view.View;

class ReserDateTimeTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (Math.abs(view.timeIndex - event.getY()) < 5.0F) {
				Math.abs(view.dayIndex - event.getX());
			}
			break;

		case MotionEvent.ACTION_DOWN:
			view.dayIndex =  (int)event.getX();
			view.timeIndex = (int)event.getY();
			break;

		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the touched view still handles it
		// normally.
		return false;
	}
	
	ReserDateTimeTouchListener(final ReserDateTimeView paramReserDateTimeView) {
		view = paramReserDateTimeView;
	}

	final ReserDateTimeView view;
}
