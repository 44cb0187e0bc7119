package com.talrino.client.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.Scroller;

public class MultiScroll extends ScrollView {

	// 滚动停留时间
	private static final int SNAP_DURATION = 500;

	// 最大页数
	private static final int MAX_PAGES = 4;

	// 行为不定
	private static final int AXIS_NONE = 0;

	// 垂直滚动
	private static final int AXIS_VERTICAL = -1;

	// 水平滚动
	private static final int AXIS_HORIZONTAL = 1;

	// 无效页
	private static final int INVALID_PAGE = -1;

	// scroll
	private Scroller scroller;

	private VelocityTracker velocityTracker;

	private boolean enabled = true;

	// 页高度
	private static final int PAGE_HEIGHT_DP = 600;

	private int pageHeight;

	private int currentPage = INVALID_PAGE;

	private int pendingPage;

	private float lastX, lastY;

	private int touchSlop;

	private int scrollAxis = AXIS_NONE;

	// 最大fling速率
	private static final int MAX_VELOCITY = 1000;
	private int maxFlingVelocity;

	private int activePointer = -1;

	public MultiScroll(Context context) {
		super(context);
		init();
	}

	public MultiScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MultiScroll(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		scroller = new Scroller(getContext());
		/*
		 * 从技术上精确地描述了屏幕，包括尺寸的大小和密度， 取得得信息总是和当前的配置相符合。
		 * 因为DisplayMetrics提供了更多的信息，提供给设备屏幕和那些在屏幕上的东西让应用程序计算绘图。
		 */
		final DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);

		// For example, a density of 2.0 gives 1200 px.
		pageHeight = (int) (PAGE_HEIGHT_DP * dm.density);

		/*
		 * 封装有关的标准常量，用于开发一个应用程序界面元素。
		 * 视图上可以通过传递的ViewConfiguration获得上下文用于获取资源和相关的标准值。
		 */
		final ViewConfiguration config = ViewConfiguration.get(getContext());

		/*
		 * Distance a touch can wander before we think the user is scrolling in
		 * pixels
		 */
		touchSlop = config.getScaledTouchSlop();

		// 获得可以滑动的最大速率
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
	}

	/**
	 * ScrollView's own interception runs only on DOWN, to record the pointer. This returns true only once a move has
	 * locked the vertical axis, and false in every other case.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 首先记录相对于底下的视图触摸坐标
			super.onInterceptTouchEvent(ev);

			scrollAxis = AXIS_NONE;

			lastY = ev.getY();

			lastX = ev.getX();
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The axis is kept only for one gesture; the next DOWN also resets it.
			scrollAxis = AXIS_NONE;
			break;

		case MotionEvent.ACTION_MOVE:
			// Once the axis is horizontal, further moves are ignored until the gesture ends.
			if (scrollAxis != AXIS_HORIZONTAL) { // no vertical scrolling while
													// paging
				if (scrollAxis == AXIS_VERTICAL) {
					// once we determine its a vertical scroll, take the event
					return true;
				} else {
					final float x = ev.getX();
					final int dx = (int) Math.abs(x - lastX);
					final boolean eitherxMoved = (dx > touchSlop);

					final float y = ev.getY();
					final int dy = (int) Math.abs(y - lastY);
					final boolean eithyMoved = (dy > touchSlop);

					// Slop is measured from the last point that passed it, because lastX and lastY
					// only advance when that axis moved past touchSlop.
					if (eitherxMoved) {
						// A tie goes horizontal. Vertical needs dy strictly greater than dx.
						if (dx >= dy) {
							scrollAxis = AXIS_HORIZONTAL;
						}
						lastX = x;
					}

					if (eithyMoved) {
						if (dy > dx) {
							scrollAxis = AXIS_VERTICAL;
						}
						lastY = y;
					}

				}
			}
			break;

		default:
			break;
		}
		return false;
	}

}
