/*
 * Opens the hidden test screen with six taps on the settings screen's test entry. It then runs the
 * screen's actions: adding a goods, search, circle and message history entry, requesting a check
 * code, a speech result and an Alipay payment. The search count is taken before the add, so the
 * check holds whatever earlier tests stored.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.api.ApiClient;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.logic.circlehistory.CircleHistoryManager;
import com.talrino.client.logic.g.SearchHistoryManager;
import com.talrino.client.logic.goods.GoodHistoryManager;
import com.talrino.client.logic.message.MessageInfo;
import com.talrino.client.logic.message.MessageDao;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest extends MineTestSupport {

	@Test
	public void sixTapsOpenTheTestScreenAndItsActionsRun() throws Exception {
		SqMainActivity main = openMine();
		FeatureNavigator.openSettings(main, null);
		MenuSettingActivity settings = next(MenuSettingActivity.class);
		// Each click runs the main looper, and TestActivity is started only after the sixth tap.
		for (int i = 0; i < 6; i++) {
			click(settings, R.id.test);
		}
		TestActivity page = next(TestActivity.class);

		// Counting before the add keeps the check below valid whatever search history already
		// exists.
		int searches = SearchHistoryManager.getInstance().getAll().size();
		click(page, R.id.db_history_add);
		click(page, R.id.search_history_add);
		click(page, R.id.circle_history_add);
		click(page, R.id.message_add);
		// The added goods history entry is expected at index 0 of the list.
		assertEquals("history", GoodHistoryManager.getInstance().getAll().get(0).name);
		assertEquals(searches + 1, SearchHistoryManager.getInstance().getAll().size());
		assertEquals("XXXX位置", CircleHistoryManager.getInstance().getRecords().get(0).title);
		boolean saved = false;
		for (MessageInfo m : MessageDao.getInstance().queryUnread()) {
			// The or-assignment makes saved true if any unread message has id "1" and body "info",
			// wherever it sits in the list.
			saved |= "1".equals(m.msgId) && "info".equals(m.msg);
		}
		assertTrue(saved);

		click(page, R.id.getCheckCode);
		// The toast joins the result code and the server's message, as in "2000 - 验证码已发送".
		TestServer.waitUntil(() -> "2000 - 验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		click(page, R.id.speecher);
		// The speech action's toast ends right after the arrow, with nothing after it.
		assertEquals("result -> ", toast());

		// 支付宝测试: the shipped test order goes to Alipay, which answers unpaid
		assertTrue(ApiClient.getInstance().getAlipayInfo().contains("total_fee="));
		click(page, R.id.alipay);
		TestServer.waitUntil(() -> "支付失败".equals(toast()));
	}
}
