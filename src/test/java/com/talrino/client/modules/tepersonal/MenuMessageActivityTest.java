/*
 * Logs in and redeems a code through the API, which creates an account message. It then opens the
 * message list and checks both messages' order, text and unread icon. It also checks that a
 * pull-to-refresh brings them back marked read, and that the first item of a row's swipe menu
 * deletes that message.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.api.ApiService;
import com.talrino.client.custom.pulltorefresh.PullToRefreshSwipMenuListView;
import com.talrino.client.logic.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MenuMessageActivityTest extends MineTestSupport {

	private static View row(ListView list, int position) {
		// Positions skip any header views, so position 0 is the first message.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	private static String title(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.msg_title)).getText().toString();
	}

	private static int icon(ListView list, int position) {
		// Reads the resource id the icon drawable was created from, so read and unread icons can
		// be compared by id.
		return shadowOf(((ImageView) row(list, position).findViewById(R.id.msg_tip)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void messagesListedReadOnRefreshAndDeletedBySwipe() throws Exception {
		SqMainActivity main = openMine();
		login(main, "13866660001");
		// a redeemed code leaves an account message beside the welcome (system) message
		UserSession s = UserSession.getInstance();
		call(cb -> ApiService.getInstance().fetchCouponDetail(3, s.getAccountId(), s.getToken(), s.getDisplayName(),
				"HS2015", "1234", cb));

		click(main, R.id.myMsgLl);
		MenuMessageActivity page = next(MenuMessageActivity.class);
		PullToRefreshSwipMenuListView refresh = page.findViewById(R.id.refreshListView);
		ListView list = refresh.getRefreshableView();
		// Two messages are expected, with the account message listed before the system one.
		TestServer.waitUntil(() -> page.messageAdapter.getCount() == 2);
		assertEquals("账户消息", title(list, 0));
		assertEquals("系统消息", title(list, 1));
		assertTrue(((TextView) row(list, 0).findViewById(R.id.msg_info)).getText().toString().startsWith("兑换成功"));
		assertEquals(R.drawable.ic_msg_unread, icon(list, 0));

		// listed once, they come back read
		pullDown(refresh);
		// Waiting for isRefreshing to turn false makes sure the adapter holds the new reply before
		// the icon is read again.
		TestServer.waitUntil(() -> !refresh.isRefreshing());
		assertEquals(R.drawable.ic_msg_read, icon(list, 0));

		((ViewGroup) ((ViewGroup) row(list, 0)).getChildAt(1)).getChildAt(0).performClick();
		TestServer.waitUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		TestServer.waitUntil(() -> page.messageAdapter.getCount() == 1);
		// With the account message gone, the system message moves to position 0.
		assertEquals("系统消息", title(list, 0));
	}
}
