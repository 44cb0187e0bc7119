/*
 * A SwipeMenuListView that measures to the full height of all its rows, keeping swipe menus but
 * giving up the height limit set by its parent.
 */
package com.talrino.client.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class CtmFillPushToRefreshListView extends SwipeMenuListView {

	public CtmFillPushToRefreshListView(Context context) {
		super(context);
	}
	
	public CtmFillPushToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CtmFillPushToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Measures with the largest possible height so that every row is shown. */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 2147483647 >> 2 gives 536870911, which stays inside a MeasureSpec's size field. The list
		// is therefore measured up to its total content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
