/*
 * Runnable that shows a short Toast of a string resource id through the App context.
 */
package com.eltelio.frame.util;

import android.widget.Toast;

import com.eltelio.frame.App;

class ShortResToastTask implements Runnable {
	private final int resId;

	ShortResToastTask(int messageRes) {
		this.resId = messageRes;
	}

	@Override
	public void run() {
		Toast.makeText(App.getContext(), resId, Toast.LENGTH_SHORT).show();
	}
}
