/*
 * Covers the settings screen with and without a logged-in user. openSettings goes through the
 * navigator and builds a fresh screen, and confirm presses the positive button of the newest
 * dialog. The first test checks that the push switch is saved to ConfigCache, then the
 * cache-clear, update and about entries. The second checks that the switch stops and resumes push
 * through the static JPushInterface.stopped flag while logged in, and that logging out resets
 * Mine. It also checks that a later login with the switch off leaves push stopped.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import cn.jpush.android.api.JPushInterface;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.cache.ConfigCache;
import com.talrino.client.logic.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MenuSettingActivityTest extends MineTestSupport {

	/** Mine hides its settings button, so the settings screen opens through its navigator method. */
	private static MenuSettingActivity openSettings(SqMainActivity main) {
		// Each call builds a new settings instance from the last started intent, so a second call
		// reads the saved state instead of the first screen's view state.
		FeatureNavigator.openSettings(main, null);
		return next(MenuSettingActivity.class);
	}

	private static void confirm() {
		// Must run after the click that shows the dialog, because getLatestDialog returns
		// whichever dialog was shown last.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.positive).performClick();
	}

	@Test
	public void pushSwitchCacheAboutAndUpdate() throws Exception {
		SqMainActivity main = openMine();
		assertEquals(View.GONE, main.findViewById(R.id.mainTabUser).findViewById(R.id.rightBtn).getVisibility());
		// a fresh install (this test's settings file) keeps push on
		ConfigCache.getInstance().release();
		MenuSettingActivity settings = openSettings(main);
		assertEquals(View.GONE, settings.findViewById(R.id.exit_account).getVisibility());
		assertTrue(((CheckBox) settings.findViewById(R.id.pref_push_msg_enable)).isChecked());
		click(settings, R.id.pref_push_msg_enable);
		assertFalse(ConfigCache.getInstance().isPushMsgEnabled());
		// A newly built screen shows the switch off, which proves the change at 301 was saved and
		// not only shown.
		assertFalse(((CheckBox) openSettings(main).findViewById(R.id.pref_push_msg_enable)).isChecked());

		click(settings, R.id.personalInfoCacheClear);
		confirm();
		TestServer.waitUntil(() -> "清除缓存成功".equals(toast()));
		// The confirm dialog has to be dismissed once the clear reports success.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		click(settings, R.id.update_version);
		TestServer.waitUntil(() -> "当前已是最新版本".equals(toast()));

		click(settings, R.id.about_us);
		assertEquals("版本号：1.0", text(next(MenuAboutUsActivity.class), R.id.app_version));
	}

	@Test
	public void logOutResetsMine() throws Exception {
		SqMainActivity main = openMine();
		ConfigCache.getInstance().release();
		login(main, "13888880001");
		TestServer.waitUntil(() -> cached("13888880001"));
		// a login with the switch on runs push
		assertFalse(JPushInterface.stopped);
		MenuSettingActivity settings = openSettings(main);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.exit_account).getVisibility());
		// with a user, the push switch stops and resumes push
		CheckBox push = settings.findViewById(R.id.pref_push_msg_enable);
		click(settings, R.id.pref_push_msg_enable);
		// Each click flips the switch, and stopped follows it: the first click turns it off so
		// stopped is true, and the second turns it back on so stopped is false.
		assertEquals(!push.isChecked(), JPushInterface.stopped);
		click(settings, R.id.pref_push_msg_enable);
		assertEquals(!push.isChecked(), JPushInterface.stopped);

		click(settings, R.id.exit_account);
		confirm();
		assertEquals("已退出登录", toast());
		// After logout the session's push check returns false.
		assertFalse(UserSession.getInstance().refreshPushState());
		assertEquals(View.GONE, settings.findViewById(R.id.exit_account).getVisibility());
		assertEquals("立即登录", text(main, R.id.loginBtn));
		// Mine's logout listener clears the cached user
		TestServer.waitUntil(() -> cached(null));

		// a login with the switch off leaves push stopped
		click(settings, R.id.pref_push_msg_enable);
		assertFalse(push.isChecked());
		main.findViewById(R.id.loginBtn).performClick();
		// Completes the login started by the button, which must keep push stopped because the
		// switch is off.
		HomeUi.login("13888880001");
		assertTrue(JPushInterface.stopped);
	}
}
