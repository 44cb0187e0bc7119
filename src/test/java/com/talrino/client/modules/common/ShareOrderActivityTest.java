/*
 * Tests the order share sheet, reached by two paths. The first test logs in, reopens the main
 * screen with extras that mark a paid order, dismisses the popup that follows, and shares to the
 * WeChat moments target, which shows a success toast and closes the sheet. The second test opens
 * the sheet directly with an ActivityInfo that has only a title, so both a share target and the
 * cancel button just close it.
 */
package com.talrino.client.modules.common;

import static com.talrino.client.HomeUi.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.api.model.ActivityInfo;

@RunWith(RobolectricTestRunner.class)
public class ShareOrderActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	@Test
	public void sharePaidOrderToWeChat() throws Exception {
		SqMainActivity main = HomeUi.openMain().get();
		FeatureNavigator.openLoginForResult(main, 201, null);
		HomeUi.login("13800000601");
		// Logging in already starts the popup screen once, before any order is paid.
		assertEquals(PushActivityActivity.class.getName(), started().getComponent().getClassName()); // the coupon gift

		// a paid order brings the user back to the orders tab
		Bundle paid = new Bundle();
		paid.putInt("tab_index", 1);
		paid.putInt("order_title_menu_index", 0);
		paid.putBoolean("order_pay_result", true);
		paid.putString("order_no", "NO601");
		FeatureNavigator.openMainActivity(main, paid);
		// Under Robolectric a started intent is only recorded, so a fresh main activity is built
		// from it with setup(); its creation then sees the paid-order extras.
		Robolectric.buildActivity(SqMainActivity.class, started()).setup();
		// The popup starts only after a server reply. peekNextStartedActivity checks the queue
		// without removing the intent, so HomeUi.next can still take it.
		TestServer.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		PushActivityActivity popup = HomeUi.next(PushActivityActivity.class);
		// For a paid order the popup keeps its red info panel invisible.
		assertEquals(View.INVISIBLE, popup.findViewById(R.id.redInfoPanel).getVisibility());
		popup.findViewById(R.id.iKnowBtn).performClick();
		assertTrue(popup.isFinishing());

		ShareOrderActivity share = HomeUi.next(ShareOrderActivity.class);
		share.findViewById(R.id.shareToWXPyqTv).performClick();
		assertEquals("WEIXIN_CIRCLE 分享成功啦", HomeUi.toast());
		assertTrue(share.isFinishing());
	}

	@Test
	public void shareWithoutShareDataSaysSo() {
		SqMainActivity main = HomeUi.openMain().get();
		ActivityInfo info = new ActivityInfo();
		info.title = "订单完成，分享领红包";
		Bundle b = new Bundle();
		// Only the title is set, so the ActivityInfo passed under "serializable" carries no share
		// data for the sheet to use.
		b.putSerializable("serializable", info);
		FeatureNavigator.openShareOrder(main, b);
		ShareOrderActivity share = HomeUi.next(ShareOrderActivity.class);
		share.findViewById(R.id.shareToWXTv).performClick();
		// With no share data, tapping a target shows this toast and closes the sheet instead of
		// sharing.
		assertEquals("暂时无法晒单！", HomeUi.toast());
		assertTrue(share.isFinishing());

		// 取消 closes the sheet
		FeatureNavigator.openShareOrder(main, b);
		ShareOrderActivity cancelled = HomeUi.next(ShareOrderActivity.class);
		cancelled.findViewById(R.id.cancleBtn).performClick();
		assertTrue(cancelled.isFinishing());
	}
}
