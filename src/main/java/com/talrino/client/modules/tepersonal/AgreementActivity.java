/*
 * Shows the service agreement as a web page: refresh sets the title and back icon, configures a
 * WebView and loads a fixed address. The only handled action is the left button, which closes the
 * page with an exit transition, and server results are ignored.
 */
package com.talrino.client.modules.tepersonal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrino.client.R;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;

/**
 * @Desc：服务协议
 */
public class AgreementActivity extends BaseActivity {
	
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psl_ctr_menu_agreement);
		refresh();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.startPageWithName(this,getClass().getName());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.endPageWithName(this,getClass().getName());
	}
	
	@Override
	public void refresh() {
		onResume2();
		setTitle("服务协议");
		onPause2();
		setTextRes(R.drawable.btn_ic_back);// 设置左侧icon库
		webView = (WebView)findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		// The cache is never used, so every open loads from the network; saved passwords and form
		// data are off, and JavaScript is disabled.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setJavaScriptEnabled(false);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportMultipleWindows(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultTextEncodingName("UTF-8");
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// Once a WebViewClient is set, links open inside this WebView instead of being handed to
		// another app; its two callbacks do nothing.
		webView.setWebViewClient(new AgreementWebViewClient() );
		webView.loadUrl("http://www.baidu.com/");
	}
	
	@Override
	public void onResult(int requestId, int resultId, String msg,
			ResultHolder result) {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtnIb:
			finish();
			// The exit transition is applied right after finish so it replaces the default closing
			// animation; base onClick still runs afterwards.
			ActivityTransitions.pageExitTransition(this);
			break;
		}
		super.onClick(v);
	}
	
	private class AgreementWebViewClient extends WebViewClient{
		
		@Override
		public void onPageFinished(WebView view, String url) {
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
		}
	}
}
