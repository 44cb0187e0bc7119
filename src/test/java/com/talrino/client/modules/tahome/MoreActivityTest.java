/*
 * Tests the More screen reached from the home title's right button. Its rows open the price list
 * and feedback screens and its back button closes it. The update row compares the installed
 * version with the server's and shows either an update dialog, whose confirm starts the download
 * service, or an up-to-date toast. The exit row logs out after a confirm dialog and stops push.
 */
package com.talrino.client.modules.tahome;

import static com.talrino.client.HomeUi.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.UpdateService;
import com.talrino.client.logic.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	/** Home: the right title button "更多". */
	static MoreActivity openMore() {
		SqMainActivity main = HomeUi.openMain().get();
		TextView more = (TextView) main.findViewById(R.id.rightBtn);
		assertEquals("更多", more.getText().toString());
		more.performClick();
		return HomeUi.next(MoreActivity.class);
	}

	@Test
	public void moreRowsOpenTheirScreens() {
		MoreActivity more = openMore();
		more.findViewById(R.id.priceListLl).performClick();
		// Each row only starts its screen; the test reads the recorded intent instead of building
		// it.
		assertEquals(PriceListActivity.class.getName(), started().getComponent().getClassName());
		more.findViewById(R.id.feedbackLl).performClick();
		assertEquals(FeedBackListActivity.class.getName(), started().getComponent().getClassName());
		more.findViewById(R.id.leftBtnIb).performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void updateCheckOffersTheServersNewerVersion() throws Exception {
		// an older build is installed: the server's version 1 is newer
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.talrino.client").versionCode = 0;
		MoreActivity more = openMore();
		more.findViewById(R.id.versionUpdateLl).performClick();
		// The dialog appears only after the server's version reply, so the test polls for the
		// latest dialog to be an update dialog.
		TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.talrino.client.custom.UpdateDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("版本更新", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("发现新版本1.0.0\n首个版本", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		// Confirming starts UpdateService with a notification title built from the version and the
		// download URL.
		dialog.findViewById(R.id.positiveButton).performClick();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		assertEquals("hsmonitor_1.0.0.apk", service.getStringExtra("notifyTitle"));
		assertTrue(service.getStringExtra("notifyUrl").endsWith("/files/app.apk"));
	}

	@Test
	public void updateCheckWhenUpToDateSaysSo() throws Exception {
		MoreActivity more = openMore();
		more.findViewById(R.id.versionUpdateLl).performClick();
		// Without the lowered version code the installed build matches the server's, so only the
		// toast appears and no update dialog is shown.
		TestServer.waitUntil(() -> "当前已是最新版本".equals(HomeUi.toast()));
		assertFalse(ShadowDialog.getLatestDialog() instanceof com.talrino.client.custom.UpdateDialog);
	}

	@Test
	public void logOutAfterConfirming() throws Exception {
		MoreActivity more = openMore();
		FeatureNavigator.openLoginForResult(more, 201, null);
		HomeUi.login("13800000201");
		// Logging in turns push on, which refreshPushState reports as true.
		assertTrue(UserSession.getInstance().refreshPushState());
		// cancelled: still logged in, push still on
		more.findViewById(R.id.exitLl).performClick();
		// Cancelling the dialog leaves the session and push as they were.
		ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
		assertFalse(JPushInterface.stopped);
		more.findViewById(R.id.exitLl).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("确定退出当前账号吗？", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
		dialog.findViewById(R.id.positive).performClick();
		assertEquals("已退出登录", HomeUi.toast());
		assertNull(UserSession.getInstance().getUserInfo());
		// Logging out clears the user, sets the push alias to "NULL" and stops push.
		assertEquals("NULL", JPushInterface.alias);
		assertTrue(JPushInterface.stopped);
	}
}
