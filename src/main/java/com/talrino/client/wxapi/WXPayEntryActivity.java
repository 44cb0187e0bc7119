/*
 * Receives WeChat payment results and sends the user back to the order list on the main screen.
 * onCreate registers with MyReceiver, builds the IWXAPI and handles the launching intent.
 * onNewIntent handles later intents, and the SDK calls onResp with the result. onResp reads the
 * pending order details from the static PayCache fields, so those must be filled before payment
 * starts. onDestroy removes the MyReceiver registration.
 */
package com.talrino.client.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.api.model.OrderInfo;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.base.MessageResultCallback;
import com.talrino.client.logic.AppKeys;
import com.talrino.client.logic.message.MessageInfo;
import com.talrino.client.logic.pay.PayCache;
import com.talrino.client.logic.push.MyReceiver;
import com.talrino.client.util.Logger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.eltelio.frame.util.ToastUtils;

/**
 * 微信支付页面
 * 
 */
public class WXPayEntryActivity extends BaseActivity implements MessageResultCallback, IWXAPIEventHandler {
	private IWXAPI api;
	
	/**
	 * handler
	 */
	private Handler handler5 = new Handler();

	// =======================================================================
	// Override Methods
	// =======================================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeListener in onDestroy, so the registration lasts exactly as long as
		// this activity.
		MyReceiver.addListener(this);
		
		setContentView(R.layout.wxapi_result);
		Logger.info("wxpay", "WXPayEntryActivity ---------------------------> onCreate");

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
		// Keeps getIntent() current and reuses the api built in onCreate.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * 初始化微信接口并处理启动的Intent
	 */
	private void clear() {
		// Uses the same app id as WXEntryActivity, and the launch intent is handled immediately so
		// a result delivered at launch reaches onResp.
		api = WXAPIFactory.createWXAPI(this, AppKeys.WX_APP_ID);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void refresh() {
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
		Logger.debug("mallapp", "onPayFinish, errCode = " + resp.errCode + ", transaction = " + resp.transaction + ", openId = " + resp.openId + ", getType = " +resp.getType());  
		
		// The branch follows errCode: -2 is logged as a cancellation, -1 as a failure with a
		// toast, and 0 as a success; any other code only reaches finish().
		switch (resp.errCode) {
		case -2:
			Log.i("mallapp", "===================== 微信支付取消 ====================");
			
			// Only a response whose getType() returns 5 opens the main screen; for any other type
			// the activity just finishes.
			if (resp.getType() == 5) {		
				
				// Whatever PayCache holds at this moment, null included, goes into the bundle
				// unchanged.
				OrderInfo order = PayCache.pendingOrder;
				String orderNo = PayCache.payChannel;
				String orderId = PayCache.payOrderId;
				Bundle bundle = new Bundle();
				// The cancel bundle differs from the success bundle only in these two flags, which
				// are both false here and both true there.
				bundle.putBoolean("key_is_refresh", false);
				bundle.putBoolean("order_pay_result", false);
				// The value under "order_no" comes from PayCache.payChannel, not from an order
				// number field.
				bundle.putString("order_no", orderNo);
				bundle.putString("order_id", orderId);
				bundle.putSerializable("serializable", order);
				bundle.putInt("tab_index", 1);//设置主页面选中第2个标签
				bundle.putInt("order_title_menu_index", 1);//设置订单列表选中第2个菜单
				FeatureNavigator.openMainActivity(this, bundle);
			}
			break;
		case -1:
			Log.i("mallapp", "===================== 微信支付失败 ====================");
			ToastUtils.showShortToast("微信支付失败！");
			break;
		case 0:
			Log.i("mallapp", "===================== 微信支付成功 ====================");
			
			if (resp.getType() == 5) {			
				
				OrderInfo order = PayCache.pendingOrder;
				String orderNo = PayCache.payChannel;
				String orderId = PayCache.payOrderId;
				Bundle bundle = new Bundle();
				bundle.putBoolean("key_is_refresh", true);
				bundle.putBoolean("order_pay_result", true);
				bundle.putString("order_no", orderNo);
				bundle.putString("order_id", orderId);
				bundle.putSerializable("serializable", order);
				bundle.putInt("tab_index", 1);//设置主页面选中第2个标签
				bundle.putInt("order_title_menu_index", 1);//设置订单列表选中第2个菜单
				FeatureNavigator.openMainActivity(this, bundle);
			}
			break;
		default: break;
		}
		
		// Runs after every branch, so the payment screen closes whether or not navigation
		// happened.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Undoes the addListener call made in onCreate.
		MyReceiver.removeListener(this);
	}

	// =======================================================================
	// Interface Methods
	//
	// implements MessageResultCallback
	// =======================================================================
	@Override
	public void onMessageResult(final int type, final MessageInfo info, final Intent data) {
	}
}
