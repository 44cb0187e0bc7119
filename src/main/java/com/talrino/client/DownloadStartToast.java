package com.talrino.client;

import android.os.Handler;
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
		// Toast needs a Looper; show it on the main thread's Looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(owner.service, owner.service.appName+"开始下载",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
