/*
 * Opens the brand list from the home luxury-care tile, waits for the first brands, then uses the
 * letter index to bring the L group into view. Tapping a brand there starts the goods list with
 * that brand's id and the tile's menu id.
 */
package com.talrino.client.modules.tahome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.widget.ListView;

import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LuxuryBrandListActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	@Test
	public void pickALuxuryBrandFromTheLetterList() throws Exception {
		SqMainActivity main = HomeUi.openMain().get();
		TestServer.waitUntil(() -> HomeUi.find(main, "奢侈品护理") != null);
		HomeUi.menuTile(main, "奢侈品护理").performClick();
		LuxuryBrandListActivity brands = HomeUi.next(LuxuryBrandListActivity.class);
		ListView list = (ListView) brands.findViewById(R.id.listView);
		TestServer.waitUntil(() -> HomeUi.find(list, "巴宝莉") != null);
		// A ListView only creates rows that fit on screen, so the brand in the L group has no view
		// until the list scrolls to it.
		assertNull(HomeUi.find(list, "路易威登"));
		// the letter index brings that group into view
		HomeUi.find(brands.findViewById(R.id.titleGridView), "L").performClick();
		// The letter tap only posts the scroll; idling the main looper runs it and lays out the
		// rows, so the next find can see them.
		ShadowLooper.idleMainLooper();
		HomeUi.find(list, "路易威登").performClick();
		Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LuxuryListActivity.class.getName(), goods.getComponent().getClassName());
		// The menu id passed on is the tile's own ("2"), the same one the home test sees on the
		// intent that opens the brand list.
		assertEquals("2", goods.getStringExtra("brand_id"));
		assertEquals("2", goods.getStringExtra("home_menu_id"));
	}
}
