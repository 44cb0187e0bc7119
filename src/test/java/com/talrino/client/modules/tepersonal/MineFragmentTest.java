/*
 * Checks the Mine tab's counters and entries. The counters show "暂无信息" when logged out, and zeros
 * for a new user once the tab is clicked again and the server answers. Paying an order raises the
 * spending total. Each entry that needs a user opens LoginActivity while logged out, and the test
 * settings entry needs no login. A last test reads SqMainReceiver's static listener list by
 * reflection and checks that recreating the main screen removes every old listener that belonged
 * to it.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.support.v4.app.Fragment;
import android.view.View;

import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.SqMainReceiver;
import com.talrino.client.TestServer;
import com.talrino.client.modules.tdshopcart.OrderUi;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends MineTestSupport {

	@Test
	public void countersFromTheServerAndMyOrders() throws Exception {
		SqMainActivity main = openMine();
		assertEquals("暂无信息", text(main, R.id.statisticsView2));
		login(main, "13844440001");
		// Clicking the Mine tab again reloads the counters from the server, so the test polls
		// until the text changes to "0".
		click(main, R.id.tab_rb_e);
		TestServer.waitUntil(() -> text(main, R.id.statisticsView2).equals("0"));
		assertEquals("0", text(main, R.id.statisticsView1));
		// 累计消费: a new user has paid nothing; then a shirt (15.00) paid
		assertEquals("¥0.00", text(main, R.id.statisticsView3));
		// Order "101" is paid by coupon, and the expected total below is ¥15.00.
		OrderUi.paidByCoupon(OrderUi.order("101"));
		// The tab is clicked again so the spending counter is fetched anew.
		click(main, R.id.tab_rb_e);
		TestServer.waitUntil(() -> text(main, R.id.statisticsView3).equals("¥15.00"));

		click(main, R.id.orderListLl);
		// The orders entry does not open a screen. It switches the main screen to the cart tab and
		// hides the Mine tab.
		assertEquals(View.VISIBLE, main.findViewById(R.id.mainTabCart).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.mainTabUser).getVisibility());
	}

	@Test
	public void everyEntryAsksALoggedOutUserToLogIn() throws Exception {
		SqMainActivity main = openMine();
		// started takes the next recorded start on each pass, so each entry is checked against its
		// own LoginActivity start and not a leftover one.
		for (int entry : new int[]{R.id.avatarIv, R.id.loginBtn, R.id.orderListLl, R.id.myMsgLl, R.id.myCouponLl,
				R.id.invitePrizesLl, R.id.myPrivateLl, R.id.addrLl, R.id.securityLl}) {
			click(main, entry);
			started(LoginActivity.class);
		}
		// the test settings entry needs no login
		click(main, R.id.testSettingLl);
		started(TestConfigActivity.class);
	}

	@Test
	public void aRecreatedMainScreenLeavesNoOldPageOnTheReceiver() throws Exception {
		// setup takes the screen through create, start and resume, so its pages register with the
		// receiver before the list is read.
		ActivityController<SqMainActivity> main = Robolectric.buildActivity(SqMainActivity.class).setup();
		// listeners is a private static field, so it is read with setAccessible and get(null).
		java.lang.reflect.Field field = SqMainReceiver.class.getDeclaredField("listeners");
		field.setAccessible(true);
		List<?> listeners = (List<?>) field.get(null);
		List<Object> before = new ArrayList<Object>();
		// Collects only this screen and the fragments attached to it. Listeners from screens built
		// by other tests are left out.
		for (Object listener : listeners)
			if (listener == main.get() || listener instanceof Fragment && ((Fragment) listener).getActivity() == main.get())
				before.add(listener);
		// a configuration change: the screen and its pages are built anew
		main.recreate();
		for (Object listener : before)
			assertFalse(listeners.contains(listener));
	}
}
