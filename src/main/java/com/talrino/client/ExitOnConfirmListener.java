/*
 * Dialog callback that ends the app process. The positive and negative buttons both report the
 * kill to MobclickAgent and then call System.exit(0), while the neutral button does nothing.
 */
package com.talrino.client;

import android.app.Activity;
import android.app.Dialog;

import com.talrino.client.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 确认后->退出APP进程
 */
class ExitOnConfirmListener implements DialogUtils.AlertCallback {
	
	private final Activity activity;
	
	ExitOnConfirmListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPositive(Dialog dialog) {
		MobclickAgent.onKillProcess(activity.getApplicationContext());
		System.exit(0);
	}
	@Override
	public void onNeutral(Dialog dialog) {
	}
	@Override
	public void onNegative(Dialog dialog) {
		MobclickAgent.onKillProcess(activity.getApplicationContext());
		System.exit(0);
	}
}
