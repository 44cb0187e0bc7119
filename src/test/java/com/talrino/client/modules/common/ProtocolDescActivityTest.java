/*
 * Checks that the protocol description screen shows the right title and content for three callers:
 * the login screen's agreement link, the coupon page's right button and a goods list's right
 * button. Each step opens the caller from the main activity, clicks its entry and takes the new
 * screen through HomeUi.next. The content arrives from the server after the screen is built, so
 * checks poll with TestServer.waitUntil. Text pages fill the text view and hide the web view; the
 * service page loads the web view and hides the text view.
 */
package com.talrino.client.modules.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.modules.tahome.LuxuryListActivity;
import com.talrino.client.modules.tepersonal.LoginActivity;
import com.talrino.client.modules.tepersonal.MenuMyCouponActivity;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDescActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	/**
	 * Reads the shared title bar's center text, which each protocol type sets to its own heading.
	 */
	private static String title(ProtocolDescActivity a) {
		return ((TextView) a.findViewById(R.id.centerTitle)).getText().toString();
	}

	@Test
	public void serviceTextsComeFromTheServer() throws Exception {
		SqMainActivity main = HomeUi.openMain().get();
		// type 1: the login screen's agreement link
		FeatureNavigator.openLoginForResult(main, 201, null);
		LoginActivity login = HomeUi.next(LoginActivity.class);
		login.findViewById(R.id.serviceAgreementBtn).performClick();
		ProtocolDescActivity agreement = HomeUi.next(ProtocolDescActivity.class);
		assertEquals("用户注册协议", title(agreement));
		TextView text = (TextView) agreement.findViewById(R.id.textView);
		// The text view is still empty when the screen opens and fills only after the server
		// replies, so an immediate assertion could fail; polling waits for the known opening
		// words.
		TestServer.waitUntil(() -> text.getText().toString().startsWith("用户服务协议"));
		// In text mode the web view stays hidden, so only one of the two content views is ever
		// visible.
		assertEquals(View.GONE, agreement.findViewById(R.id.webview).getVisibility());

		// type 3: the coupon page's right button
		FeatureNavigator.openCouponsForResult(main, 1, null);
		MenuMyCouponActivity coupons = HomeUi.next(MenuMyCouponActivity.class);
		coupons.findViewById(R.id.rightBtn).performClick();
		ProtocolDescActivity rules = HomeUi.next(ProtocolDescActivity.class);
		assertEquals("优惠券须知", title(rules));
		TextView rulesText = (TextView) rules.findViewById(R.id.textView);
		TestServer.waitUntil(() -> rulesText.getText().toString().startsWith("优惠券使用规则"));

		// type 4: "服务说明" on a goods list shows the server's page
		TestServer.waitUntil(() -> main.findViewById(R.id.imgView) != null);
		((View) main.findViewById(R.id.imgView).getParent()).performClick();
		HomeUi.next(LuxuryListActivity.class).findViewById(R.id.rightBtn).performClick();
		ProtocolDescActivity service = HomeUi.next(ProtocolDescActivity.class);
		assertEquals("服务说明", title(service));
		WebView web = (WebView) service.findViewById(R.id.webview);
		// Under Robolectric the web view only records the URL it was asked to load, and it stays
		// null until the server's reply arrives.
		TestServer.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/img/ECEFF1.png"));
		// In web mode the roles flip: the text view is hidden.
		assertEquals(View.GONE, service.findViewById(R.id.textView).getVisibility());
	}
}
