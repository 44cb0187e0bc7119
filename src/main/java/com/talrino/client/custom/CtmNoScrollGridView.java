/*
 * A GridView that measures to the full height of all its items and swallows move gestures, so it
 * never scrolls by itself while taps still reach it.
 */
package com.talrino.client.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class CtmNoScrollGridView extends GridView {

	public CtmNoScrollGridView(Context context) {
		super(context);
	}
	
	public CtmNoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CtmNoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/** Measures with the largest possible height so that every item is shown. */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// 536870911 (Integer.MAX_VALUE >> 2) fits within a MeasureSpec's size bits. AT_MOST then
		// lets the grid take its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Consuming ACTION_MOVE keeps drag events from reaching the grid's own scrolling. Down and
		// up events still pass through, so item clicks keep working.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
