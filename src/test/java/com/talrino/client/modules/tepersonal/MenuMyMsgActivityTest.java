/*
 * Sends two push messages through the app's broadcast path and follows them to the screens. It
 * waits until MessageManager holds both, then checks the Mine badge. It then opens the message
 * list, opens a message so it is marked read, and clears the delivery tab. The helpers share one
 * flow. push broadcasts and runs the main looper, stored polls the manager's two lists, loaded
 * waits out the tab's delayed list, and shown reads a row from the page's adapter.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.talrino.client.AppNavigator;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.logic.message.MessageInfo;
import com.talrino.client.logic.message.MessageManager;

@RunWith(RobolectricTestRunner.class)
public class MenuMyMsgActivityTest extends MineTestSupport {

	/** A JPush custom message as the push service broadcasts it. */
	private static void push(String id, String title, String from) {
		// The intent carries a category, an id, a title, a body made from the title plus a fixed
		// suffix, and an EXTRA_EXTRA JSON string with a "from" field. The test later finds the
		// FROM_PRIVILEGE message on the first tab and the FROM_ORDER message on the delivery tab.
		// The row text checked further down expects exactly title + "的内容".
		Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.talrino.client")
				.putExtra(JPushInterface.EXTRA_MSG_ID, id).putExtra(JPushInterface.EXTRA_TITLE, title)
				.putExtra(JPushInterface.EXTRA_MESSAGE, title + "的内容").putExtra(JPushInterface.EXTRA_EXTRA, "{\"from\":\"" + from + "\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		// Idling the main looper runs the receivers' queued work. The test still polls with
		// waitUntil afterwards, because storing the message may finish later.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Searches both manager lists, so a message counts as stored whichever list its "from" value
	 * sends it to. Calling equals on the argument keeps a stored message with a null title from
	 * throwing.
	 */
	private static boolean stored(String title) {
		for (MessageInfo m : MessageManager.getInstance().getPrivilegeMessages()) {
			if (title.equals(m.title)) {
				return true;
			}
		}
		for (MessageInfo m : MessageManager.getInstance().getOrderMessages()) {
			if (title.equals(m.title)) {
				return true;
			}
		}
		return false;
	}

	/** The tab's list is read on a background thread and shown 600 ms later. */
	private static void loaded() throws InterruptedException {
		// The sleep gives the background read time to finish. Idling 700 ms of looper time then
		// runs the display step posted 600 ms ahead, with 100 ms to spare.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
	}

	private static MessageInfo shown(MenuMyMsgActivity page, int position) {
		return (MessageInfo) page.msgAdapter.getItem(position);
	}

	@Test
	public void pushedMessagesStoredShownReadAndCleared() throws Exception {
		push("9001", "优惠一", MessageInfo.FROM_PRIVILEGE);
		push("9002", "配送一", MessageInfo.FROM_ORDER);
		TestServer.waitUntil(() -> stored("优惠一") && stored("配送一"));
		// Mine's badge shows the unread count until its message entry is opened
		SqMainActivity main = openMine();
		// Runs main-looper tasks due within the next 100 ms so the badge shows the two stored
		// messages before it is read.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals("2", text(main, R.id.user_msg_count));
		login(main, "13866660101");
		click(main, R.id.myMsgLl);
		started(MenuMessageActivity.class);
		// Opening the message entry must hide the badge entirely (GONE), not just set it to zero.
		assertEquals(View.GONE, main.findViewById(R.id.user_msg_count).getVisibility());

		AppNavigator.openMessages(main, null);
		MenuMyMsgActivity page = next(MenuMyMsgActivity.class);
		loaded();
		// The pushed message is expected in the last adapter row. If the list order changes, this
		// index has to change with it.
		int last = page.msgAdapter.getCount() - 1;
		assertEquals("优惠一", shown(page, last).title);
		assertEquals(View.VISIBLE, page.findViewById(R.id.rightBtn).getVisibility());

		// Builds the row view straight from the adapter with no convertView or parent, so its text
		// and click handler can be checked without a laid-out list.
		View row = page.msgAdapter.getView(last, null, null);
		assertEquals("优惠一的内容", ((TextView) row.findViewById(R.id.msg_info)).getText().toString());
		// Clicking the row shows the toast at once. The read flag is set separately, so the loop
		// below polls until the stored message reports isRead.
		row.performClick();
		assertEquals("进入优惠消息页面", toast());
		TestServer.waitUntil(() -> {
			for (MessageInfo m : MessageManager.getInstance().getPrivilegeMessages()) {
				if ("优惠一".equals(m.title)) {
					return m.isRead();
				}
			}
			return false;
		});

		// Switching tabs starts a new delayed load, so loaded runs again before the delivery list
		// is read.
		click(page, R.id.rb_delivery_msg);
		loaded();
		assertEquals("配送一", shown(page, page.msgAdapter.getCount() - 1).title);

		click(page, R.id.rightBtn);
		// Clicking the clear button only shows a confirm dialog. The clear happens when its
		// positive button is clicked, and by the time the toast is read the order list is already
		// empty.
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		assertEquals("成功", toast());
		assertTrue(MessageManager.getInstance().getOrderMessages().isEmpty());
		// the emptied tab: no rows, the no-data view instead of 正在加载
		loaded();
		assertEquals(0, page.msgAdapter.getCount());
		assertTrue(page.findViewById(R.id.dataErrorView).isShown());
	}
}
