/*
 * Draws a standard SeekBar turned a quarter turn so it runs bottom to top, and handles touch
 * itself. onMeasure and onSizeChanged swap width and height when calling the base class, and
 * onDraw rotates and shifts the canvas. As a result the base class lays out and paints a
 * horizontal bar along this view's height. trackTouchEvent converts the touch Y into progress, and
 * start, change and stop are reported to this class's own OnSeekBarChangeListener type. setThumb
 * keeps the drawable so onProgressRefresh can reposition it.
 */
package com.eltelio.frame.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 改写后的自定义SeekBar 
 * 实现垂直调度
 */
public class CtmVerticalSeekBar extends SeekBar {
	
	private Context context;
	/**
	 * Set only through setThumb; while it is null, onProgressRefresh skips thumb placement.
	 */
	private Drawable mThumb;
	private OnSeekBarChangeListener mOnSeekBarChangeListener;
	
	public CtmVerticalSeekBar(Context context) {
		this(context, null);
		this.context = context;
	}

	public CtmVerticalSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.seekBarStyle);
		this.context = context;
	}
	
	public CtmVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public void setOnSeekBarChangeListener(
			OnSeekBarChangeListener onSeekBarChangeListener) {
		this.mOnSeekBarChangeListener = onSeekBarChangeListener;
	}
	
	/**
	 * Each of these helpers does nothing when no listener has been set.
	 */
	void onStartTrackingTouch() {
		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onStartTrackingTouch(this);
		}
	}

	void onStopTrackingTouch() {
		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onStopTrackingTouch(this);
		}
	}

	/**
	 * scale is the fraction of the track measured from the bottom, 0 to 1, as computed in
	 * trackTouchEvent.
	 */
	void onProgressRefresh(float scale, boolean fromUser) {
		Drawable thumb = this.mThumb;
		if (thumb != null) {
			// Uses the view height as the track length because the bar is drawn rotated;
			// Integer.MIN_VALUE tells setThumbPos to keep the thumb's current top and bottom.
			setThumbPos(getHeight(), thumb, scale, Integer.MIN_VALUE);
			/*
			 * Since we draw translated, the drawable's bounds that it signals
			 * for invalidation won't be the actual bounds we want invalidated,
			 * so just invalidate this whole view.
			 */
			invalidate();
		}
		if (mOnSeekBarChangeListener != null) {
			mOnSeekBarChangeListener.onProgressChanged(this, getProgress(),
					fromUser);
		}
	}
	
	private void setThumbPos(int w, Drawable thumb, float scale, int gap) {
		// Track length minus paddings and thumb size. For example, w 400, paddings 10 each, thumb
		// 40 and offset 0 give available 400-20-40 = 340, so scale 0.5 puts the thumb at 170.
		int available = w - this.getPaddingLeft() - this.getPaddingRight();
		int thumbWidth = thumb.getIntrinsicWidth();
		int thumbHeight = thumb.getIntrinsicHeight();
		available -= thumbWidth;

		// The extra space for the thumb to move on the track
		available += this.getThumbOffset() * 2;

		int thumbPos = (int) (scale * available);

		int topBound, bottomBound;
		if (gap == Integer.MIN_VALUE) {
			Rect oldBounds = thumb.getBounds();
			topBound = oldBounds.top;
			bottomBound = oldBounds.bottom;
		} else {
			topBound = gap;
			bottomBound = gap + thumbHeight;
		}

		// Canvas will be translated by the padding, so 0,0 is where we start drawing
		thumb.setBounds(thumbPos, topBound, thumbWidth + thumbPos, bottomBound);
	}
	
	@Override
	protected void onDraw(Canvas c) {
		// Rotating by -90 degrees turns the base class's left-to-right drawing into bottom-to-top,
		// and the translate by -height keeps the result inside the view's bounds.
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// Measures the base class with the specs swapped, then swaps the result back; a bar asked
		// to be 50 wide and 300 tall is measured as 300 long and 50 thick.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	public void setThumb(Drawable thumb) {
		mThumb = thumb;
		super.setThumb(thumb);
		// With offset 0, the 2×offset term in setThumbPos adds nothing.
		super.setThumbOffset(0);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// Gives the base class height as width and width as height, so its track is sized
			// along this view's long side.
			super.onSizeChanged(h, w, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled bar does not consume touches.
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			onStartTrackingTouch();
			trackTouchEvent(event);
			// TODO 手动重绘，界面没有时时刷新，解决方法：强制调用onSizeChanged
			onSizeChanged(super.getWidth(), super.getHeight(), 0, 0);
			break;
		case MotionEvent.ACTION_MOVE:
			trackTouchEvent(event);
			// Asks the parent not to intercept, so an enclosing scrolling container does not take
			// over the vertical drag.
			attemptClaimDrag();
			onSizeChanged(super.getWidth(), super.getHeight(), 0, 0);
			break;
		case MotionEvent.ACTION_UP:
			trackTouchEvent(event);
			onStopTrackingTouch();
			setPressed(false);
			onSizeChanged(super.getWidth(), super.getHeight(), 0, 0);
			break;
		case MotionEvent.ACTION_CANCEL:
			onStopTrackingTouch();
			setPressed(false);
			onSizeChanged(super.getWidth(), super.getHeight(), 0, 0);
			break;
		}
		
		// Returns true for every action on an enabled bar, so the rest of the gesture keeps
		// arriving here.
		return true;
	}

	private void trackTouchEvent(MotionEvent event) {
		final int height = getHeight();
		final int available = height - getPaddingBottom() - getPaddingTop();
		int Y = (int) event.getY();
		float scale;
		float progress = 0;
		// Below the bottom padding clamps to 0, and above the top padding clamps to 1. Between
		// them scale grows upward; for example, height 300, paddings 0 and Y 75 give (300-75)/300
		// = 0.75, which is progress 75 with max 100.
		if (Y > height - getPaddingBottom()) {
			scale = 0.0f;
		} else if (Y < getPaddingTop()) {
			scale = 1.0f;
		} else {
			scale = (float) (height - getPaddingBottom() - Y)
					/ (float) available;
		}

		final int max = getMax();
		progress += scale * max;

		// The cast truncates, so progress reaches max only when scale is exactly 1.
		setProgress((int) progress);
		onProgressRefresh(scale, true);
	}

	private void attemptClaimDrag() {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	/**
	 * 自定义SeekBar的各种事件监听
	 */
	public interface OnSeekBarChangeListener {
		void onProgressChanged(CtmVerticalSeekBar seekBar, int progress,
				boolean fromUser);

		void onStartTrackingTouch(CtmVerticalSeekBar seekBar);

		void onStopTrackingTouch(CtmVerticalSeekBar seekBar);
	}
	
	public void setProgress(int progress, String tag, int staffAttritId) {
		super.setProgress(progress);
		
	}

}
