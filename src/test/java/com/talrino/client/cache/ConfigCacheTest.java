/*
 * Follows the signed-in user and the default address through ConfigCache across a simulated
 * restart. It also checks that a logout from settings, and a 403 on a token replaced by a newer
 * sign-in, both clear the cached user. Screens are opened through FeatureNavigator and picked up
 * with HomeUi.next; ApiService calls made from the test add an address or start a second sign-in.
 * Each cache check waits, because the cache writes off the main thread.
 */
package com.talrino.client.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.api.ApiService;
import com.talrino.client.logic.UserSession;
import com.talrino.client.modules.tepersonal.AddressManagerActivity;
import com.talrino.client.modules.tepersonal.LoginActivity;
import com.talrino.client.modules.tepersonal.MenuSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class ConfigCacheTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	/**
	 * Opens the login screen for result code 201, then passes the new LoginActivity and the phone
	 * to HomeUi.login.
	 */
	private static void login(Activity from, String phone) throws Exception {
		FeatureNavigator.openLoginForResult(from, 201, null);
		HomeUi.login(HomeUi.next(LoginActivity.class, true), phone);
	}

	/**
	 * Opening the address list makes the app request addresses with the current token; the tests
	 * use it to cache the default address, or to bring on the refused token.
	 */
	private static AddressManagerActivity openAddresses(Activity from) {
		FeatureNavigator.openAddressManager(from, null);
		return HomeUi.next(AddressManagerActivity.class, true);
	}

	@Test
	public void userAndDefaultAddressAreCachedAndLoadedOnTheNextStart() throws Exception {
		SqMainActivity main = Robolectric.buildActivity(SqMainActivity.class).setup().get();
		login(main, "13700000031");
		String token = UserSession.getInstance().getToken();
		TestServer.waitUntil(() -> ConfigCache.getInstance().loadUserInfo() != null);
		assertEquals(token, ConfigCache.getInstance().loadUserInfo().token);

		// an address as AddressAddActivity sends it; the address list caches the default one
		boolean[] added = { false };
		UserSession s = UserSession.getInstance();
		// Only the account, token, display name and the three literal values for name, street and
		// phone are filled; every other field is sent empty.
		ApiService.getInstance().submitDetailedOrder(1, s.getAccountId(), s.getToken(), s.getDisplayName(), "", "", "", "",
				"", "", "张三", "文一路1号", "13700000031", "", "", "", (task, code, msg, holder) -> added[0] = true);
		// The callback only sets a flag, so the wait makes sure the address exists before the list
		// is opened.
		TestServer.waitUntil(() -> added[0]);
		openAddresses(main);
		TestServer.waitUntil(() -> ConfigCache.getInstance().loadShippingAddr() != null);

		// next start: the process (and the session) is gone; the app start and the main screen load the cache
		String account = s.getAccountId();
		// Clearing the session's user makes the session look like a fresh process, while the
		// cached copy stays on disk.
		UserSession.getInstance().setUserInfo(null);
		// Running the application's onCreate again starts the start task, which must read the
		// cached user back into the session and set its account id as the push alias.
		RuntimeEnvironment.getApplication().onCreate();
		TestServer.waitUntil(() -> account.equals(s.getAccountId()));
		assertEquals(account, JPushInterface.alias);
		// The new main screen's setup must leave the restored token in the session and the cached
		// address readable.
		Robolectric.buildActivity(SqMainActivity.class).setup();
		assertEquals(token, UserSession.getInstance().getToken());
		assertEquals("张三", ConfigCache.getInstance().loadShippingAddr().name);
	}

	@Test
	public void logoutAndASessionEndedElsewhereClearTheCachedUser() throws Exception {
		SqMainActivity main = Robolectric.buildActivity(SqMainActivity.class).setup().get();
		login(main, "13700000032");
		TestServer.waitUntil(() -> ConfigCache.getInstance().loadUserInfo() != null);
		FeatureNavigator.openSettings(main, null);
		MenuSettingActivity settings = HomeUi.next(MenuSettingActivity.class, true);
		settings.findViewById(R.id.exit_account).performClick();
		// Confirming the exit dialog logs out, which must empty the cached user.
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		TestServer.waitUntil(() -> ConfigCache.getInstance().loadUserInfo() == null);

		login(main, "13700000032");
		TestServer.waitUntil(() -> ConfigCache.getInstance().loadUserInfo() != null);
		// the same phone signs in on another device: this one's token is refused (403)
		boolean[] sent = { false };
		// A second code request and sign-in for the same phone give a new token, so the one this
		// device holds is refused from then on.
		ApiService.getInstance().submitPlainRequest(2, "13700000032", "1", (task, code, msg, holder) -> sent[0] = true);
		TestServer.waitUntil(() -> sent[0]);
		ApiService.getInstance().fetchUserInfo(1, "13700000032", TestServer.smsCode("13700000032"), "",
				(task, code, msg, holder) -> sent[0] = false);
		TestServer.waitUntil(() -> !sent[0]);
		// The address request carries the old token; its 403 must drop both the cached user and
		// the session's user.
		openAddresses(main);
		TestServer.waitUntil(() -> ConfigCache.getInstance().loadUserInfo() == null);
		assertNull(UserSession.getInstance().getUserInfo());
	}
}
