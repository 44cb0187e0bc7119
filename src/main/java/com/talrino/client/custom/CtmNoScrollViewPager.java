/*
 * A ViewPager whose swipe paging can be turned off through noScroll. Paging is off by default.
 * While it is off, touch events are neither intercepted nor consumed, but setCurrentItem still
 * changes pages from code.
 */
package com.talrino.client.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CtmNoScrollViewPager extends ViewPager {
	/**
	 * Starts as true, so swiping stays disabled until setNoScroll(false) is called.
	 */
	private boolean noScroll = true;

	public CtmNoScrollViewPager(Context context) {
		super(context);
	}
	
	public CtmNoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (noScroll) {
			return false;
		} else {
			return super.onTouchEvent(event);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false here lets child views receive swipes instead of the pager taking them
		// over.
		if (noScroll) {
			return false;
		} else {
			return super.onInterceptTouchEvent(event);
		}
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
}
