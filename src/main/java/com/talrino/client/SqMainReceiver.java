/*
 * Broadcast receiver that reads an int refresh code from the intent extras and passes it, with the
 * intent, to every registered listener's onResult. Listeners live in a static list filled by
 * addListener and emptied by removeListener or clearListeners, so registrations outlive any one
 * receiver instance.
 */
package com.talrino.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrino.client.base.ActivityResultCallback;

import java.util.ArrayList;

public class SqMainReceiver extends BroadcastReceiver {
	private static ArrayList<Object> listeners = new ArrayList<Object>();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		// A missing key yields 0, which is still forwarded to the listeners.
		int refreshCode = bundle.getInt("receiver_key_refreshcode");
		notifyListeners(refreshCode, intent);
		for (Object listener : listeners) {
			
		}
	}

	public static void addListener(Object listener) {
		listeners.add(listener);
	}

	public static void removeListener(Object listener) {
		listeners.remove(listener);
	}

	public static void clearListeners() {
		listeners.clear();
	}

	private static void notifyListeners(int actionCode, Intent intent) {
		for (int i = 0, len = listeners.size(); i < len; i++) {
			// Every registered listener must implement ActivityResultCallback, or this cast
			// throws.
			final ActivityResultCallback listener = (ActivityResultCallback) listeners
					.get(i);
			listener.onResult(actionCode, intent);
		}
	}
}
