/*
 * Receives callbacks from the WeChat SDK and closes itself as soon as any response arrives.
 * onCreate builds the IWXAPI and hands it the launching intent, onNewIntent hands it later
 * intents, and the SDK dispatches each to onReq or onResp on this activity. A tap anywhere on the
 * root view also closes the screen, and onResume/onPause bracket the page for analytics.
 */
package com.talrino.client.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.talrino.client.R;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.logic.AppKeys;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信接口页面
 * 
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	/**
	 * Created only in clear() during onCreate, so onNewIntent depends on onCreate having already
	 * run on this instance.
	 */
	private IWXAPI api;
	
	/**
	 * handler
	 */
	private Handler handler4 = new Handler();

	// =======================================================================
	// Override Methods
	// =======================================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxapi_result);
		Log.i("wxpay", "WXEntryActivity ---------------------------> onCreate");

		// clear() handles the launch intent right away, so a response that arrives with the launch
		// reaches onResp and finishes the activity.
		clear();
		refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.talrino.client.common.AnalyticsHelper.startPageWithName(this, this.getClass().getName());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.talrino.client.common.AnalyticsHelper.endPageWithName(this, this.getClass().getName());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent() calls return this newest intent
		// instead of the launch one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * 初始化微信接口并处理启动的Intent
	 */
	private void clear() {
		api = WXAPIFactory.createWXAPI(this, AppKeys.WX_APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void refresh() {
		// The whole root view acts as one tap target, handled in onClick.
		findViewByIdInActivity(this, R.id.rootView).setOnClickListener(this);
	}
	
	@Override
    public void onClick(final View v) {
    	switch (v.getId()) {
    	case R.id.rootView: {
    		
    		finish();
    		
    	} break;
    	default: break;
    	}
    	// The base class still receives every click, including the root-view tap that has just
    	// called finish().
    	super.onClick(v);
	}

	// =======================================================================
	// Interface Methods
	//
	// implements IWXAPIEventHandler
	// =======================================================================
	@Override
	public void onReq(final BaseReq req) {

	}

	@Override
	public void onResp(final BaseResp resp) {
		Log.i("wxpay", "WXEntryActivity ---------------------------> onResp");

		// Finishes whatever the response carries, since this screen only returns control to the
		// caller.
		finish();
	}
}
