package com.talrino.client;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** 显示下载失败通知 */
class DownloadFailedToast implements Runnable {
	final UpdateService.DownloadInfo owner;
	DownloadFailedToast(UpdateService.DownloadInfo owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// Toast needs a Looper, so it is shown on the main thread's Looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(owner.service, owner.service.appName+"下载失败",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
