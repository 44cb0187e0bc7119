package com.talrino.client.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.talrino.client.FeatureNavigator;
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

	private static Intent next(Class<?> screen) {
		Intent in;
		do {
			in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (!screen.getName().equals(in.getComponent().getClassName()));
		return in;
	}

	private static void login(Activity from, String phone) throws Exception {
		FeatureNavigator.openLoginForResult(from, 201, null);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(LoginActivity.class)).setup().get();
		((EditText) login.findViewById(R.id.unameEtt)).setText(phone);
		login.findViewById(R.id.verifyCodeBtn).performClick();
		TestServer.waitUntil(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) login.findViewById(R.id.pwdEtt)).setText(TestServer.smsCode(phone));
		login.findViewById(R.id.loginBtn).performClick();
		TestServer.waitUntil(login::isFinishing);
	}

	private static AddressManagerActivity openAddresses(Activity from) {
		FeatureNavigator.openAddressManager(from, null);
		return Robolectric.buildActivity(AddressManagerActivity.class, next(AddressManagerActivity.class)).setup().get();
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
		ApiService.getInstance().submitDetailedOrder(1, s.getAccountId(), s.getToken(), s.getDisplayName(), "", "", "", "",
				"", "", "张三", "文一路1号", "13700000031", "", "", "", (task, code, msg, holder) -> added[0] = true);
		TestServer.waitUntil(() -> added[0]);
		openAddresses(main);
		TestServer.waitUntil(() -> ConfigCache.getInstance().loadShippingAddr() != null);

		// next start: the process (and the session) is gone; the app start and the main screen load the cache
		String account = s.getAccountId();
		UserSession.getInstance().setUserInfo(null);
		RuntimeEnvironment.getApplication().onCreate();
		TestServer.waitUntil(() -> account.equals(s.getAccountId()));
		assertEquals(account, JPushInterface.alias);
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
		MenuSettingActivity settings = Robolectric.buildActivity(MenuSettingActivity.class, next(MenuSettingActivity.class))
				.setup().get();
		settings.findViewById(R.id.exit_account).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		TestServer.waitUntil(() -> ConfigCache.getInstance().loadUserInfo() == null);

		login(main, "13700000032");
		TestServer.waitUntil(() -> ConfigCache.getInstance().loadUserInfo() != null);
		// the same phone signs in on another device: this one's token is refused (403)
		boolean[] sent = { false };
		ApiService.getInstance().submitPlainRequest(2, "13700000032", "1", (task, code, msg, holder) -> sent[0] = true);
		TestServer.waitUntil(() -> sent[0]);
		ApiService.getInstance().fetchUserInfo(1, "13700000032", TestServer.smsCode("13700000032"), "",
				(task, code, msg, holder) -> sent[0] = false);
		TestServer.waitUntil(() -> !sent[0]);
		openAddresses(main);
		TestServer.waitUntil(() -> ConfigCache.getInstance().loadUserInfo() == null);
		assertNull(UserSession.getInstance().getUserInfo());
	}
}
