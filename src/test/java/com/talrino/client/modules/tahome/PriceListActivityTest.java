/*
 * Tests the price list opened from the More screen. Once rows load, tapping a row's header shows
 * and hides its price image. When there is no network at opening, the network error view and its
 * text are shown.
 */
package com.talrino.client.modules.tahome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PriceListActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	@Test
	public void priceRowsToggleTheirPriceImage() throws Exception {
		MoreActivity more = MoreActivityTest.openMore();
		more.findViewById(R.id.priceListLl).performClick();
		PriceListActivity prices = HomeUi.next(PriceListActivity.class);
		TestServer.waitUntil(() -> HomeUi.find(prices, "奢侈品护理") != null);
		// The name text sits two levels below the row, so its grandparent is the row that holds
		// both the header and the image.
		View row = (View) HomeUi.find(prices, "奢侈品护理").getParent().getParent();
		View image = row.findViewById(R.id.bcImgTv);
		assertEquals(View.GONE, image.getVisibility());
		// Each header tap toggles the image: gone, visible, then gone again.
		row.findViewById(R.id.bcHeadLl).performClick();
		assertEquals(View.VISIBLE, image.getVisibility());
		row.findViewById(R.id.bcHeadLl).performClick();
		assertEquals(View.GONE, image.getVisibility());
	}

	@Test
	public void offlineShowsTheNetworkError() {
		MoreActivity more = MoreActivityTest.openMore();
		ConnectivityManager cm = (ConnectivityManager) more.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline; it is set before the price list
		// opens, so its first load already sees no network.
		shadowOf(cm).setActiveNetworkInfo(null);
		more.findViewById(R.id.priceListLl).performClick();
		PriceListActivity prices = HomeUi.next(PriceListActivity.class);
		assertEquals(View.VISIBLE, prices.findViewById(R.id.netErrorView).getVisibility());
		assertNotNull(HomeUi.find(prices, "无网络"));
	}
}
