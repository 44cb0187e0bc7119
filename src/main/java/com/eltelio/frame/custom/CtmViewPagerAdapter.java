/*
 * Pager adapter over a list of page views in which each page's key object is the view itself.
 * instantiateItem adds the view at a position to the pager and returns it, destroyItem removes it,
 * and isViewFromObject compares by identity. getCount reads the list size on every call.
 */
package com.eltelio.frame.custom;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * 可控制滑动的view–adapter
 * 
 */
public class CtmViewPagerAdapter extends PagerAdapter {
	
	/**
	 * Held by reference, so the caller's list is the one read on every call.
	 */
	private ArrayList<View> vessel;

	/**
	 * 构造方法，参数是页图的list
	 * 
	 * @param vesselList
	 */
	public CtmViewPagerAdapter(ArrayList<View> vesselList) {
		this.vessel = vesselList;
	}

	@Override
	public void destroyItem(View paramView, int paramInt, Object paramObject) {
		((ViewPager) paramView).removeView(vessel.get(paramInt));
	}

	@Override
	public void finishUpdate(View paramView) {
		
	}

	@Override
	public int getCount() {
		return vessel.size();
	}

	@Override
	public Object instantiateItem(View paramView, int paramInt) {
		((ViewPager) paramView).addView(this.vessel.get(paramInt), 0);
		return this.vessel.get(paramInt);
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}

	@Override
	public void restoreState(Parcelable paramParcelable,
			ClassLoader paramClassLoader) {
		
	}

	@Override
	public Parcelable saveState() {
		// Returns no saved state, so the pager has nothing to hand back to restoreState.
		return null;
	}

	@Override
	public void startUpdate(View paramView) {
		
	}

}
