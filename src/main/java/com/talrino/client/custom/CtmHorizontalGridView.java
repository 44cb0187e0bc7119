/*
 * A horizontally scrolling holder for a GridView. The scroll view holds one FrameLayout, which
 * holds a horizontal LinearLayout into which the grid is placed by setList. setAdapter must come
 * before setList, because setList does nothing without an adapter. The spacing and column-width
 * setters keep their value in a field and forward it straight to the grid. setAdapter also
 * registers a GridLayoutListener on the view tree.
 */
package com.talrino.client.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.talrino.client.base.ArrayListAdapter;

import java.util.ArrayList;

/**
 * 实现横向滚动功能的gridview
 */
public class CtmHorizontalGridView extends HorizontalScrollView {
	
	private Context context;
	
	private ArrayListAdapter adapter;
	
	LinearLayout container;
	
	GridView gridView;
	
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	
	int horizontalSpacing = 0;
	int verticalSpacing = 0;
	
	/**
	 * The default 150 is only a stored value. The grid gets a column width only through
	 * setColumnWidth.
	 */
	int columnWidth = 150;
	
	int scrollOffset = 0;
	
	// 列
	int columns = 4;
	
	public CtmHorizontalGridView(Context context) {
		super(context);
		initViews(context);
	}
	
	public CtmHorizontalGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CtmHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	private void initViews(Context context) {
		layoutListener = new GridLayoutListener(this);
		this.context = context;
		
		this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setPadding(0, 0, 0, 0);
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// This local FrameLayout shadows the container field and becomes the scroll view's single
		// direct child, which is the one child a HorizontalScrollView allows.
		FrameLayout container = new FrameLayout(context);
		container.setLayoutParams(params);
		this.addView(container);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		this.container = new LinearLayout(context);
		this.container.setLayoutParams(lp);
		this.container.setOrientation(LinearLayout.HORIZONTAL);
		this.container.setHorizontalScrollBarEnabled(true);
		this.container.setGravity(Gravity.CENTER);
		// The local FrameLayout receives the LinearLayout held in the field.
		container.addView(this.container);
		
		// The grid is built here but not added to the hierarchy until setList runs.
		this.gridView = new GridView(this.context);
		this.gridView.setDrawingCacheEnabled(false);
		// A transparent selector hides the pressed highlight. setSelector can replace it.
		this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.gridView.setScrollBarStyle(GridView.SCROLLBARS_INSIDE_OVERLAY);
		this.gridView.setHorizontalScrollBarEnabled(false);
		this.gridView.setVerticalScrollBarEnabled(false);
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.gridView.setLayoutParams(p);
	}
	
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
	}

	public void setVerticalSpacing(int s) {
		verticalSpacing = s;
		this.gridView.setVerticalSpacing(s);
	}

	public void setHorizontalSpacing(int s) {
		horizontalSpacing = s;
		this.gridView.setHorizontalSpacing(s);
	}
	
	public void setColumnWidth(int cw) {
		this.columnWidth = cw;
		gridView.setColumnWidth(columnWidth);
	}

	public void setColums(int columns) {
		this.columns = columns;
	}
	
	public void setSelector(Drawable sel) {
		this.gridView.setSelector(sel);
	}
	
	/**
	 * setList sets MATCH_PARENT params again, so a width set here lasts only until the next
	 * setList call.
	 */
	public void setWidth(int width) {
		this.gridView.setLayoutParams(new FrameLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
	}

	/**
	 * A null adapter is ignored, leaving the previous adapter and listener setup unchanged.
	 */
	public void setAdapter(ArrayListAdapter adapter) {
		if (adapter != null) {
			this.adapter = adapter;
			gridView.setAdapter(adapter);
			this.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}
	}
	
	
	public <T> void setList(ArrayList<T> list) {
		if (this.adapter != null) {
			this.adapter.setItems(list);
			this.gridView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		    this.gridView.setCacheColorHint(Color.TRANSPARENT);
		    // Removing all views before adding the grid keeps exactly one grid in the LinearLayout
		    // across repeated calls. Adding a view that already has a parent would throw an
		    // IllegalStateException.
		    container.removeAllViews();
		    container.addView(gridView);
		}
	}
	
	public void setGridViewBackgroundResource(int resId) {
		this.gridView.setBackgroundResource(resId);
	}
	
	public void setGridPadding(int l, int t, int r, int b) {
		this.gridView.setPadding(l, t, r, b);
	}

	/**
	 * Passes the call to the adapter's clear. It does nothing before setAdapter.
	 */
	public void refreshAdapter() {
		if (adapter != null) {
			adapter.clear();
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}
	
	/**
	 * Touch listeners go to the inner grid, not the scroll view, so the scroll view's own touch
	 * handling is left alone.
	 */
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		gridView.setOnTouchListener(l);
	}
	
	int echo(int d) {
		return d;
	}
}
