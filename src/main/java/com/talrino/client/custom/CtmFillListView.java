/*
 * A ListView whose measured height covers all its rows instead of the height its parent offers.
 */
package com.talrino.client.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CtmFillListView extends ListView {

	public CtmFillListView(Context context) {
		super(context);
	}
	
	public CtmFillListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CtmFillListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Measures with the largest possible height so that every row is shown. */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is 536870911. That fits in the size bits of a MeasureSpec without
		// touching the two mode bits, and AT_MOST lets the list report its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
