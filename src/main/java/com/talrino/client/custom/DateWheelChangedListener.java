/*
 * Handles a day wheel change by storing the chosen index and date on the ReserDateTimeView, then
 * refilling its time wheel to match that day.
 */
package com.talrino.client.custom;

import com.eltelio.frame.custom.datetime.OnWheelChangedListener;
import com.eltelio.frame.custom.datetime.WheelView;

class DateWheelChangedListener implements OnWheelChangedListener {
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		int item = view.dayWheel.getCurrentItem();
		// The index comes from the wheel itself, not newValue. Picking the same index again, or an
		// index at or beyond count, changes nothing.
		if (item != view.selectedIndex && item < count) {
			view.selectedIndex = item;
			view.pickupDate = this.items[item];
			// The first day keeps the view's pickupType and timeSlots; every later day uses type
			// "1" with defaultTimeSlots.
			if (item == 0) {
				view.updateTimeWheel(view.pickupType, view.timeSlots);
				return;
			} 
			view.updateTimeWheel("1", view.defaultTimeSlots);
		}
	}

	DateWheelChangedListener(final ReserDateTimeView paramReserDateTimeView, final int paramInt,
			final String[] paramArrayOfString) {
		view = paramReserDateTimeView;
		count = paramInt;
		items = paramArrayOfString;
	}

	private final int count;
	private final String[] items;
	final ReserDateTimeView view;
}
