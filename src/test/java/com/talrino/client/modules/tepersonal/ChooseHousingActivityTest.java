/*
 * Starts the community picker for a result, checks its header label and its four local entries,
 * then taps one entry and reads back the value the page returned.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;

@RunWith(RobolectricTestRunner.class)
public class ChooseHousingActivityTest extends MineTestSupport {

	@Test
	public void communitiesFromTheLocalListAndThePickReturned() throws Exception {
		// no navigator method: it opens by its intent
		SqMainActivity main = openMine();
		// Request code 1 has no meaning here; the result is read from the page's shadow, not
		// delivered to main.
		main.startActivityForResult(new Intent(main, ChooseHousingActivity.class), 1);
		ChooseHousingActivity page = next(ChooseHousingActivity.class);
		// the header reads its label once
		assertEquals("当前小区：XX小区", text(page, R.id.currentBcTv));
		assertNull(HomeUi.find(page, "当前小区："));
		ListView list = page.findViewById(R.id.listView);
		int first = list.getHeaderViewsCount();
		// Header and footer rows are subtracted so only community rows are counted. Row first + 1
		// is therefore the second community.
		assertEquals(4, list.getAdapter().getCount() - first - list.getFooterViewsCount());
		View row = list.getAdapter().getView(first + 1, null, list);
		assertEquals("文鼎苑", ((TextView) row.findViewById(R.id.bcNameTv)).getText().toString());

		// Tapping the row's head area finishes the page with RESULT_OK and puts the community name
		// under the extra key "result".
		row.findViewById(R.id.bcHeadLl).performClick();
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals("文鼎苑", shadowOf(page).getResultIntent().getStringExtra("result"));
	}
}
