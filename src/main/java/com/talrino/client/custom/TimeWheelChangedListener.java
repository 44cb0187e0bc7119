/*
 * Handles a time wheel change by storing the chosen slot string as the ReserDateTimeView's
 * pickupTime. Items at or past count are ignored.
 */
package com.talrino.client.custom;

import com.eltelio.frame.custom.datetime.OnWheelChangedListener;
import com.eltelio.frame.custom.datetime.WheelView;

class TimeWheelChangedListener implements OnWheelChangedListener {
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		int ii = view.timeWheel.getCurrentItem();
		if (ii >= count) {
			return;
		}
		view.pickupTime = items[ii];
		// When the value given at construction is "0", the pickup time is always cleared to an
		// empty string, whatever slot was picked.
		if ("0".equals(value)) {
			view.pickupTime = "";
		}
	}

	TimeWheelChangedListener(final ReserDateTimeView paramReserDateTimeView, final int paramInt, final String[] paramArrayOfString,
			final String paramString) {
		view = paramReserDateTimeView;
		count = paramInt;
		items = paramArrayOfString;
		value = paramString;
	}

	private final int count;
	private final String[] items;
	private final String value;
	final ReserDateTimeView view;
}
