package com.talrino.client;

import android.os.Handler;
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
		// Toast needs a Looper, so show it on the main thread instead of this worker thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(owner.service, R.string.s_download_err, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
