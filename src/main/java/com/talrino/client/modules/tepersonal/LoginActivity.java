/*
 * Signs a user in from a phone number and a password field, and can ask the server to send a
 * verification code to that number. The login button calls clear(), which validates the input and
 * then either sends fetchUserInfo or takes the user info ApiClient already holds; on success both
 * paths end in onLoginSuccess. onResult tells the replies apart by loginRequestType and
 * verifyRequestType, and after a login reply it resets the button and the password field. A
 * successful login stores the user, calls finishWithResult with 201 and broadcasts refresh code
 * 104.
 */
package com.talrino.client.modules.tepersonal;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


import com.talrino.client.AppNavigator;
import com.talrino.client.R;
import com.talrino.client.FeatureNavigator;
import com.talrino.client.api.ApiClient;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.UserInfo;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.cache.ConfigCache;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.common.SqApplication;
import com.talrino.client.logic.UserSession;
import com.umeng.analytics.MobclickAgent;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.PhoneUtils;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

public class LoginActivity extends BaseActivity {
	private EditText       phoneEdit, passwordEdit;
	private Button         loginButton;
	private TextView       agreementButton;
	private final int      loginRequestType  = 1;
	private final int      verifyRequestType = 2;
	/**
	 * Package-visible countdown state, starting at 60; the verify-code button posts a
	 * CountdownRunnable on handler2.
	 */
	int                    countdownSeconds  = 60;
	Handler                handler2          = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sq_layout_login);
		refresh();

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.startPageWithName(this, this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.endPageWithName(this, this.getClass().getName());
	}

	@Override
	public void refresh() {
		attachContext(this);
		phoneEdit = (EditText) findViewByIdInActivity(this, R.id.unameEtt);
		// Both fields get a numeric input type, so the soft keyboard offers digits.
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		passwordEdit = (EditText) findViewByIdInActivity(this, R.id.pwdEtt);
		passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		loginButton = (Button) findViewByIdInActivity(this, R.id.loginBtn);
		loginButton.setOnClickListener(this);
		agreementButton = (TextView) findViewByIdInActivity(this,
				R.id.serviceAgreementBtn);
		agreementButton.setOnClickListener(this);
		findViewByIdInActivity(this, R.id.cancleBtn).setOnClickListener(
				this);
		findViewByIdInActivity(this, R.id.verifyCodeBtn).setOnClickListener(
				this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sends the phone number with the fixed argument "1"; the reply arrives in onResult under
	 * verifyRequestType.
	 */
	private void requestVerifyCode(String phoneNo) {
		ApiService.getInstance().submitPlainRequest(verifyRequestType, phoneNo,
				"1", this);
	}

	/**
	 * Checks run in this order: phone not empty, phone a valid number, password not empty. The
	 * first failure shows its toast and returns before any request is made. With no network the
	 * method returns without a request.
	 */
	private void clear() {
		final String unameStr = phoneEdit.getText().toString().trim();
		final String pwdStr = passwordEdit.getText().toString().trim();
		if (StringUtils.isEmpty(unameStr)) {
			ToastUtils.showShortToastRes(R.string.s_login_input_empty);
			return;
		} else if (!PhoneUtils.isPhoneNumber(unameStr)) {
			ToastUtils.showShortToastRes(R.string.input_phone_number);
			return;
		} else if (StringUtils.isEmpty(pwdStr)) {
			ToastUtils.showShortToastRes(R.string.s_login_input_empty);
			return;
		} else {
			if (NetworkUtil.isAvailable()) {
				// When serverLogin is true, the credentials go to the server and the button stays
				// disabled until onResult. Otherwise the user info already held by ApiClient is
				// used and no request is made.
				if (ApiConfig.serverLogin) {
					setLoginButtonState(R.string.btn_text_login_ing, false);
					ApiService.getInstance().fetchUserInfo(loginRequestType,
							unameStr, pwdStr, SqApplication.cityCode, this);
				} else {
					onLoginSuccess(ApiClient.getInstance().getLoginUserInfo());
					ToastUtils.showShortToast("登录成功");
				}
			}
		}

	}

	@Override
	public void onResult(int requestType, int resultCode, String resultMsg,
			ResultHolder holder) {
		switch (requestType) {
		case loginRequestType:
            // The password is cleared and the button re-enabled whatever the outcome, which undoes
            // the disabled state set in clear().
            passwordEdit.setText("");
			setLoginButtonState(R.string.btn_text_login, true);
			if (BaseModel.isAvailable(resultCode)) {
				UserInfo userInfo = (UserInfo) holder.getValue();
				// A success code with a null UserInfo goes no further, so the screen stays open.
				if (userInfo != null) {
					onLoginSuccess(userInfo);
				}

			} else if (resultMsg != null && !"".equals(resultMsg)) {
				ToastUtils.showShortToast(resultMsg);
			}
			break;
		case verifyRequestType:
			if (BaseModel.isAvailable(resultCode)) {
				ToastUtils.showShortToast("验证码发送成功！");
			} else if (resultMsg != null && !"".equals(resultMsg)) {
				ToastUtils.showShortToast(resultMsg);
			}
			break;
		// Request type -1 is handled apart from the two requests. Only resultCode 1 acts here: it
		// shows the timeout message and restores the button the way a login reply would.
		case -1:
			switch (resultCode) {
			case 1:
				passwordEdit.setText("");
				ToastUtils.showShortToastRes(R.string.error_requet_outtime);
				setLoginButtonState(R.string.btn_text_login, true);
				break;
			}
			break;
		}
	}

	/**
	 * Pressed, selected and clickable all follow isClickable, so passing false blocks further taps
	 * until a reply restores the button.
	 */
	private void setLoginButtonState(int resText, boolean isClickable) {
		loginButton.setText(resText);
		loginButton.setPressed(isClickable);
		loginButton.setSelected(isClickable);
		loginButton.setClickable(isClickable);
	}

	/**
	 * Stores the user in ConfigCache and UserSession before closing the screen, so code reacting
	 * to result 201 or broadcast 104 finds the session already set. Only the analytics sign-in
	 * checks userInfo for null. With cityCode 12 and userName "abc", the sign-in uses provider
	 * "CC_12" and id "12_abc".
	 */
	private void onLoginSuccess(UserInfo userInfo) {
		ConfigCache.getInstance().saveUserInfo(userInfo);
		UserSession.getInstance().setUserInfo(userInfo);
		UserSession.getInstance().login(userInfo);
		UserSession.getInstance().refreshPushState();
		if(userInfo!=null){
			MobclickAgent.onProfileSignIn("CC_" + SqApplication.cityCode,SqApplication.cityCode+"_"+StringUtils.nullToEmpty(userInfo.userName));
		}
		AppNavigator.finishWithResult(this, 201, null);
		Bundle b = new Bundle();
		b.putSerializable("serializable", userInfo);
		SqApplication.sendRefreshBroadcast(104, b);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancleBtn:
			finish();
			break;
		case R.id.verifyCodeBtn:
			Button btn = (Button) v;
			String unameStr = phoneEdit.getText().toString().trim();
			if (!PhoneUtils.isPhoneNumber(unameStr)) {
				ToastUtils.showShortToastRes(R.string.input_phone_number);
				return;
			}
			// The request is sent before the button is disabled, and the countdown runnable is
			// posted with no delay so it starts at once.
			requestVerifyCode(unameStr);
			btn.setClickable(false);
			handler2.postDelayed(new CountdownRunnable(this, btn), 0);

			break;
		case R.id.loginBtn:
			clear();
			break;
		case R.id.serviceAgreementBtn: // 用户协议
			Bundle b = new Bundle();
			// The key "protorol_desc_type" with value "1" is passed as is to the protocol page.
			b.putString("protorol_desc_type", "1");
            FeatureNavigator.openProtocolDesc(this, b);
			break;
		}
		super.onClick(v);
	}

    @Override
	public void finish() {
		super.finish();
		FeatureNavigator.closeActivity(activity);
	}
}
