/*
 * Splash screen. onCreate creates a WelcomeHandler and posts a WelcomeJumpTask to it after 3000
 * ms, while onResume and onPause report to the JPush interface. onDestroy drops all pending
 * callbacks on the handler, so the jump cannot run once the screen is gone. The handler must exist
 * before the delayed post, so the two init calls must keep their order.
 */
package com.talrino.client;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.talrino.client.base.BaseActivity;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WelcomeActivity extends BaseActivity {
	private Handler splashHandler;
	private final String tag = "WelcomeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		initUncaughtHandler();
		initProgressDialog(); // 启动页面停留时间
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this); 
	}

	@Override
	protected void onDestroy() {
		splashHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void refresh() {
	}

	void clear() {
	}
	
	private void initUncaughtHandler() {
		this.splashHandler = new WelcomeHandler(this);
	}
	
	private void initProgressDialog() {
		splashHandler.postDelayed(new WelcomeJumpTask(this), 3000);
	}
}
