/*
 * Pauses auto-scrolling while a finger is down or moving on the pager, and resumes it with a fresh
 * interval on any other action. It returns false so the pager still swipes, or true to swallow
 * every event when touchable is false.
 */
package com.talrino.client.modules.common.view.banner;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
	final HotFocusView hotFocusView;
	
	TouchListener(HotFocusView hotFocusView){
		this.hotFocusView = hotFocusView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// forbid swipe on ViewPager
		if (hotFocusView.touchable){
			switch (event.getAction()) {
		    case MotionEvent.ACTION_DOWN:
				hotFocusView.autoPlay = false;
				break;
		    case MotionEvent.ACTION_MOVE:
		    	hotFocusView.autoPlay = false;
				break;
			default:
				hotFocusView.autoPlay = true;
				
				// schedule next auto scroll
				hotFocusView.scheduleAutoScroll();
			    break;
			}
		} else {
			return true;
		}
		return false;
	}
}
