/*
 * Opens the agreement page and the usage-help page through FeatureNavigator, and checks each one's
 * header title and the URL its WebView was last asked to load.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.webkit.WebView;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest extends MineTestSupport {

	private static String loaded(Activity page) {
		// Robolectric's WebView shadow records the requested URL without fetching it, so this
		// assertion does not depend on the network.
		return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void agreementAndUsingHelpLoadTheirPages() throws Exception {
		SqMainActivity main = openMine();
		FeatureNavigator.openAgreement(main, null);
		AgreementActivity agreement = next(AgreementActivity.class);
		assertEquals("服务协议", text(agreement, R.id.centerTitle));
		assertEquals("http://www.baidu.com/", loaded(agreement));

		FeatureNavigator.openUsingHelp(main, null);
		MenuUsingHelpActivity help = next(MenuUsingHelpActivity.class);
		assertEquals("使用帮助", text(help, R.id.centerTitle));
		assertEquals("http://www.baidu.com/", loaded(help));
	}
}
