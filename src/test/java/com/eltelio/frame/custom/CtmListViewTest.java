/*
 * Pulls the city list, a CtmListView, down by touch and checks its pull-to-refresh header: a short
 * pull snaps back, and a long pull calls the screen's refresh. The list is reached as on a first
 * run, through the main screen starting the city list, and it loads from the server that
 * @BeforeClass starts. The network is removed before the long pull so the reload fails with the
 * error view shown. It is then restored, and the retry button brings the list back. drag() is
 * public and is also used by the wheel test.
 */
package com.eltelio.frame.custom;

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

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.modules.common.LocCityListActivity;

@RunWith(RobolectricTestRunner.class)
public class CtmListViewTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	/** A finger put down at y0, moved through ys and lifted. */
	public static void drag(View v, float x, float y0, float... ys) {
		// Each move comes 100 ms after the last, and the lift comes 1000 ms after the last move,
		// so the gesture is slow. The looper is idled afterwards so that posted snap-back and
		// refresh work runs before the caller checks anything.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
		for (float y : ys) {
			t += 100;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		t += 1000;
		// The lift repeats the last y, so it adds no distance; ys must hold at least one value or
		// this index fails.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void pullingTheCityListDownReloadsIt() throws Exception {
		// the main screen opens the city list while no city is chosen
		Robolectric.buildActivity(SqMainActivity.class).setup();
		LocCityListActivity cities = Robolectric.buildActivity(LocCityListActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		CtmListView list = (CtmListView) cities.findViewById(R.id.listView);
		TestServer.waitUntil(() -> list.isShown() && list.getCount() > 3);
		// The header is the first child of the list's first row.
		View header = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
		View netError = cities.findViewById(R.id.netErrorView);

		ConnectivityManager cm = (ConnectivityManager) cities.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		drag(list, 50, 10, 20); // a short pull snaps back without reloading
		assertEquals(0, header.getLayoutParams().height);
		assertTrue(list.isShown());
		drag(list, 50, 10, 100, 200, 300, 400, 500);
		// the screen's onRefresh closes the header and reloads: offline, that shows the network error
		assertEquals(0, header.getLayoutParams().height);
		assertEquals(View.VISIBLE, netError.getVisibility());
		assertFalse(list.isShown());

		shadowOf(cm).setActiveNetworkInfo(online);
		netError.findViewById(R.id.retryBtn).performClick();
		TestServer.waitUntil(list::isShown);
	}
}
