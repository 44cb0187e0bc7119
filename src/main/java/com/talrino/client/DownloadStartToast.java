package com.talrino.client;

import android.os.Looper;
import android.widget.Toast;

/** 显示下载开始 */
class DownloadStartToast implements Runnable {
	final UpdateService.DownloadInfo owner;
	DownloadStartToast(UpdateService.DownloadInfo owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// Toast needs a Looper on this worker thread. loop() below never returns.
		Looper.prepare();
		Toast.makeText(owner.service, owner.service.appName+"开始下载",
				Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
