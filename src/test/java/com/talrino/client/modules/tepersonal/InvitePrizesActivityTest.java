/*
 * Logs in and opens the invite page from Mine once the server has answered. It then checks the
 * invitation link shown, copying it with a long press, and sharing it. It also checks that the
 * page closes itself when started without an invitation.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;

@RunWith(RobolectricTestRunner.class)
public class InvitePrizesActivityTest extends MineTestSupport {

	@Test
	public void invitationFromTheServerSharedAndCopied() throws Exception {
		SqMainActivity main = openMine();
		login(main, "13855550001");
		click(main, R.id.invitePrizesLl);
		// The page is started after an asynchronous request, so the test polls for the started
		// intent before reading it.
		TestServer.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = started(InvitePrizesActivity.class);

		InvitePrizesActivity invite = Robolectric.buildActivity(InvitePrizesActivity.class, intent).setup().get();
		String link = text(invite, R.id.copyBtn);
		// The link must point at TestServer on the loopback address, with some port and a code of
		// M followed by digits. The link is passed as the failure message so a mismatch shows it.
		assertTrue(link, link.matches("http://127\\.0\\.0\\.1:\\d+/files/invite\\.html\\?code=M\\d+"));
		invite.findViewById(R.id.copyBtn).performLongClick();
		assertEquals("已复制到粘贴板", toast());
		ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(link, clipboard.getText().toString());

		click(invite, R.id.shareToWXPyqTv);
		// The toast names the share target, and the page finishes after sharing.
		assertEquals("WEIXIN_CIRCLE 分享成功啦", toast());
		assertTrue(invite.isFinishing());

		// no activity in the extra: nothing to share
		InvitePrizesActivity empty = Robolectric.buildActivity(InvitePrizesActivity.class, new Intent()).setup().get();
		assertEquals("暂时无法邀请好友！", toast());
		assertTrue(empty.isFinishing());
	}
}
