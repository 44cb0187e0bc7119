/*
 * Service with an empty constructor; onBind returns null, so clients cannot bind to it.
 */
package com.talrino.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SqMainService extends Service {

	public SqMainService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
