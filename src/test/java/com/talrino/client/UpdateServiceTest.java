/*
 * Drives the app's update download end to end under Robolectric. A version check on the main
 * screen shows an UpdateDialog, and its positive button asks for UpdateService with an intent
 * carrying the download extras. The test runs that service by hand and checks the saved file, the
 * toasts and the final notification. A second case gives the service a path the server lacks and
 * then an address nothing answers on; both must end in a toast with no notification. TestServer is
 * started once, before any test of the class.
 */
package com.talrino.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.talrino.client.custom.UpdateDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	/**
	 * Folder under external storage where the tests expect the service to write the downloaded
	 * APKs.
	 */
	private static File apkDir() {
		return new File(Environment.getExternalStorageDirectory(), "kuci/client/apk");
	}

	/**
	 * Creates UpdateService with the given intent and calls onStartCommand with flags 0 and start
	 * id 1, then returns the same intent. Callers wait on the toasts rather than checking results
	 * right away.
	 */
	private static Intent startDownload(Intent intent) {
		Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
		return intent;
	}

	@Test
	public void updateFromTheVersionReplyDownloadsTheFileWithToastsAndNotification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// an older install (code 0) asks: the stand-in's reply names its files/app.apk
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		// setup() takes the activity through create, start and resume, so the screen is up before
		// the version check runs.
		SqMainActivity main = Robolectric.buildActivity(SqMainActivity.class).setup().get();
		main.checkVersion(false);
		// The dialog appears only after the version request is answered, so the test waits for an
		// UpdateDialog to become the latest dialog before clicking.
		TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// The click does not run the service; Robolectric only records the start intent, which the
		// test takes and runs itself in startDownload.
		Intent start = shadowOf(app).getNextStartedService();
		assertTrue(start.getStringExtra("notifyUrl").endsWith("/files/app.apk"));

		startDownload(start);
		// The expected file name is not the URL's last segment app.apk, so the test also checks
		// how the service names the saved file.
		File apk = new File(apkDir(), "hsmonitor_1.0.0.apk");
		TestServer.waitUntil(() -> ShadowToast.showedToast("Talrino下载完成")); // each toast has a thread of its own: any order
		assertTrue(ShadowToast.showedToast("Talrino开始下载"));
		// The whole served body is compared as UTF-8 text, so a partial or cut-off write fails
		// here.
		assertEquals("PK\3\4 stand-in apk 1.0.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(start.getIntExtra("notifyId", 0));
		// The notification is looked up under the intent's own notifyId; it must show the done
		// text, not a progress text.
		assertEquals(app.getString(R.string.notification_done), shadowOf(done).getContentText());
		// The finished notification must no longer carry the ongoing flag, so it can be dismissed.
		assertEquals(0, done.flags & Notification.FLAG_ONGOING_EVENT);
	}

	@Test
	public void aMissingFileFailsAndAnUnreachableServerErrsWithoutANotification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The base URL comes from a system property and must end with a slash, because
		// files/none.apk is appended to it directly.
		String base = System.getProperty("api.base.url");
		startDownload(new Intent(app, UpdateService.class).putExtra("notifyId", 7).putExtra("notifyTitle", "a.apk")
				.putExtra("notifyUrl", base + "files/none.apk"));
		// A path the server does not serve must give the failure toast and leave nothing posted
		// under id 7.
		TestServer.waitUntil(() -> ShadowToast.showedToast("Talrino下载失败"));
		assertNull(shadowOf(nm).getNotification(7));

		// Port 1 on loopback normally has nothing listening, so the connection itself fails. That
		// takes a different path from the missing file and gives a different toast.
		startDownload(new Intent(app, UpdateService.class).putExtra("notifyId", 8).putExtra("notifyTitle", "b.apk")
				.putExtra("notifyUrl", "http://127.0.0.1:1/files/app.apk"));
		TestServer.waitUntil(() -> ShadowToast.showedToast(app.getString(R.string.s_download_err)));
		assertNull(shadowOf(nm).getNotification(8));
		// The failed connection must leave no file named after notifyTitle.
		assertFalse(new File(apkDir(), "b.apk").exists());
	}
}
