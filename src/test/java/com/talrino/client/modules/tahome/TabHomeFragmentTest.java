/*
 * Tests the Home tab of the main screen, filled by server replies: banner carousel, service menu,
 * brand strip and recommended item. home() waits until all four show before each test acts. The
 * tests cover changing the city from the title, banner auto play and taps, the brand strip opening
 * that brand's goods, the recommended item opening an order, menu tiles opening by service type
 * and a voice search that hears nothing. Taps are checked through the intent they record, read
 * with started().
 */
package com.talrino.client.modules.tahome;

import static com.talrino.client.HomeUi.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;

import org.junit.BeforeClass;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.common.SqApplication;
import com.talrino.client.modules.common.LocCityListActivity;
import com.talrino.client.modules.common.view.banner.DocIndicator;
import com.talrino.client.modules.tdshopcart.OrderSubmitActivity;

@RunWith(RobolectricTestRunner.class)
public class TabHomeFragmentTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	/** Loads the Home tab from the server stand-in until its three server-filled parts show. */
	private static SqMainActivity home(ActivityController<SqMainActivity> ctrl) throws Exception {
		SqMainActivity main = ctrl.get();
		java.util.function.BooleanSupplier loaded = () -> ((ViewPager) main.findViewById(R.id.foucs_pager)).getAdapter().getCount() > 0
				&& HomeUi.find(main, "洗衣") != null && main.findViewById(R.id.imgView) != null
				&& main.findViewById(R.id.recommonImgIv) != null;
		// the parts load on the app's timers too (its fragments' animations): let up to 1.5 s pass, behind the 3 s gate
		for (int step = 0; step < 75 && !loaded.getAsBoolean(); step++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		TestServer.waitUntil(loaded);
		return main;
	}

	@Test
	public void changeCityFromTheHomeTitle() throws Exception {
		ActivityController<SqMainActivity> ctrl = HomeUi.openMain();
		SqMainActivity main = home(ctrl);
		TextView left = (TextView) main.findViewById(R.id.leftTextTv);
		assertEquals("杭州市", left.getText().toString());
		left.performClick();
		// The main screen is paused while the city list covers it; on resume it reads the chosen
		// city again.
		ctrl.pause();
		LocCityListActivity cities = HomeUi.next(LocCityListActivity.class);
		TestServer.waitUntil(() -> HomeUi.find(cities, "北京市") != null);
		HomeUi.find(cities, "北京市").performClick();
		assertTrue(cities.isFinishing());
		// Picking a city stores its code in the application's static cityCode and closes the list.
		assertEquals("110100", SqApplication.cityCode);
		ctrl.resume();
		// The title shows the new city only after resume.
		assertEquals("北京市", left.getText().toString());
	}

	@Test
	public void bannerCarouselIsFilledFromTheServer() throws Exception {
		SqMainActivity main = home(HomeUi.openMain());
		ViewPager pager = (ViewPager) main.findViewById(R.id.foucs_pager);
		DocIndicator dots = (DocIndicator) main.findViewById(R.id.indicator);
		// The server sends two banners, so the pager and the indicator both count 2.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, dots.getTotal());
		pager.setCurrentItem(1);
		// Moving the pager also moves the indicator.
		assertEquals(1, dots.getCurrent());
		// auto play goes on from the last banner back to the first
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(0, pager.getCurrentItem());

		// a tap opens nothing: FeatureNavigator.handleStatusCode is empty
		main.findViewById(R.id.foucs_bg).performClick();
		assertNull(started());
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the network gone, the same tap shows the network toast instead.
		shadowOf(cm).setActiveNetworkInfo(null);
		main.findViewById(R.id.foucs_bg).performClick();
		assertEquals("网络不可用，请检查网络设置", HomeUi.toast());
	}

	@Test
	public void brandStripOpensTheLuxuryGoodsOfThatBrand() throws Exception {
		SqMainActivity main = home(HomeUi.openMain());
		View brand = (View) main.findViewById(R.id.imgView).getParent();
		assertEquals("香奈儿", ((TextView) brand.findViewById(R.id.textView)).getText().toString());
		// The brand strip shows the brand's name label under its image.
		assertEquals(View.VISIBLE, brand.findViewById(R.id.textView).getVisibility());
		brand.performClick();
		Intent intent = started();
		assertEquals(LuxuryListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("brand_id"));
		// Opened from the home strip, the goods list gets an empty menu id, unlike the "2" it gets
		// through the luxury tile's brand list.
		assertEquals("", intent.getStringExtra("home_menu_id"));
	}

	@Test
	public void recommendedItemGoesToTheOrderWithThatItem() throws Exception {
		SqMainActivity main = home(HomeUi.openMain());
		((View) main.findViewById(R.id.recommonImgIv).getParent()).performClick();
		Intent intent = started();
		assertEquals(OrderSubmitActivity.class.getName(), intent.getComponent().getClassName());
		HashMap<?, ?> goods = (HashMap<?, ?>) intent.getSerializableExtra("buy_googs_list");
		// The order holds only the recommended item, so the map has the single key 121.
		assertEquals("[121]", goods.keySet().toString());
	}

	@Test
	public void serviceMenuOpensByServiceType() throws Exception {
		SqMainActivity main = home(HomeUi.openMain());
		HomeUi.menuTile(main, "地毯清洗").performClick();
		// A tile for a service that is not open only shows a toast and starts no screen.
		assertEquals("暂未开通相关服务！", HomeUi.toast());
		assertNull(started());

		HomeUi.menuTile(main, "奢侈品护理").performClick();
		Intent intent = started();
		assertEquals(LuxuryBrandListActivity.class.getName(), intent.getComponent().getClassName());
		// The luxury tile passes its own menu id to the brand list.
		assertEquals("2", intent.getStringExtra("home_menu_id"));

		HomeUi.menuTile(main, "洗鞋").performClick();
		intent = started();
		assertEquals(RefinementListActivity.class.getName(), intent.getComponent().getClassName());
		// The shoe tile opens the refined list at menu index 4; the default of 0 would show a
		// missing extra as 0.
		assertEquals(4, intent.getIntExtra("key_menu_index", 0)); // 精致鞋护
	}

	@Test
	public void voiceSearchThatHearsNothingSaysSo() throws Exception {
		SqMainActivity main = home(HomeUi.openMain());
		main.findViewById(R.id.vioceInputBtn).performClick();
		// With no speech heard, the voice search button shows this toast.
		assertEquals("您好像什么都没说喔", HomeUi.toast());
	}
}
