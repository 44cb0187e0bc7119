/*
 * Opens the order date picker through FeatureNavigator and drags its day and time WheelViews by
 * touch with CtmListViewTest.drag. It checks each wheel's current item and the strings of the
 * ReserDateTimeView that the wheels feed. The expected date is computed from today's calendar, so
 * the check holds on any day. draw() renders a wheel onto a bitmap of its own size, which needs
 * the wheel to be laid out first.
 */
package com.eltelio.frame.custom.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.eltelio.frame.custom.CtmListViewTest;
import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.custom.ReserDateTimeView;
import com.talrino.client.modules.common.OrderDateViewActivity;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	@Test
	public void draggingTheWheelsPicksTheDayAndTheTime() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		FeatureNavigator.openOrderDateViewForResult(from, 105, null);
		OrderDateViewActivity picker = Robolectric.buildActivity(OrderDateViewActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		ReserDateTimeView dateView = (ReserDateTimeView) picker.findViewById(R.id.dateView);
		WheelView days = (WheelView) picker.findViewById(R.id.dayWheelView);
		WheelView times = (WheelView) picker.findViewById(R.id.timeWheelView);
		assertEquals(0, days.getCurrentItem());
		assertEquals("09:00-11:00", dateView.getPickupTimeStr());
		// drawn again, the rows reuse their views
		draw(days);
		draw(days);

		// up by a row: the day after tomorrow
		CtmListViewTest.drag(days, 20, 120, 100, 60);
		// A second of looper time lets the wheel's settling scroll end on a whole row.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1, days.getCurrentItem());
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 2);
		// Calendar months are zero-based, hence the +1, and both fields are padded to two digits,
		// so the second of March gives 03-02.
		String date = String.format("%02d-%02d", day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
		assertTrue(dateView.getDateTimeStr().endsWith(date + " 09:00-11:00"));
		assertEquals("1", dateView.getPickupDateType());
		draw(days);

		// far up: the wheel stops at the last slot
		CtmListViewTest.drag(times, 20, 150, 100, 0, -300, -600);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The drag runs far past the top, so the wheel stops at its last item, index 5.
		assertEquals(5, times.getCurrentItem());
		assertEquals("19:00-21:00", dateView.getPickupTimeStr());
		assertTrue(dateView.getDateTimeStr().endsWith(date + " 19:00-21:00"));
	}

	private static void draw(WheelView wheel) {
		assertTrue(wheel.getWidth() > 0);
		wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)));
	}
}
