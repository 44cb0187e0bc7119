/*
 * Runnable that shows a short Toast with the given text through the App context.
 */
package com.eltelio.frame.util;

import android.widget.Toast;

import com.eltelio.frame.App;

class ShortToastTask implements Runnable {
	private final String message;

	ShortToastTask(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
	}
}
