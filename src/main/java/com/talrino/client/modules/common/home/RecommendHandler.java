/*
 * Runs the fragment's loadRecommend on message code 105, which RecommendFragment.loadData sends;
 * other message codes are ignored.
 */
package com.talrino.client.modules.common.home;

import android.os.Handler;
import android.os.Message;

class RecommendHandler extends Handler {
	final RecommendFragment handler;

	RecommendHandler(RecommendFragment handler) {
		this.handler = handler;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 105:
			handler.loadRecommend();
			break;
		}
	}
}
