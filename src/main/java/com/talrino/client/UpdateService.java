/*
 * Downloads one file per start command, each on its own thread, and shows its progress in a
 * notification. onStartCommand passes the notification id, title and URL extras plus startId to a
 * DownloadInfo runnable. That runnable streams the URL into a file named by the title and updates
 * the notification at each new whole percent. It then starts a result runnable chosen by the
 * outcome and stops the service for that startId.
 */
package com.talrino.client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.talrino.client.common.CommonConstants;

/**
 * 下载新版本APK，通知栏显示下载进度。
 * Extras: notifyId (notification id), notifyTitle (file name), notifyUrl (download URL).
 */
public class UpdateService extends Service {
	String appName;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			appName = getString(R.string.app_name);
			new Thread(new DownloadInfo(this, intent.getIntExtra(CommonConstants.NOTIFY_ID_KEY, 0),
					intent.getStringExtra(CommonConstants.NOTIFY_TITLE_KEY),
					intent.getStringExtra(CommonConstants.NOTIFY_URL_KEY), startId)).start();
		}
		// After the process is killed the system does not restart the service, so an interrupted
		// download is not resumed.
		return START_NOT_STICKY;
	}

	/** 一次下载任务 */
	static class DownloadInfo implements Runnable {
		final UpdateService service;
		final int notifyId;
		final String title;
		final String url;
		/**
		 * stopSelf(startId) stops the service only when no later start has arrived, so concurrent
		 * downloads keep it running.
		 */
		final int startId;

		DownloadInfo(UpdateService service, int notifyId, String title, String url, int startId) {
			this.service = service;
			this.notifyId = notifyId;
			this.title = title;
			this.url = url;
			this.startId = startId;
		}

		@Override
		public void run() {
			NotificationManager manager = (NotificationManager) service
					.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(service)
					.setSmallIcon(R.drawable.ic_launcher).setContentTitle(title)
					.setContentText(service.getString(R.string.notification_doing))
					.setOngoing(true).setProgress(100, 0, false);
			// Shown before connecting, as an ongoing notification at 0 of 100.
			manager.notify(notifyId, builder.build());
			new Thread(new DownloadStartToast(this)).start();
			// Saved as <sdcard>/kuci/client/apk/<notifyTitle>.
			File dir = new File(Environment.getExternalStorageDirectory(), CommonConstants.ROOT_DIR + "apk");
			dir.mkdirs();
			File file = new File(dir, title);
			Runnable result;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				// Any status other than 200 ends with the failure result, and nothing is written.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					conn.disconnect();
					result = new DownloadFailedToast(this);
				} else {
					// -1 when the server sends no length, which turns off the progress updates
					// below.
					long total = conn.getContentLength();
					long done = 0;
					int percent = 0;
					InputStream in = null;
					OutputStream out = null;
					try {
						in = conn.getInputStream();
						out = new FileOutputStream(file);
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							done += n;
							// Only a whole-percent change updates the notification.
							if (total > 0 && done * 100 / total > percent) {
								percent = (int) (done * 100 / total);
								manager.notify(notifyId, builder.setProgress(100, percent, false).build());
							}
						}
					} finally {
						// The nested finally blocks close the output, then the input, then
						// disconnect, each even if the previous step throws.
						try {
							if (out != null) out.close();
						} finally {
							try {
								if (in != null) in.close();
							} finally {
								conn.disconnect();
							}
						}
					}
					result = new DownloadCompleteToast(this);
				}
			} catch (Exception e) {
				// Any exception, including one from closing, removes the partial file and selects
				// the error result.
				file.delete();
				result = new DownloadErrorToast(this);
			}
			if (result instanceof DownloadCompleteToast) {
				// On success the notification becomes dismissible and its bar is removed; every
				// other outcome cancels it.
				manager.notify(notifyId, builder.setOngoing(false).setProgress(0, 0, false)
						.setContentText(service.getString(R.string.notification_done)).build());
			} else {
				manager.cancel(notifyId);
			}
			new Thread(result).start();
			service.stopSelf(startId);
		}
	}
}
