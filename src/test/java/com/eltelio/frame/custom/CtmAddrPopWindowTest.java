/*
 * Drives the address pop-up window through three taps on its grid. Each tap replaces the grid's
 * items with the next level's names. The last tap writes the three picks, separated by spaces,
 * into the bound TextView and closes the window.
 */
package com.eltelio.frame.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.talrino.client.R;

@RunWith(RobolectricTestRunner.class)
public class CtmAddrPopWindowTest {

	private static void pick(GridView grid, int position) {
		// The row view comes from the grid's own adapter, so the click runs through the grid's
		// item listener as a real tap would, with the position also used as the id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	@Test
	public void provinceCityAndCountyAreReadFromTheArraysByName() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView address = new TextView(activity);
		activity.setContentView(address);
		CtmAddrPopWindow window = new CtmAddrPopWindow(activity, 3);
		window.setAddressTextView(address);
		window.showAsPullUp(address, 0, 0);
		GridView grid = (GridView) window.getContentView().findViewById(R.id.addressGridView);
		assertEquals("北京", grid.getAdapter().getItem(0).toString());

		pick(grid, 0);
		assertEquals("郊县", grid.getAdapter().getItem(1).toString());
		pick(grid, 1);
		assertEquals("延庆县", grid.getAdapter().getItem(1).toString());
		// After two of the three picks the window is still open; only the third pick closes it.
		assertTrue(window.isShowing());
		pick(grid, 1);
		assertEquals("北京 郊县 延庆县", address.getText().toString());
		assertFalse(window.isShowing());
	}
}
