/*
 * A GridView that ignores the height limit its parent gives it and measures itself tall enough for
 * all of its rows, so it can sit inside a scrolling parent.
 */
package com.eltelio.frame.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 能够在ScrollView中使用的GridView，避免了ScrollView嵌套GrideView只显示一行的问题。
 */
public class CtmFillGridView extends GridView{

	public CtmFillGridView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	public CtmFillGridView(Context context){
		super(context);
	}
	
	public CtmFillGridView(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpc,int heightMeasureSpec){
		// Integer.MAX_VALUE>>2 is the largest size a MeasureSpec can carry, and under AT_MOST
		// GridView adds up its rows instead of showing one.
		int expandSpace = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpc, expandSpace);
	}
}
