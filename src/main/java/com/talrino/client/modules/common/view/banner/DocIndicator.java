/*
 * Draws a row of page dots with one highlighted dot for the current banner. The drawables, dot
 * width, padding, total and current come from styled attributes and can be changed later by
 * setters. setTotal also resizes the view to fit the row exactly. previous and next wrap around.
 */
package com.talrino.client.modules.common.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talrino.client.R;

/**
 * Dot indicator showing the current page of the banner
 */
public class DocIndicator extends View {

	private Drawable lightImage, darkImage;

	private int total;
	private int current;

	private int dotPadding;
	private int dotWidth;

	public DocIndicator(Context context) {
		this(context, null);
	}

	public DocIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 *            context
	 * @param attrs
	 *            attributes
	 * @param defStyle
	 *            style value
	 */
	public DocIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.DocIndicator);

		// Attributes are read by index: 0 is the highlighted drawable, 1 the plain one, 2 the dot
		// width (default 14 px), 3 the total, 4 the current dot and 5 the padding (default 6 px).
		int lightResId = typedArray.getResourceId(0, -1);
		if (lightResId != -1) {
			lightImage = getContext().getResources().getDrawable(lightResId);
		}

		int darkResId = typedArray.getResourceId(1, -1);
		if (darkResId != -1) {
			darkImage = getContext().getResources().getDrawable(darkResId);
		}

		dotWidth = typedArray.getDimensionPixelSize(2, 14);
		dotPadding = typedArray.getDimensionPixelSize(5, 6);

		total = typedArray.getInt(3, 0);

		current = typedArray.getInt(4, 0);

		// Returns the TypedArray to the cache pool; it must not be read after this.
		typedArray.recycle();// 回收到缓存池
	}

	public void setImages(int lightImageRes, int DarkImageRes) {
		lightImage = getContext().getResources().getDrawable(lightImageRes);
		darkImage = getContext().getResources().getDrawable(DarkImageRes);
		postInvalidate();
	}

	/**
	 * These three setters do not invalidate, so the change only shows on the next redraw.
	 */
	public void setDrakImage(Drawable darkImage) {
		this.darkImage = darkImage;
	}

	public void setLightImage(Drawable lightImage) {
		this.lightImage = lightImage;
	}

	public void setDotWidth(int dotWidth) {
		this.dotWidth = dotWidth;
	}

	public void setDotPadding(int dotPadding) {
		this.dotPadding = dotPadding;
	}

	public void setTotal(int total) {
		this.total = total;

		// getLayoutParams returns null until the view has layout params, so this must run after
		// the view is inflated into a parent. For example, 5 dots at 14 px with 6 px gaps give
		// 5*14 + 4*6 = 94 px.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = dotWidth * total + (total - 1) * dotPadding;
		setLayoutParams(params);

		postInvalidate();
	}

	public void previous() {

		if (total > 0) {
			// The index wraps: with total 5, previous from 0 goes to 4. With total 0 the index is
			// left unchanged.
			if (current == 0) {
				current = total - 1;
			} else {
				current--;
			}
		}
		postInvalidate();
	}

	public void next() {
		if (total > 0) {
			if (current == total - 1) {
				current = 0;
			} else {
				current++;
			}
		}
		postInvalidate();
	}

	/**
	 * The value is not range-checked; if it falls outside 0..total-1, no dot is highlighted.
	 */
	public void setCurrent(int current) {
		this.current = current;
		postInvalidate();
	}

	public int getCurrent() {
		return current;
	}

	public int getTotal() {
		return total;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing is drawn until there is at least one dot and both drawables are set.
		if (total <= 0 || lightImage == null || darkImage == null) {
			return;
		}

		int height = getHeight();
		int left = 0;
		for (int i = 0; i < total; i++) {

			// Every slot gets the plain dot, and the current slot is then painted over with the
			// highlighted one. Slot i starts at i*(dotWidth+dotPadding), so slot 2 starts at 40 px
			// with the defaults.
			darkImage.setBounds(left, 0, left + dotWidth, height);
			darkImage.draw(canvas);

			if (i == current) {
				lightImage.setBounds(left, 0, left + dotWidth, height);
				lightImage.draw(canvas);
			}

			left += (dotWidth + dotPadding);
		}
	}
}
