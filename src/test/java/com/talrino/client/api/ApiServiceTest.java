/*
 * Calls ApiService against the test server and reads each answer through Reply, a ResultCallback
 * that records the last result code, message and value. One test asks for an SMS code, signs in
 * with it, caches the user and session, and reads the profile with the stored token. It then shows
 * that a 403 on an unknown token ends the session and empties the cache. The other test reads the
 * grouped city list and checks that a wrong code is refused with the server's message and no
 * value.
 */
package com.talrino.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.http.ResultHolder;
import com.talrino.client.TestServer;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.CityInfo;
import com.talrino.client.api.model.UserInfo;
import com.talrino.client.cache.ConfigCache;
import com.talrino.client.logic.UserSession;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

	/** Keeps the last reply; checks its code as the app's callers do (BaseModel.isAvailable). */
	static class Reply implements ResultCallback {
		/**
		 * Integer.MIN_VALUE means no reply yet; await waits until onResult overwrites it, so a
		 * real reply must never use this code.
		 */
		int code = Integer.MIN_VALUE;
		boolean ok;
		String msg;
		Object value;

		@Override
		public void onResult(int requestCode, int resultCode, String message, ResultHolder holder) {
			code = resultCode;
			ok = BaseModel.isAvailable(resultCode);
			msg = message;
			// A null holder is accepted and leaves value null, as the refused login expects.
			value = holder == null ? null : holder.getValue();
		}

		Reply await() throws InterruptedException {
			TestServer.waitUntil(() -> code != Integer.MIN_VALUE);
			return this;
		}
	}

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	@Test
	public void smsLoginStoresTheUserAndAnUnknownTokenLogsOut() throws Exception {
		ApiService api = ApiService.getInstance();
		Reply sent = new Reply();
		// Asks the server to issue an SMS code for this phone; smsCode below reads the code this
		// request made it issue.
		api.submitPlainRequest(2, "13900000001", "1", sent);
		assertTrue(sent.await().ok);

		Reply login = new Reply();
		api.fetchUserInfo(1, "13900000001", TestServer.smsCode("13900000001"), "", login);
		UserInfo user = (UserInfo) login.await().value;
		assertEquals("13900000001", user.userName);
		assertFalse(user.token.isEmpty());
		// The cache and the session are both filled, so the later token lookup uses the session
		// and the logout has a cached user to clear.
		ConfigCache.getInstance().saveUserInfo(user);
		UserSession.getInstance().login(user);
		// the cache writes on its own thread
		TestServer.waitUntil(() -> {
			UserInfo cached = ConfigCache.getInstance().loadUserInfo();
			return cached != null && user.token.equals(cached.token);
		});

		// the stored token opens the user's own data
		Reply profile = new Reply();
		api.fetchUserProfile(1, UserSession.getInstance().getToken(), user.userName, profile);
		assertEquals("13900000001", ((UserInfo) profile.await().value).userName);

		Reply refused = new Reply();
		api.fetchUserProfile(1, "no-such-token", user.userName, refused);
		// An unknown token is answered through the callback's resultCode with 403, not as a thrown
		// error.
		assertEquals(403, refused.await().code);
		// After that 403 the session no longer counts as signed in, so refreshPushState returns
		// false; the cached user is then removed on the cache's thread.
		assertFalse(UserSession.getInstance().refreshPushState());
		TestServer.waitUntil(() -> ConfigCache.getInstance().loadUserInfo() == null);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void citiesComeGroupedAndAWrongCodeIsRefusedWithTheServersMessage() throws Exception {
		Reply cities = new Reply();
		ApiService.getInstance().fetchCityList(1, cities);
		List<CityInfo> groups = (List<CityInfo>) cities.await().value;
		assertFalse(groups.isEmpty());
		// Each group holds a dataList of areas; the first area of the first group must have a
		// name.
		assertFalse(groups.get(0).dataList.get(0).areaName.isEmpty());

		Reply sent = new Reply();
		ApiService.getInstance().submitPlainRequest(2, "13900000002", "1", sent);
		sent.await();
		// Picks a code sure to differ from the issued one: 000000, unless that is the real code,
		// in which case 111111.
		String wrong = TestServer.smsCode("13900000002").equals("000000") ? "111111" : "000000";
		Reply login = new Reply();
		ApiService.getInstance().fetchUserInfo(1, "13900000002", wrong, "", login);
		assertFalse(login.await().ok);
		assertEquals("验证码错误", login.msg);
		assertNull(login.value);
	}
}
