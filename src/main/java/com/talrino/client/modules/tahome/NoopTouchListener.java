/*
 * Touch listener that always returns false, so the event is never consumed and the view's own
 * handling still runs.
 */
package com.talrino.client.modules.tahome;

import android.view.MotionEvent;
import android.view.View;

/**
 * 不拦截触摸事件
 */
class NoopTouchListener implements View.OnTouchListener {
	final TabHomeFragment owner;

	/**
	 * 构造函数
	 * @param tabHomeFragment
	 */
	NoopTouchListener(TabHomeFragment tabHomeFragment) {
		owner = tabHomeFragment;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

}
