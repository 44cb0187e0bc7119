/*
 * A ViewPager whose swiping can be switched off. When isCanScroll is false, both touch hooks
 * return false, so the pager neither intercepts nor handles touches and pages change only through
 * setCurrentItem. When it is true, both defer to ViewPager.
 */
package com.eltelio.frame.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义轮播图底层view -- 支持滑动控制
 */
@SuppressWarnings("unused")
public class CtmViewPager extends ViewPager {
	
	/* 是否可以滑动，true:可以滑动，false；不可以滑动 */
	private boolean isCanScroll = true;

	/**
	 * 构造
	 * 
	 * @param context
	 * @param attrs
	 */
	public CtmViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CtmViewPager(Context context) {
		super(context);
	}
	
	/**
	 * 设置是否可以滑动
	 * true:可以滑动，false：不可以滑动
	 * 
	 * @param isCanScroll
	 */
	public void setScanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll; 
	}


	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(isCanScroll == true) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return false;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(isCanScroll == true) {
			return super.onTouchEvent(ev);
		} else {
			return false;
		}
	}

}
