/*
 * Shows an about-us screen with a back button and a line that reports the app's version name. A
 * back tap finishes the screen with the exit transition, and every click still reaches
 * BaseActivity.onClick.
 */
package com.talrino.client.modules.tepersonal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;
import com.eltelio.frame.util.AppInfoUtils;

/**
 * 关于我们
 */
public class MenuAboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psl_ctr_menu_about_us);
        refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.startPageWithName(this, getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.endPageWithName(this, getClass().getName());
	}

	@Override
	public void refresh() {
		onResume2();
		setTitle("关于我们");
		onPause2();
		setTextRes(R.drawable.btn_ic_back);

		// The about_us_appversion string serves as a format pattern whose placeholder receives the
		// version name; a pattern "V%s" with version "2.1" would give "V2.1".
		String version = String.format(getString(R.string.about_us_appversion), AppInfoUtils.getVersionNameFromApp());
		((TextView) findViewById(R.id.app_version)).setText(version);
	}

	/**
	 * This screen sends no request, so no result is handled.
	 */
	@Override
	public void onResult(int type, int resultCode, String resultMsg,
			ResultHolder holder) {
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtnIb:
			finish();
			ActivityTransitions.pageExitTransition(this);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	private class AboutWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

		}
	}
}
