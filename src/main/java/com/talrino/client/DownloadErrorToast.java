package com.talrino.client;

import android.os.Looper;
import android.widget.Toast;

/** APK下载异常 */
class DownloadErrorToast implements Runnable {
	
	final UpdateService.DownloadInfo owner;
	DownloadErrorToast(UpdateService.DownloadInfo owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// Toast needs a Looper on this worker thread. loop() below never returns.
		Looper.prepare();
		Toast.makeText(owner.service, R.string.s_download_err, Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
