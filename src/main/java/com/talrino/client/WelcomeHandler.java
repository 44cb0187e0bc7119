/*
 * Handler holding a WelcomeActivity. handleMessage lets the base Handler run first, then reads
 * msg.what.
 */
package com.talrino.client;

import android.os.Handler;
import android.os.Message;

/** 消息处理器 */
class WelcomeHandler extends Handler {
	
	final WelcomeActivity activity;
	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		final int what = msg.what;
	}
}
