/*
 * Sends JPush broadcasts to the app and checks what its receiver does with them, and how the push
 * tag and alias follow the app start, login and logout. A custom message whose extra names an
 * order opens OrderDetailActivity with the order id and number, and is saved in MessageManager. A
 * message of another type is saved but opens nothing. A tapped notification with a MESSAGE_TYPE
 * opens SqMainActivity in a new task, and one without it opens nothing. JPushInterface's static
 * alias and tags are reset after each test, so values left by one test can't satisfy another's
 * checks.
 */
package com.talrino.client.logic.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.logic.UserSession;
import com.talrino.client.logic.message.MessageInfo;
import com.talrino.client.logic.message.MessageManager;
import com.talrino.client.modules.tdshopcart.OrderDetailActivity;
import com.talrino.client.modules.tepersonal.LoginActivity;
import com.talrino.client.modules.tepersonal.MenuSettingActivity;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

	@BeforeClass
	public static void server() throws Exception {
		TestServer.start();
	}

	@After
	public void clearPush() {
		JPushInterface.alias = null;
		JPushInterface.tags = null;
	}

	/**
	 * Builds a broadcast with the given action, message id and extra JSON; title and text are
	 * fixed, so each saved message has the same text.
	 */
	private static Intent push(String action, String msgId, String extra) {
		return new Intent(action).putExtra(JPushInterface.EXTRA_MSG_ID, msgId).putExtra(JPushInterface.EXTRA_TITLE, "订单")
				.putExtra(JPushInterface.EXTRA_MESSAGE, "您的订单已接单").putExtra(JPushInterface.EXTRA_EXTRA, extra);
	}

	@Test
	public void customMessageIsSavedAndOpensTheOrderAndATappedNotificationOpensTheMainScreen() throws Exception {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		SqMainActivity main = Robolectric.buildActivity(SqMainActivity.class).setup().get();
		// Drops the activities the main screen started during setup, so the next started activity
		// is the one the push opens.
		app.clearNextStartedActivities();

		// ORDER_ID and ORDER_NO in this extra must come back as the order_id and order_no extras
		// of the detail screen's intent.
		RuntimeEnvironment.getApplication().sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "1001",
				"{\"type\":\"2\",\"ORDER_ID\":\"88\",\"ORDER_NO\":\"NO88\",\"MESSAGE_TYPE\":\"1\",\"from\":\"order\"}"));
		// Runs the broadcast delivery queued on the main looper before the started activity is
		// read.
		ShadowLooper.idleMainLooper();
		Intent detail = app.getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("88", detail.getStringExtra("order_id"));
		assertEquals("NO88", detail.getStringExtra("order_no"));
		// Saving happens off the main thread, so the test waits for the unread count to reach one
		// before reading the saved message.
		TestServer.waitUntil(() -> MessageManager.getInstance().getUnreadCount() == 1);
		MessageInfo saved = MessageManager.getInstance().getOrderMessages().get(0);
		assertEquals("1001", saved.msgId);
		assertEquals("您的订单已接单", saved.msg);
		assertEquals("NO88", saved.orderNo);

		// another kind of message: listeners get it, nothing opens
		RuntimeEnvironment.getApplication().sendBroadcast(push(JPushInterface.ACTION_MESSAGE_RECEIVED, "1002",
				"{\"type\":\"1\",\"from\":\"privilege\"}"));
		ShadowLooper.idleMainLooper();
		assertNull(app.getNextStartedActivity());
		TestServer.waitUntil(() -> MessageManager.getInstance().getPrivilegeMessages().size() == 1);

		RuntimeEnvironment.getApplication().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "1001",
				"{\"MESSAGE_TYPE\":\"1\",\"ORDER_ID\":\"88\",\"ORDER_NO\":\"NO88\"}"));
		ShadowLooper.idleMainLooper();
		Intent open = app.getNextStartedActivity();
		assertEquals(SqMainActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("88", open.getStringExtra("order_id"));
		assertEquals("NO88", open.getStringExtra("order_no"));
		// The extra's default of -1 would mean it was never set; 0 is expected.
		assertEquals(0, open.getIntExtra("order_title_menu_index", -1));
		// FLAG_ACTIVITY_NEW_TASK is required when an activity is started from outside an activity.
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// a notification without a message type opens nothing
		RuntimeEnvironment.getApplication().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED, "1003",
				"{\"ORDER_ID\":\"88\"}"));
		ShadowLooper.idleMainLooper();
		assertNull(app.getNextStartedActivity());
		main.finish();
	}

	@Test
	public void tagsOnStartAndAliasFollowsLoginAndLogout() throws Exception {
		SqMainActivity main = Robolectric.buildActivity(SqMainActivity.class).setup().get();
		// the app's start task (AppInitTask) sets the tag, and the alias of nobody signed in
		TestServer.waitUntil(() -> Thread.getAllStackTraces().values().stream()
				.noneMatch(stack -> Arrays.toString(stack).contains("AppInitTask")));
		// The wait ends once no thread's stack shows AppInitTask, so the tag and alias it sets are
		// final when read here.
		assertEquals(Collections.singleton("order"), JPushInterface.tags);
		// NULL is the literal alias string used while nobody is signed in.
		assertEquals("NULL", JPushInterface.alias);

		FeatureNavigator.openLoginForResult(main, 201, null);
		Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The main screen may have started other activities first, so intents are taken until the
		// LoginActivity one turns up.
		while (!LoginActivity.class.getName().equals(in.getComponent().getClassName()))
			in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, in).setup().get();
		((EditText) login.findViewById(R.id.unameEtt)).setText("13700000021");
		// The success toast shows the server answered the code request before smsCode reads the
		// code.
		login.findViewById(R.id.verifyCodeBtn).performClick();
		TestServer.waitUntil(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) login.findViewById(R.id.pwdEtt)).setText(TestServer.smsCode("13700000021"));
		login.findViewById(R.id.loginBtn).performClick();
		// LoginActivity finishes once the login succeeds; by then the alias must be the new
		// account id.
		TestServer.waitUntil(login::isFinishing);
		assertEquals(UserSession.getInstance().getAccountId(), JPushInterface.alias);
		assertTrue(!"NULL".equals(JPushInterface.alias));

		FeatureNavigator.openSettings(main, null);
		MenuSettingActivity settings = Robolectric.buildActivity(MenuSettingActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		settings.findViewById(R.id.exit_account).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
		// The alias is checked with no wait, so logout must set it back to NULL during the click
		// itself.
		assertEquals("NULL", JPushInterface.alias);
		main.finish();
	}
}
