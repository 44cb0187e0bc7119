/*
 * Checks, under Robolectric, that the business-circle picker opened through the navigator shows
 * its header title and finishes when the left header button is pressed.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;

@RunWith(RobolectricTestRunner.class)
public class AddressAreaActivityTest extends MineTestSupport {

	@Test
	public void emptyBusinessCirclePageClosesOnBack() throws Exception {
		SqMainActivity main = openMine();
		// The null second argument gives the page nothing to start from, which is the empty case
		// the test name refers to.
		FeatureNavigator.openAddressArea(main, null);
		AddressAreaActivity page = next(AddressAreaActivity.class);
		assertEquals("选择商圈", text(page, R.id.centerTitle));
		click(page, R.id.leftBtnIb);
		assertTrue(page.isFinishing());
	}
}
