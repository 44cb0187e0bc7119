package com.eltelio.frame.util;

import android.widget.Toast;

import com.eltelio.frame.App;

/**
 * A Runnable so the toast can be posted to the main thread. It uses the application context, not
 * an activity. messageRes is resolved only at run time, and an unknown id throws
 * Resources.NotFoundException then.
 */
class ToastTask implements Runnable {

	private final int messageRes;

	ToastTask(int messageRes) {
		this.messageRes = messageRes;
	}
	
	@Override
	public void run() {
		Toast.makeText(App.getContext(), messageRes, Toast.LENGTH_LONG).show();
	}
}
