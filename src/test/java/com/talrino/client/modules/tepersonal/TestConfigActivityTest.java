/*
 * Toggles the two switches on the test config screen and checks that they reach the shared state.
 * The log switch sets forceLog in both Logger classes, and the environment switch moves
 * ApiConfig.CITY_LIST to TEST_BASE_URL and saves the choice in the "setting" preferences. A city
 * list call must still succeed in the test environment. The finally block clicks both switches
 * again, so later tests in the same run see BASE_URL and logging off.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.view.View;

import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.util.Logger;

@RunWith(RobolectricTestRunner.class)
public class TestConfigActivityTest extends MineTestSupport {

	@Test
	public void logAndTestEnvironmentSwitches() throws Exception {
		SqMainActivity main = openMine();
		assertEquals(View.VISIBLE, main.findViewById(R.id.testSettingLl).getVisibility());
		click(main, R.id.testSettingLl);
		TestConfigActivity page = next(TestConfigActivity.class);

		click(page, R.id.printLogLl);
		assertTrue(page.findViewById(R.id.printStatusIv).isSelected());
		// Two different Logger classes are checked, the app's own and the one in
		// com.eltelio.frame.util, and both flags must be set.
		assertTrue(Logger.forceLog && com.eltelio.frame.util.Logger.forceLog);

		click(page, R.id.testEnvLl);
		try {
			assertTrue(page.findViewById(R.id.testEnvStatusIv).isSelected());
			// CITY_LIST is built from the current base URL, so the switch must change it to the
			// test address.
			assertEquals(ApiConfig.TEST_BASE_URL + "area/city_list", ApiConfig.CITY_LIST);
			// the stand-in answers the test environment too
			List<?> cities = call(cb -> ApiService.getInstance().fetchCityList(1, cb));
			assertFalse(cities.isEmpty());
			// The choice is saved under key_setting_is_test_env, read here with a default of
			// false.
			assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE)
					.getBoolean("key_setting_is_test_env", false));
		} finally {
			// Clicking each switch again turns it back off, even when an assertion above has
			// failed.
			click(page, R.id.testEnvLl);
			click(page, R.id.printLogLl);
		}
		// After switching back, CITY_LIST must be built from BASE_URL again.
		assertEquals(ApiConfig.BASE_URL + "area/city_list", ApiConfig.CITY_LIST);
		assertFalse(Logger.forceLog);
	}
}
