package com.talrino.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talrino.client.api.model.GoodsInfo;
import com.talrino.client.cache.ConfigCache;
import com.talrino.client.common.SqApplication;
import com.talrino.client.modules.tepersonal.LoginActivity;
import com.eltelio.frame.util.PreferenceStore;

/** What the Home-side tests do as a user: a city already picked, taps by text, SMS login. */
public final class HomeUi {
	private HomeUi() {
	}

	/** A city picked on an earlier run: stored as LocCityListActivity stores it, read as SqApplication reads it. */
	public static void cityPicked() {
		PreferenceStore s = new PreferenceStore(RuntimeEnvironment.getApplication(), "setting");
		s.putString("city_code", "330100");
		s.putString("city_name", "杭州市");
		SqApplication.cityCode = "330100";
		SqApplication.cityDisplayName = "杭州市";
	}

	/** The main screen of a fresh install with a city picked, Home tab loaded (stays behind the 3 s expiry gate). */
	public static ActivityController<SqMainActivity> openMain() {
		// ConfigCache is static and keeps an earlier test's files dir: let the app's start task
		// (AppInitTask, which reads and saves the cached user) end, then start from this test's (no cached user)
		try {
			Thread.sleep(100);
			TestServer.waitUntil(() -> Thread.getAllStackTraces().values().stream().noneMatch(
					st -> java.util.Arrays.toString(st).contains("com.eltelio.frame.task.")));
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		ConfigCache.getInstance().release();
		cityPicked();
		ActivityController<SqMainActivity> main = Robolectric.buildActivity(SqMainActivity.class).setup();
		ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
		return main;
	}

	/** The next activity the app started, as its intent. */
	public static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The activity the app started last, checked by class and built as Android would. */
	public static <T extends Activity> T next(Class<T> type) {
		return next(type, false);
	}

	/** The same; skipOthers: the screens the app started before it (a city picker, a gift page) are passed over. */
	public static <T extends Activity> T next(Class<T> type, boolean skipOthers) {
		Intent intent;
		do {
			intent = started();
		} while (skipOthers && !type.getName().equals(intent.getComponent().getClassName()));
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The latest toast: ToastUtils posts it to the main looper. */
	public static String toast() {
		ShadowLooper.idleMainLooper();
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	public static TextView find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return (TextView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	public static TextView find(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text);
	}

	/** The view with that id in the nearest of v and its parents that holds one. */
	public static View around(View v, int id) {
		while (v.findViewById(id) == null)
			v = (View) v.getParent();
		return v.findViewById(id);
	}

	/**
	 * From the shown goods page (its list holds shownItem) to the other category and back before
	 * the other page's reply is handled: the shown list is never handed the other page's goods,
	 * and the other page loads when it is shown again.
	 */
	public static void leaveAndReturn(Activity goods, AbsListView shownList, String shownItem, String otherCategory,
			String otherItem, String backCategory) throws InterruptedException {
		final ListAdapter adapter = shownList.getAdapter();
		final List<String> handed = new ArrayList<String>();
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				for (int i = 0; i < adapter.getCount(); i++)
					if (adapter.getItem(i) instanceof GoodsInfo)
						handed.add(((GoodsInfo) adapter.getItem(i)).name);
			}
		});
		find(goods, otherCategory).performClick();
		find(goods, backCategory).performClick();
		Thread.sleep(1000);
		TestServer.waitUntil(() -> handed.contains(shownItem));
		ShadowLooper.idleMainLooper();
		assertFalse(handed.contains(otherItem));
		find(goods, otherCategory).performClick();
		TestServer.waitUntil(() -> find(goods, otherItem) != null);
	}

	/** The Home menu's tile (the grid's cell) that shows this title. */
	public static View menuTile(Activity main, String title) {
		View v = find(main, title);
		while (!(v.getParent() instanceof android.widget.GridView))
			v = (View) v.getParent();
		return v;
	}

	/** Logs in on the login screen the app has just opened: phone, SMS code, login. */
	public static LoginActivity login(String phone) throws Exception {
		LoginActivity login = next(LoginActivity.class);
		login(login, phone);
		ShadowLooper.idleMainLooper();
		return login;
	}

	/** Logs in on this login screen: phone, "get code", the code the server sent, "log in". */
	public static void login(LoginActivity login, String phone) throws Exception {
		((TextView) login.findViewById(R.id.unameEtt)).setText(phone);
		// an earlier login's toast must not end the wait for this code
		org.robolectric.shadows.ShadowToast.reset();
		login.findViewById(R.id.verifyCodeBtn).performClick();
		TestServer.waitUntil(() -> "验证码发送成功！".equals(toast()));
		((TextView) login.findViewById(R.id.pwdEtt)).setText(TestServer.smsCode(phone));
		login.findViewById(R.id.loginBtn).performClick();
		TestServer.waitUntil(login::isFinishing);
	}
}
