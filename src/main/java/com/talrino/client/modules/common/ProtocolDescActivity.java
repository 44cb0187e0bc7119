/*
 * Shows one of several text notices chosen by the "protorol_desc_type" extra. onCreate reads the
 * type, sets the title and then finds the views. onStart runs ProtocolDescLoadTask, which picks
 * the text view or the web view and calls one of two request methods. Results come back through
 * onResult, which fills the text view with the service agreement or loads the first banner's image
 * URL into the web view.
 */
package com.talrino.client.modules.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BannerInfo;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.UserInfo;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.common.SqApplication;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;

public class ProtocolDescActivity extends BaseActivity {

	/**
	 * Stays empty when the intent carries no extras; then no title is set and the load task shows
	 * and fetches nothing.
	 */
	String protocolType = "";
	
	TextView agreementTv;

	private ImageView bannerImg;
	WebView webView;

	/**
	 * Each constant is sent as the first argument of its request, and onResult matches requestCode
	 * against them, so the two values must stay distinct.
	 */
	private final int firstType = 1;// 协议信息
	private final int secondType = 2;// 广告信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comn_protocol_desc_activity);
		clear();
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
	protected void onStart() {
		super.onStart();
		// Runs on every start, not just the first, so returning to this screen issues the request
		// again; it relies on clear and refresh having already run in onCreate.
		new ProtocolDescLoadTask(this).perform();
	}

	private void clear() {
		this.attachContext(this);
		onResume2();
		onPause2();
		setTextRes(R.drawable.btn_ic_back);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Type 1 is titled as the user registration agreement, 3 as the coupon notes and 4 as
			// the service description; any other value keeps the default title.
			protocolType = bundle.getString("protorol_desc_type");
			if ("1".equals(protocolType)) {
				this.setTitle("用户注册协议");
			} else if ("3".equals(protocolType)) {
				this.setTitle("优惠券须知");
			} else if ("4".equals(protocolType)) {
				this.setTitle("服务说明");
			}
		}
	}

	@Override
	public void refresh() {
		agreementTv = (TextView) this.findViewByIdInActivity(this, R.id.textView);
		bannerImg = (ImageView) this.findViewByIdInActivity(this, R.id.imgView);
		webView = (WebView) this.findViewByIdInActivity(this, R.id.webview);
	}

	private void loadWebPage(String url) {
		WebSettings webSettings = webView.getSettings();
		// Turns off the cache, saved passwords, form data and JavaScript, and shows the page
		// zoomable and scaled to fit the screen width.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(false);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// 设置支持多窗口
		webSettings.setSupportMultipleWindows(true);
		// 设置此属性，可任意比例缩放。大视图模式
		webSettings.setUseWideViewPort(true);
		// 适应内容大小
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 等设置编码
		webSettings.setDefaultTextEncodingName("UTF-8");
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new ProtocolWebViewClient());
		webView.loadUrl(url);
	}

	final void initUncaughtHandler() {
		// When offline, this returns without a toast or a request, leaving the text view
		// unchanged.
		if (NetworkUtil.isNetworkAvailable()) {
			loadingDialog.show();
			ApiService.getInstance().fetchUserAccount(firstType, protocolType, SqApplication.cityCode, this);
		}
	}

	final void initProgressDialog() {
		if (NetworkUtil.isNetworkAvailable()) {
			loadingDialog.show();
			ApiService.getInstance().fetchBanners(secondType, SqApplication.cityCode, "3", this);
		} else {
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}
	}

	@Override
	public void onResult(int requestCode, int resultCode, String tips, ResultHolder result) {
		super.onResult(requestCode, resultCode, tips, result);
		// Dismissed before the switch, so the dialog closes for both request codes and for
		// failures alike.
		loadingDialog.dismiss();
		switch (requestCode) {
		case firstType:
			if (BaseModel.isAvailable(resultCode)) {
				UserInfo userInfo = (UserInfo) result.getValue();
				if (userInfo != null) {
					agreementTv.setText(userInfo.serviceAgreement);
				}
			} else {
				ToastUtils.showShortToast(tips);
			}
			break;
		case secondType:
			if (BaseModel.isAvailable(resultCode)) {
				ArrayList<BannerInfo> bannerInfos =  (ArrayList<BannerInfo>) result.getValue();
				// Only the first banner is used; an empty list or a blank image URL leaves the web
				// view unloaded.
				if (bannerInfos != null && !bannerInfos.isEmpty()) {
					String imgUrl = bannerInfos.get(0).imgUrl;
					if (!StringUtils.isEmpty(imgUrl)) {
						loadWebPage(imgUrl);
					}
				}
			} else {
				ToastUtils.showShortToast(tips);
			}
			break;
		}
	}

	private class ProtocolWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}
	}

}
