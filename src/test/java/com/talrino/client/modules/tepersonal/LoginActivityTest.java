/*
 * Covers the SMS-code login. It checks a successful login through the shared helper with Mine then
 * showing the phone, and the local checks on phone and code in the order they fire. It also checks
 * the 60-second resend countdown, a wrong code refused by TestServer, and the link to the
 * registration agreement.
 */
package com.talrino.client.modules.tepersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.widget.Button;

import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.logic.UserSession;
import com.talrino.client.modules.common.ProtocolDescActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends MineTestSupport {

	@Test
	public void smsCodeLogsInAndMineShowsTheUser() throws Exception {
		SqMainActivity main = openMine();
		LoginActivity login = login(main, "13811110001");

		// 201 is the result code the login page sets on success; main only sees it when the test
		// replays it below.
		assertEquals(201, shadowOf(login).getResultCode());
		assertEquals("13811110001", UserSession.getInstance().getUserName());
		// The wait comes before the replay, so the phone is cached by the time main handles the
		// result.
		TestServer.waitUntil(() -> cached("13811110001"));
		shadowOf(main).receiveResult(login.getIntent(), 201, null);
		click(main, R.id.tab_rb_e);
		// After the tab switch, the login button shows the phone number instead of its login
		// label.
		assertEquals("13811110001", text(main, R.id.loginBtn));
	}

	@Test
	public void checksPhoneAndCodeAndShowsTheServersRefusal() throws Exception {
		SqMainActivity main = openMine();
		click(main, R.id.loginBtn);
		LoginActivity login = next(LoginActivity.class);

		click(login, R.id.loginBtn);
		assertEquals("手机号和验证码不能为空", toast());
		// 2381111 fails the phone check. A valid number with an empty code then falls back to the
		// empty-fields message.
		type(login, R.id.unameEtt, "2381111");
		click(login, R.id.loginBtn);
		assertEquals("请输入正确的手机号码", toast());
		click(login, R.id.verifyCodeBtn);
		assertEquals("请输入正确的手机号码", toast());
		type(login, R.id.unameEtt, "13811110002");
		click(login, R.id.loginBtn);
		assertEquals("手机号和验证码不能为空", toast());

		// get code: the countdown starts at once
		Button codeBtn = login.findViewById(R.id.verifyCodeBtn);
		click(login, R.id.verifyCodeBtn);
		// The countdown shows 60s at once and the button stops taking clicks. Idling the main
		// looper for one second of fake time steps it to 59s.
		assertEquals("60s", codeBtn.getText().toString());
		assertFalse(codeBtn.isClickable());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("59s", codeBtn.getText().toString());
		TestServer.waitUntil(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));

		String code = TestServer.smsCode("13811110002");
		// Picks a code sure to differ from the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		type(login, R.id.pwdEtt, code.equals("000000") ? "111111" : "000000");
		click(login, R.id.loginBtn);
		TestServer.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(UserSession.getInstance().refreshPushState());
		// After the refusal the code field is cleared and the button is back to its idle label.
		assertEquals("", text(login, R.id.pwdEtt));
		assertEquals("登录", text(login, R.id.loginBtn));
	}

	@Test
	public void agreementLinkOpensTheRegistrationAgreement() throws Exception {
		SqMainActivity main = openMine();
		click(main, R.id.loginBtn);
		LoginActivity login = next(LoginActivity.class);
		click(login, R.id.serviceAgreementBtn);
		ProtocolDescActivity page = next(ProtocolDescActivity.class);
		// The agreement text arrives asynchronously, so the test waits for non-empty text before
		// checking its content.
		TestServer.waitUntil(() -> !text(page, R.id.textView).isEmpty());
		assertTrue(text(page, R.id.textView).contains("用户服务协议"));
	}
}
