/*
 * Tests the luxury goods list that opens from the first brand of the home strip. Picking a row
 * toggles it in a running count and total at the bottom, and picks on different category pages add
 * up. Confirm needs a login and at least one pick, then starts order submission with the picked
 * goods. The second test checks that a reply for a page the user has left stays off the shown
 * page.
 */
package com.talrino.client.modules.tahome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltelio.frame.custom.CtmListViewTest;
import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.custom.pulltorefresh.PullToRefreshListView;
import com.talrino.client.modules.tdshopcart.OrderSubmitActivity;

@RunWith(RobolectricTestRunner.class)
public class LuxuryListActivityTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	/** Taps the check icon of the goods row with that name. */
	private static void pick(LuxuryListActivity goods, String name) throws Exception {
		TestServer.waitUntil(() -> HomeUi.find(goods, name) != null);
		HomeUi.around(HomeUi.find(goods, name), R.id.addShopCartIv).performClick();
	}

	/** Home brand strip: the first brand. */
	private static LuxuryListActivity open() throws Exception {
		SqMainActivity main = HomeUi.openMain().get();
		TestServer.waitUntil(() -> main.findViewById(R.id.imgView) != null);
		((View) main.findViewById(R.id.imgView).getParent()).performClick();
		return HomeUi.next(LuxuryListActivity.class);
	}

	@Test
	public void pickLuxuryGoodsAndConfirm() throws Exception {
		LuxuryListActivity goods = open();
		TextView num = (TextView) goods.findViewById(R.id.numTv);
		TextView money = (TextView) ((View) num.getParent()).findViewById(R.id.moneyTv);

		// not logged in: confirm asks for a login first; then nothing picked gives its toast
		goods.findViewById(R.id.confirmBtn).performClick();
		HomeUi.login("13800000401");
		goods.findViewById(R.id.confirmBtn).performClick();
		assertEquals("你还没有选择商品！", HomeUi.toast());

		pick(goods, "手袋清洁保养");
		pick(goods, "手袋补色修复");
		assertEquals("2个", num.getText().toString());
		// With both bag items picked the total is 940.00; removing the second leaves 260.00, so
		// the second costs 680.00.
		assertEquals("940.00元", money.getText().toString());
		pick(goods, "手袋补色修复");
		assertEquals("1个", num.getText().toString());
		assertEquals("260.00元", money.getText().toString());
		// the second category's page
		HomeUi.find(goods, "鞋履").performClick();
		TestServer.waitUntil(() -> HomeUi.find(goods, "名鞋护理") != null);
		// pulled down, the page reloads and its header closes
		PullToRefreshListView pulled = (PullToRefreshListView) HomeUi.around(HomeUi.find(goods, "名鞋护理"), R.id.refreshListView);
		CtmListViewTest.drag(pulled, 50, 10, 60, 400);
		// The pick waits until the refresh ends, so it lands on the reloaded rows.
		TestServer.waitUntil(() -> !pulled.isRefreshing());
		pick(goods, "名鞋护理");
		// The count and total cover both pages: one bag item plus one pair of shoes, and 560.00 −
		// 260.00 gives 300.00 for the shoe item.
		assertEquals("2双", num.getText().toString());
		assertEquals("560.00元", money.getText().toString());

		goods.findViewById(R.id.confirmBtn).performClick();
		Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OrderSubmitActivity.class.getName(), order.getComponent().getClassName());
		HashMap<?, ?> picked = (HashMap<?, ?>) order.getSerializableExtra("buy_googs_list");
		// A HashMap has no fixed key order, so the keys are copied into a TreeMap to compare them
		// as a sorted list.
		assertEquals("[201, 211]", new TreeMap<Object, Object>(picked).keySet().toString());
	}

	@Test
	public void aReplyForAPageLeftMeanwhileStaysOffTheShownPage() throws Exception {
		LuxuryListActivity goods = open();
		TestServer.waitUntil(() -> HomeUi.find(goods, "手袋清洁保养") != null);
		PullToRefreshListView shown = (PullToRefreshListView) HomeUi.around(HomeUi.find(goods, "手袋清洁保养"), R.id.refreshListView);
		// The shown page's inner list and a row on it go in, with the tab to switch to, that tab's
		// row and the tab to return by.
		HomeUi.leaveAndReturn(goods, shown.getRefreshableView(), "手袋清洁保养", "鞋履", "名鞋护理", "包袋");
	}
}
