/*
 * Checks the pickup-time picker, OrderDateViewActivity, from two sides. After a login, the home
 * screen's recommended item opens OrderSubmitActivity, whose reservation button starts the picker.
 * Choosing the second day and second time slot returns result code 106 with the pickup type and
 * time. Fed back to the order screen, that result shows up as the pickup date and time. Opened
 * directly with a single slot of today that has already ended, the picker refuses with a toast and
 * stays open until cancelled.
 */
package com.talrino.client.modules.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltelio.frame.custom.datetime.WheelView;
import com.talrino.client.FeatureNavigator;
import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.modules.tdshopcart.OrderSubmitActivity;

@RunWith(RobolectricTestRunner.class)
public class OrderDateViewActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	@Test
	public void pickATimeTomorrowForTheOrder() throws Exception {
		SqMainActivity main = HomeUi.openMain().get();
		FeatureNavigator.openLoginForResult(main, 201, null);
		HomeUi.login("13800000701");
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the coupon gift
		// The recommended item's image exists only once the home data has arrived, so the test
		// waits for it; its parent view is what takes the click.
		TestServer.waitUntil(() -> main.findViewById(R.id.recommonImgIv) != null);
		((View) main.findViewById(R.id.recommonImgIv).getParent()).performClick();
		OrderSubmitActivity order = HomeUi.next(OrderSubmitActivity.class);

		order.findViewById(R.id.reserCheckButton).performClick();
		// peek leaves the picker's intent queued: it is kept to send the result back, and is still
		// there for HomeUi.next.
		TestServer.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent pickerIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		OrderDateViewActivity picker = HomeUi.next(OrderDateViewActivity.class);
		((WheelView) picker.findViewById(R.id.dayWheelView)).setCurrentItem(1);
		((WheelView) picker.findViewById(R.id.timeWheelView)).setCurrentItem(1);
		picker.findViewById(R.id.confirmBtn).performClick();
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(106, shadowOf(picker).getResultCode());
		assertEquals("1", result.getStringExtra("key_order_pickup_type"));
		assertEquals("11:00-13:00", result.getStringExtra("key_order_pickup_time"));

		// Delivers the picker's result to the order screen with the recorded intent as the
		// request; the order screen must then show the combined datetime extra.
		shadowOf(order).receiveResult(pickerIntent, 106, result);
		assertEquals(result.getStringExtra("key_order_pickup_datetime"),
				((TextView) order.findViewById(R.id.reserTimeTv)).getText().toString());
	}

	@Test
	public void aTimeOfTodayThatHasPassedIsRefused() {
		SqMainActivity main = HomeUi.openMain().get();
		Calendar now = Calendar.getInstance();
		// end is one minute before now, in minutes since midnight, and never below 0. At 14:05 it
		// is 844, so the slot reads 00:00-14:04 and has already ended.
		int end = Math.max(0, now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) - 1);
		Bundle b = new Bundle();
		b.putStringArray("key_pickup_time_array", new String[] { String.format("00:00-%02d:%02d", end / 60, end % 60) });
		// The today flag, value 1, is what the test relies on to make the picker check the slot
		// against the clock.
		b.putString("key_is_today_pickup", "1");
		FeatureNavigator.openOrderDateViewForResult(main, 106, b);
		OrderDateViewActivity picker = HomeUi.next(OrderDateViewActivity.class);
		picker.findViewById(R.id.confirmBtn).performClick();
		// The refusal comes as a toast and leaves the picker open; only cancel finishes it.
		assertEquals("今日预约时间已结束，请重新选择时间", HomeUi.toast());
		assertFalse(picker.isFinishing());
		picker.findViewById(R.id.cancleBtn).performClick();
		assertTrue(picker.isFinishing());
	}
}
