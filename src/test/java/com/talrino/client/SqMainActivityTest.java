/*
 * Drives the main screen through whole user paths against the test server. The paths are the first
 * run's city pick, leaving that pick unmade, switching tabs, the double back press, a login that
 * brings a gift popup, and push broadcasts that open an order. Screens the app starts are read
 * back as intents with HomeUi.started and built by hand, and their results go back to the main
 * screen through receiveResult. HomeUi.openMain gives the later tests a main screen with a city
 * already picked.
 */
package com.talrino.client;

import static com.talrino.client.HomeUi.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.talrino.client.common.SqApplication;
import com.talrino.client.modules.common.LocCityListActivity;
import com.talrino.client.modules.common.PushActivityActivity;
import com.talrino.client.modules.tdshopcart.OrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class SqMainActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	@Test
	public void firstRunPicksACityAndHomeShowsIt() throws Exception {
		ActivityController<SqMainActivity> ctrl = Robolectric.buildActivity(SqMainActivity.class).setup();
		SqMainActivity main = ctrl.get();
		// With no city stored, the first intent the main screen starts is the city list.
		Intent next = started();
		// Pausing the main screen here and resuming it after the result follows the order Android
		// uses when a started screen returns.
		ctrl.pause();
		LocCityListActivity cities = Robolectric.buildActivity(LocCityListActivity.class, next).setup().get();
		ListView groups = (ListView) cities.findViewById(R.id.listView);
		TestServer.waitUntil(() -> HomeUi.find(groups, "北京市") != null);
		// the letter index brings that group into view
		assertNull(HomeUi.find(groups, "武汉市"));
		// A group far down the list has no child view until the index scrolls to it, which is why
		// the find just before returned null.
		HomeUi.find(cities.findViewById(R.id.titleGridView), "W").performClick();
		ShadowLooper.idleMainLooper();
		assertNotNull(HomeUi.find(groups, "武汉市"));
		HomeUi.find(cities.findViewById(R.id.titleGridView), "B").performClick();
		ShadowLooper.idleMainLooper();
		HomeUi.find(groups, "北京市").performClick();
		assertTrue(cities.isFinishing());
		// The city list's result code and data are handed back with the same intent that started
		// it.
		shadowOf(main).receiveResult(next, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		ctrl.resume();
		assertEquals("北京市", ((TextView) main.findViewById(R.id.leftTextTv)).getText().toString());
		assertFalse(main.isFinishing());
		// the names that a new address is sent with
		assertEquals("北京 北京市", SqApplication.provinceName + " " + SqApplication.cityDisplayName);
	}

	@Test
	public void leavingTheFirstCityListWithoutAPickClosesTheApp() {
		SqMainActivity main = Robolectric.buildActivity(SqMainActivity.class).setup().get();
		Intent next = started();
		LocCityListActivity cities = Robolectric.buildActivity(LocCityListActivity.class, next).setup().get();
		cities.findViewById(R.id.leftBtnIb).performClick();
		assertTrue(cities.isFinishing());
		// No data is passed back, since no city was picked, and on that result the main screen
		// finishes itself.
		shadowOf(main).receiveResult(next, shadowOf(cities).getResultCode(), null);
		assertTrue(main.isFinishing());
	}

	@Test
	public void tabsSwitchTheShownPage() {
		SqMainActivity main = HomeUi.openMain().get();
		View home = main.findViewById(R.id.mainTabHome), orders = main.findViewById(R.id.mainTabCart),
				mine = main.findViewById(R.id.mainTabUser);
		// tab_rb_d, tab_rb_e and tab_rb_a switch to the cart, user and home pages. Each check
		// pairs the page just shown with the page shown before it, which must now be hidden.
		main.findViewById(R.id.tab_rb_d).performClick();
		assertEquals(View.VISIBLE, orders.getVisibility());
		assertEquals(View.GONE, home.getVisibility());
		main.findViewById(R.id.tab_rb_e).performClick();
		assertEquals(View.VISIBLE, mine.getVisibility());
		assertEquals(View.GONE, orders.getVisibility());
		main.findViewById(R.id.tab_rb_a).performClick();
		assertEquals(View.VISIBLE, home.getVisibility());
		assertEquals(View.GONE, mine.getVisibility());

		// other screens come back to a tab with the extra tab_index
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SqMainActivity.class).putExtra("tab_index", 1);
		// A tab_index of 1 selects the cart page when the screen is created, without any tap.
		SqMainActivity again = Robolectric.buildActivity(SqMainActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.mainTabCart).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.mainTabHome).getVisibility());
	}

	@Test
	public void doubleBackLeavesForTheHomeScreen() {
		SqMainActivity main = HomeUi.openMain().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出Talrino", HomeUi.toast());
		assertNull(started());
		// A second press within a second starts the home-screen intent instead of finishing the
		// activity.
		main.dispatchKeyEvent(back);
		Intent home = started();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(main.isFinishing());

		// a second press more than 1 s later only warns again
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		main.dispatchKeyEvent(back);
		assertNull(started());
	}

	@Test
	public void loginOfAUserWithCouponsShowsTheGiftPopup() throws Exception {
		SqMainActivity main = HomeUi.openMain().get();
		FeatureNavigator.openLoginForResult(main, 201, null);
		// HomeUi.login enters the phone and the SMS code the server recorded, then waits until the
		// login screen finishes.
		HomeUi.login("13800000101");
		PushActivityActivity popup = HomeUi.next(PushActivityActivity.class);
		assertEquals(View.VISIBLE, popup.findViewById(R.id.redInfoPanel).getVisibility());
		// the new user's gift: coupons of 20 and 50
		assertEquals("70.00", ((TextView) popup.findViewById(R.id.redMoneyTv)).getText().toString());
		popup.findViewById(R.id.iKnowBtn).performClick();
		assertTrue(popup.isFinishing());

		// a later login brings no gift
		FeatureNavigator.openLoginForResult(main, 201, null);
		HomeUi.login("13800000101");
		// No started screen means the second login of the same phone brings no gift popup.
		assertNull(started());
	}

	@Test
	public void orderPushOpensTheOrder() {
		HomeUi.openMain();
		// A type 1 payload carries no order fields, and this broadcast starts no screen.
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.talrino.client")
				.putExtra(JPushInterface.EXTRA_MSG_ID, "7001")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"1\",\"MESSAGE_TYPE\":\"2\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		ShadowLooper.idleMainLooper();
		assertNull(started());

		// The same intent is sent again with a new message id and a type 2 payload that carries an
		// order id and number.
		push.putExtra(JPushInterface.EXTRA_MSG_ID, "7002")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"2\",\"ORDER_ID\":\"55\",\"ORDER_NO\":\"NO55\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		ShadowLooper.idleMainLooper();
		Intent order = started();
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("55", order.getStringExtra("order_id"));
		assertEquals("NO55", order.getStringExtra("order_no"));
		// The index must arrive explicitly set to 0; the default of -1 would show that it was
		// missing.
		assertEquals(0, order.getIntExtra("order_title_menu_index", -1));

		// a tapped notification brings up the main screen with the order extras
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.talrino.client")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"2\",\"MESSAGE_TYPE\":\"2\",\"ORDER_ID\":\"55\",\"ORDER_NO\":\"NO55\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(opened);
		ShadowLooper.idleMainLooper();
		Intent main = started();
		assertEquals(SqMainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("55", main.getStringExtra("order_id"));
	}
}
