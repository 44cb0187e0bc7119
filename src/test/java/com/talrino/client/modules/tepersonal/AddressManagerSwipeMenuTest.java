/*
 * Logs a phone in through the real LoginActivity, adds two addresses through the API, then opens
 * the address manager. It swipes the only list row left with synthetic touch events to reveal the
 * set-default item, and checks that clicking it moves that address into the header and the cached
 * shipping address. Unlike the MineTestSupport tests, it builds each activity directly from the
 * intent the navigator started, and it starts TestServer itself before the class runs.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.TestServer;
import com.talrino.client.api.ApiService;
import com.talrino.client.cache.ConfigCache;
import com.talrino.client.logic.UserSession;

@RunWith(RobolectricTestRunner.class)
public class AddressManagerSwipeMenuTest {

	@BeforeClass
	public static void server() throws Exception {
		// The server must be running before the login and API calls below.
		TestServer.start();
	}

	/**
	 * Depth-first search for the first TextView whose text equals the given string. It checks a
	 * view before its children and returns null when nothing matches.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View t = find(((ViewGroup) v).getChildAt(i), text);
			if (t != null)
				return t;
		}
		return null;
	}

	private static void addAddress(String name) throws Exception {
		// A one-element array lets the callback set a flag that the wait can read, since a lambda
		// may only capture effectively final locals.
		boolean[] done = { false };
		UserSession s = UserSession.getInstance();
		// The callback ignores code and message, so a refused request also ends the wait. Besides
		// the session values, the request fills only the name, a street line and the phone.
		ApiService.getInstance().submitDetailedOrder(1, s.getAccountId(), s.getToken(), s.getDisplayName(), "", "", "", "",
				"", "", name, "文一路1号", "13700000041", "", "", "", (task, code, msg, holder) -> done[0] = true);
		TestServer.waitUntil(() -> done[0]);
	}

	@Test
	public void swipingAnAddressLeftShowsItsMenuAndSetDefaultMovesIt() throws Exception {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		FeatureNavigator.openLoginForResult(from, 201, null);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.unameEtt)).setText("13700000041");
		login.findViewById(R.id.verifyCodeBtn).performClick();
		TestServer.waitUntil(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) login.findViewById(R.id.pwdEtt)).setText(TestServer.smsCode("13700000041"));
		login.findViewById(R.id.loginBtn).performClick();
		TestServer.waitUntil(login::isFinishing);
		addAddress("张三");
		addAddress("李四");

		FeatureNavigator.openAddressManager(from, null);
		AddressManagerActivity addresses = Robolectric.buildActivity(AddressManagerActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		ListView list = (ListView) addresses.findViewById(R.id.addrListView);
		// The first address added is the default and sits in the header, so the list holds a
		// single row, 李四.
		TestServer.waitUntil(() -> list.getChildCount() == 1);
		View row = list.getChildAt(0);
		// The label's parent is the clickable menu item; before any swipe it is not shown.
		View setDefault = (View) find(row, "设为默认").getParent();
		assertFalse(setDefault.isShown());

		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		// A leftward drag from x=250 through 150 to 100 at the row's vertical middle, spaced 100
		// ms apart, is the gesture the swipe list opens its menu on.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 150, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y, 0));
		// Idling the main looper runs any work the swipe posted before visibility is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(setDefault.isShown());

		setDefault.performClick();
		TestServer.waitUntil(() -> "李四".equals(((TextView) addresses.findViewById(R.id.nameTv)).getText().toString()));
		// The cached shipping address follows the new default.
		assertEquals("李四", ConfigCache.getInstance().loadShippingAddr().name);
	}
}
