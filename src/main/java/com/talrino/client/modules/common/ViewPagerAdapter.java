/*
 * Serves a fixed list of views to a ViewPager, using each view itself as the page key.
 */
package com.talrino.client.modules.common;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * ViewPager适配器
 * 
 */
public class ViewPagerAdapter extends PagerAdapter {
	
	private ArrayList<View> pages;
	
	public ViewPagerAdapter(ArrayList<View> pages) {
		super();
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as its
		// key.
		return view == object;
	}

	/**
	 * Removes the same view that instantiateItem added for this position, so the list must not
	 * change between the two calls without notifyDataSetChanged.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no pager state is saved across restarts.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
