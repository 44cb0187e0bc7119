package com.talrino.client;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** 显示下载完成 */
class DownloadCompleteToast implements Runnable {
	final UpdateService.DownloadInfo owner;
	DownloadCompleteToast(UpdateService.DownloadInfo owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// Toast needs a Looper, so it is shown on the main thread's Looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(owner.service, owner.service.appName+"下载完成",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
