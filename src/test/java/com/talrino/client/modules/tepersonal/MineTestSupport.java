package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.Consumer;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eltelio.frame.base.ResultCallback;
import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.api.model.UserInfo;
import com.talrino.client.cache.ConfigCache;
import com.talrino.client.logic.UserSession;
import com.talrino.client.modules.common.PushActivityActivity;

/**
 * Steps shared by the Mine tab's tests: the server (started before the app first reads its address), the main
 * screen, the screens it opens, login as a user does it.
 */
abstract class MineTestSupport {

	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	/** The main screen with the Mine tab shown (the expiry gate is 3 s away: keep the looper short of it). */
	static SqMainActivity openMine() {
		SqMainActivity main = Robolectric.buildActivity(SqMainActivity.class).setup().get();
		// the city picker it opens on a first start is not part of these jobs
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// begin logged out (the user cache outlives a test)
		UserSession.getInstance().logout();
		main.findViewById(R.id.tab_rb_e).performClick();
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** The intent of the screen started last, checked against the expected class. */
	static Intent started(Class<?> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Builds the screen started last. */
	static <T extends Activity> T next(Class<T> cls) {
		return Robolectric.buildActivity(cls, started(cls)).setup().get();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A finger pulling the view down from its top edge and letting go. */
	static void pullDown(View view) {
		long t = SystemClock.uptimeMillis();
		float y = 5;
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(t, t, action, 50, y, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
			y += 300;
		}
		ShadowLooper.idleMainLooper();
	}

	/** Whether the user file that the app reads at start holds this user (null: no user). */
	static boolean cached(String userName) {
		UserInfo user = ConfigCache.getInstance().loadUserInfo();
		return userName == null ? user == null : user != null && userName.equals(user.userName);
	}

	static String toast() {
		ShadowLooper.idleMainLooper();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Sends one request through ApiService (as the screens do) and gives back the parsed reply. */
	static <T> T call(Consumer<ResultCallback> request) throws Exception {
		Object[] reply = new Object[2];
		request.accept((requestCode, resultCode, message, holder) -> {
			reply[0] = resultCode + " " + message;
			reply[1] = holder == null ? null : holder.getValue();
		});
		TestServer.waitUntil(() -> reply[0] != null);
		assertTrue(String.valueOf(reply[0]), String.valueOf(reply[0]).startsWith("2000 "));
		@SuppressWarnings("unchecked")
		T value = (T) reply[1];
		return value;
	}

	/**
	 * Mine's login button, then phone, "get code", the code the server sent, "log in"; the login screen closes and
	 * the gift page for the user's coupons opens.
	 */
	static LoginActivity login(SqMainActivity main, String phone) throws Exception {
		main.findViewById(R.id.loginBtn).performClick();
		LoginActivity login = HomeUi.login(phone);
		// the login broadcast opens the new user's coupon gift page
		started(PushActivityActivity.class);
		return login;
	}
}
