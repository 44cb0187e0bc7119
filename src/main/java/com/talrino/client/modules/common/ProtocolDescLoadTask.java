/*
 * Chooses the visible view and the request by protocol type: types 1 and 3 show the text view and
 * fetch the account text, and type 4 shows the web view and fetches banners.
 */
package com.talrino.client.modules.common;

import android.view.View;

import com.eltelio.frame.task.BaseTask;

class ProtocolDescLoadTask extends BaseTask {
	
	final ProtocolDescActivity activity;

	ProtocolDescLoadTask(ProtocolDescActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void perform() {
		if ("1".equals(activity.protocolType) || "3".equals(activity.protocolType)) {
			activity.agreementTv.setVisibility(View.VISIBLE);
			activity.webView.setVisibility(View.GONE);
			activity.initUncaughtHandler();
		} else if ("4".equals(activity.protocolType)) {
			activity.agreementTv.setVisibility(View.GONE);
			activity.webView.setVisibility(View.VISIBLE);
			activity.initProgressDialog();
		}
	}

}
