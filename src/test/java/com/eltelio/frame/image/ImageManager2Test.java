/*
 * Follows one image from the server into the disc cache and out again. Tapping a price row's head
 * shows its map. The image loader writes the file under AppConstants.IMAGE_CACHE_DIR, and the
 * settings screen's cache clearing, once confirmed in its dialog, deletes the file. Each step
 * waits with TestServer.waitUntil, because the replies and the download finish on other threads.
 */
package com.eltelio.frame.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.eltelio.frame.config.AppConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrino.client.FeatureNavigator;
import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.TestServer;
import com.talrino.client.api.model.PriceListInfo;
import com.talrino.client.modules.tahome.PriceListActivity;
import com.talrino.client.modules.tepersonal.MenuSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class ImageManager2Test {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	@Test
	public void priceMapLoadsFromTheServerIntoTheDiscCacheAndSettingsClearIt() throws Exception {
		// a plain screen opens them: a home screen left in front would show (and so reload) the same icons
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		FeatureNavigator.openPriceList(main, null);
		// Passing true skips any other screen the app started before the price list.
		PriceListActivity prices = HomeUi.next(PriceListActivity.class, true);
		ListView list = (ListView) prices.findViewById(R.id.listView);
		TestServer.waitUntil(() -> list.getChildCount() > 2);
		// the first price row: tap its head to show the map
		android.view.View row = list.getChildAt(1);
		ImageView map = (ImageView) row.findViewById(R.id.bcImgTv);
		Drawable placeholder = prices.getResources().getDrawable(R.drawable.iv_bg_default);
		row.findViewById(R.id.bcHeadLl).performClick();
		// Comparing constant states tells the downloaded image apart from the default background
		// drawable, so the wait does not end while the placeholder is shown.
		TestServer.waitUntil(() -> map.getDrawable() != null
				&& map.getDrawable().getConstantState() != placeholder.getConstantState());
		String url = ((PriceListInfo) list.getItemAtPosition(1)).imgurl;
		// The disc cache maps the row's image URL to a file, whose parent must be the configured
		// cache directory.
		File cached = ImageLoader.getInstance().getDiscCache().get(url);
		assertEquals(new File(AppConstants.IMAGE_CACHE_DIR), cached.getParentFile());
		TestServer.waitUntil(cached::exists);

		FeatureNavigator.openSettings(main, null);
		MenuSettingActivity settings = HomeUi.next(MenuSettingActivity.class, true);
		settings.findViewById(R.id.personalInfoCacheClear).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		String cleared = settings.getString(R.string.s_user_cache_clear_success);
		// The success toast marks the end of the clearing, so the file is checked only after it
		// appears.
		TestServer.waitUntil(() -> cleared.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists());
	}
}
