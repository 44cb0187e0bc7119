/*
 * Frame layout that decides, on each touch move, whether its parent may intercept the gesture:
 * mostly horizontal movement keeps the parent from intercepting, vertical movement lets it, and
 * lifting the finger releases the block. It never intercepts events itself, so children still
 * receive every touch.
 */
package com.talrino.client.modules.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.eltelio.frame.util.Logger;

public class ViewPagerSupportNestLayout extends FrameLayout {
	private static final String TAG = ViewPagerSupportNestLayout.class
			.getSimpleName();

	public float absXDistance = 0;
	public float absYDistance = 0;
	public float deltaX = 0;
	public float deltaY = 0;
	public float lastX = 0;
	public float lastY = 0;
	float pendingValue;

	public ViewPagerSupportNestLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent motion) {
		int action = motion.getAction();
		switch (motion.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger.error(TAG, "ACTION_DOWN");
			absYDistance = absXDistance = 0;
			lastX = motion.getX();
			lastY = motion.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;

		case MotionEvent.ACTION_MOVE:
			float curX = motion.getX();
			float curY = motion.getY();
			Logger.error(TAG, "curX: " + curX + "xLast: " + lastX);
			Logger.error(TAG, "curY: " + curY + "yLast: " + lastY);
			// Distances are measured from the previous event, not from the down point, since lastX
			// and lastY are updated on each move; for example a move from (100, 200) to (110, 203)
			// gives 10 against 3, so the parent stays blocked.
			absXDistance = Math.abs(curX - lastX);
			absYDistance = Math.abs(curY - lastY);
			deltaX = curX - lastX;
			deltaY = curY - lastY;
			lastX = curX;
			lastY = curY;
			if (absXDistance > absYDistance) {
				Logger.error(TAG, "absxDistance > absyDistance");
				getParent().requestDisallowInterceptTouchEvent(true);
			} else if (absYDistance != 0) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;

		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}

		return false;
	}

}
