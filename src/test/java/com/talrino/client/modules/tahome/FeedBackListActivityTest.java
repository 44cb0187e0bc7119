/*
 * Tests the feedback list, which asks for a login when nobody is logged in. Robolectric does not
 * pass results between activities, so result() hands each callee's result back to the list by
 * hand. The tests cover adding feedback, including the two input checks, then swiping a row to
 * delete it. They also cover a session that the server dropped, which makes a pull-to-refresh ask
 * for a new login, and a cancelled login, which closes the list.
 */
package com.talrino.client.modules.tahome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.TestServer;
import com.talrino.client.api.ApiService;
import com.talrino.client.modules.tepersonal.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class FeedBackListActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	/** More → 意见反馈: the list opens and, with nobody logged in, asks for a login. */
	private static ActivityController<FeedBackListActivity> openList() {
		MoreActivity more = MoreActivityTest.openMore();
		more.findViewById(R.id.feedbackLl).performClick();
		// The More screen's click only records an intent; building the list from it with setup()
		// runs creation and resume, which is where the login is requested.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(FeedBackListActivity.class, intent).setup();
	}

	/**
	 * receiveResult uses the callee's own intent to find the request that started it, so the
	 * caller's onActivityResult gets the matching request code with the callee's result code and
	 * data.
	 */
	private static void result(Activity caller, Activity callee) {
		shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}

	@Test
	public void submitListAndDeleteOwnFeedback() throws Exception {
		ActivityController<FeedBackListActivity> ctrl = openList();
		FeedBackListActivity list = ctrl.get();
		// The list is paused while another screen covers it and resumed after the result, as on a
		// device, so any reload on resume happens after the login result.
		ctrl.pause();
		LoginActivity login = HomeUi.login("13800000301");
		result(list, login);
		ctrl.resume();

		list.findViewById(R.id.submitBtn).performClick();
		ctrl.pause();
		FeedBackAddActivity add = HomeUi.next(FeedBackAddActivity.class);
		TextView text = (TextView) add.findViewById(R.id.feedbackInfoEtt);
		// An empty text gives the first toast. The next text has 9 characters, which the
		// more-than-10 rule rejects; the 11-character text after it passes.
		add.findViewById(R.id.submitComment).performClick();
		assertEquals("请输入意见内容", HomeUi.toast());
		text.setText("取件太慢了，不满意");
		add.findViewById(R.id.submitComment).performClick();
		assertEquals("请输入内容必须多于10个字符", HomeUi.toast());
		text.setText("取件太慢了，希望改进。");
		add.findViewById(R.id.submitComment).performClick();
		// The add screen closes only after the server accepts the feedback, so its result is read
		// after that.
		TestServer.waitUntil(add::isFinishing);
		result(list, add);
		ctrl.resume();
		assertEquals("提交意见反馈成功", HomeUi.toast());
		ListView rows = (ListView) list.findViewById(R.id.listView);
		TestServer.waitUntil(() -> HomeUi.find(rows, "取件太慢了，希望改进。") != null);
		// This user has posted nothing else, so the new feedback is the list's only row.
		assertEquals(1, rows.getAdapter().getCount());

		// swipe the row to the left and tap its delete item
		View row = rows.getChildAt(0);
		// The gesture presses at the row's vertical middle and moves from x 250 through 150 to 50,
		// a 200 px swipe left that opens the row's hidden menu, child 1 of the row.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 150, y, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y, 0));
		ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
		assertEquals(View.VISIBLE, menu.getVisibility());
		menu.getChildAt(0).performClick();
		// The delete goes to the server; the toast appears first, and the adapter empties once the
		// list reloads.
		TestServer.waitUntil(() -> "删除成功！".equals(HomeUi.toast()));
		TestServer.waitUntil(() -> rows.getAdapter().getCount() == 0);
	}

	@Test
	public void anExpiredSessionAsksForALoginAgain() throws Exception {
		ActivityController<FeedBackListActivity> ctrl = openList();
		FeedBackListActivity list = ctrl.get();
		LoginActivity login = HomeUi.login("13800000302");
		result(list, login);
		// the same user logs in on another phone: the server drops this session
		boolean[] done = new boolean[1];
		// Lambdas can capture only effectively final locals, so a one-element array serves as the
		// flag that each callback sets; it is cleared between the two calls.
		ApiService.getInstance().submitPlainRequest(1, "13800000302", "1", (a, b, c, d) -> done[0] = true);
		TestServer.waitUntil(() -> done[0]);
		done[0] = false;
		ApiService.getInstance().fetchUserInfo(2, "13800000302", TestServer.smsCode("13800000302"), "330100",
				(a, b, c, d) -> done[0] = true);
		TestServer.waitUntil(() -> done[0]);

		// pull the list down
		View scroll = list.findViewById(R.id.scrollView);
		long t = SystemClock.uptimeMillis();
		// The drag presses at y 10 and moves through 60 to 400, a 390 px pull that starts a
		// refresh; the refresh hits the server with the session it has dropped.
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 60, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
		TestServer.waitUntil(() -> "登录已失效，请重新登录".equals(HomeUi.toast()));
		// After the expired-session toast, the next started screen is a new login.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void leavingTheLoginClosesTheList() throws Exception {
		ActivityController<FeedBackListActivity> ctrl = openList();
		FeedBackListActivity list = ctrl.get();
		LoginActivity login = HomeUi.next(LoginActivity.class);
		// Cancelling the login returns a result without a login, and on that result the list
		// closes itself.
		login.findViewById(R.id.cancleBtn).performClick();
		result(list, login);
		assertTrue(list.isFinishing());
	}
}
