/*
 * Tests the shoe washing list opened from the home "洗鞋" tile, whose title is the refined shoe care
 * heading. Confirm needs a login and at least one pick. The grid reloads on a pull-down, and picks
 * on two category pages add up to one order. The second test checks that a reply for a page the
 * user has left stays off the shown page.
 */
package com.talrino.client.modules.tahome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.custom.pulltorefresh.PullToRefreshGridView;
import com.talrino.client.modules.tdshopcart.OrderSubmitActivity;

@RunWith(RobolectricTestRunner.class)
public class RefinementListActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}


	/** Home menu: 洗鞋. */
	private static RefinementListActivity open() throws Exception {
		// The home menu is filled by a server reply, so the test waits for the tile's text before
		// clicking it.
		SqMainActivity main = HomeUi.openMain().get();
		TestServer.waitUntil(() -> HomeUi.find(main, "洗鞋") != null);
		HomeUi.menuTile(main, "洗鞋").performClick();
		return HomeUi.next(RefinementListActivity.class);
	}

	@Test
	public void pickWashingGoodsAndConfirm() throws Exception {
		RefinementListActivity goods = open();
		// The title shows the category name, not the tile's label.
		assertEquals("精致鞋护", ((TextView) goods.findViewById(R.id.centerTitle)).getText().toString());
		TextView num = (TextView) goods.findViewById(R.id.numTv);
		TextView money = (TextView) ((View) num.getParent()).findViewById(R.id.moneyTv);

		goods.findViewById(R.id.confirmBtn).performClick();
		HomeUi.login("13800000501");
		goods.findViewById(R.id.confirmBtn).performClick();
		assertEquals("你还没有选择商品！", HomeUi.toast());

		TestServer.waitUntil(() -> HomeUi.find(goods, "运动鞋清洗") != null);
		// pull the grid down: it reloads the page
		PullToRefreshGridView grid = (PullToRefreshGridView) HomeUi.around(HomeUi.find(goods, "运动鞋清洗"), R.id.pullToRefreshGridView);
		long t = SystemClock.uptimeMillis();
		// The drag presses at y 10 and moves through 60 to 400, a 390 px pull.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 60, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
		// The refresh starts on the release, before any reply, so it reads true at once and then
		// clears when the reload ends.
		assertEquals(true, grid.isRefreshing());
		TestServer.waitUntil(() -> !grid.isRefreshing());

		// One sneaker item is picked, then the leather shoe tab loads its own page for the second
		// pick.
		HomeUi.around(HomeUi.find(goods, "运动鞋清洗"), R.id.addOrderIv).performClick();
		HomeUi.find(goods, "皮鞋").performClick();
		TestServer.waitUntil(() -> HomeUi.find(goods, "皮鞋清洗保养") != null);
		HomeUi.around(HomeUi.find(goods, "皮鞋清洗保养"), R.id.addOrderIv).performClick();
		// One pair from each page gives a count of 2 and a combined total of 65.00.
		assertEquals("2双", num.getText().toString());
		assertEquals("65.00元", money.getText().toString());

		goods.findViewById(R.id.confirmBtn).performClick();
		Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OrderSubmitActivity.class.getName(), order.getComponent().getClassName());
		HashMap<?, ?> picked = (HashMap<?, ?>) order.getSerializableExtra("buy_googs_list");
		// Each pick is a separate entry in the goods map, so two picks give two entries.
		assertEquals(2, picked.size());
	}

	@Test
	public void aReplyForAPageLeftMeanwhileStaysOffTheShownPage() throws Exception {
		RefinementListActivity goods = open();
		TestServer.waitUntil(() -> HomeUi.find(goods, "运动鞋清洗") != null);
		PullToRefreshGridView shown = (PullToRefreshGridView) HomeUi.around(HomeUi.find(goods, "运动鞋清洗"), R.id.pullToRefreshGridView);
		HomeUi.leaveAndReturn(goods, shown.getRefreshableView(), "运动鞋清洗", "皮鞋", "皮鞋清洗保养", "运动鞋");
	}
}
