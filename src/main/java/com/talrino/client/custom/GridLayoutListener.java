/*
 * One-shot layout listener that sizes a horizontal grid once its host has a measured width. It
 * removes the host's registered layoutListener and derives a column width from the width, padding,
 * spacing and column count. It then applies spacing, width and count to the inner grid and sets
 * the container's width to the host width minus padding.
 */
package com.talrino.client.custom;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final CtmHorizontalGridView gridView;

	GridLayoutListener(final CtmHorizontalGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	@SuppressLint("NewApi")
	public void onGlobalLayout() {
		// removeOnGlobalLayoutListener exists only from API 16, so older devices use the older
		// removeGlobalOnLayoutListener.
		if (Build.VERSION.SDK_INT >= 16) {
			gridView.getViewTreeObserver()
					.removeOnGlobalLayoutListener(gridView.layoutListener);
		} else {
			gridView.getViewTreeObserver().removeGlobalOnLayoutListener(
					gridView.layoutListener);
		}

		gridView.scrollOffset = gridView.getWidth();
		final int itemMargin = gridView.horizontalSpacing;
		final int glPaddingLeft = gridView.getPaddingLeft();
		final int glPaddingRight = gridView.getPaddingRight();
		if (gridView.scrollOffset > 0) {
			// Example: width 1000, padding 20 on each side, 4 columns and spacing 10 give (1000 -
			// 40 - 30) / 4 = 232 with integer division.
			gridView.columnWidth = (gridView.scrollOffset - glPaddingLeft
					- glPaddingRight - (gridView.columns - 1) * itemMargin)
					/ gridView.columns;
		} else {
			gridView.columnWidth = gridView.echo(gridView.columnWidth);
		}

		int gridViewWidth = gridView.scrollOffset - (glPaddingLeft + glPaddingRight);

		gridView.gridView.setVerticalSpacing(gridView.verticalSpacing);
		gridView.gridView.setHorizontalSpacing(itemMargin);
		gridView.gridView.setColumnWidth(gridView.columnWidth);
		gridView.gridView.setNumColumns(gridView.columns);
		gridView.container.setLayoutParams(new FrameLayout.LayoutParams(
				gridViewWidth, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
