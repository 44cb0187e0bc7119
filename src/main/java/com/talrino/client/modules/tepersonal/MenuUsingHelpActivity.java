/*
 * A help screen that hosts a single WebView. onCreate sets the layout and calls refresh, which
 * sets the title and back button, configures the WebView settings and loads a fixed page. The back
 * button finishes the activity with an exit transition, and other clicks go only to the base
 * class.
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
 * 使用帮助页面
 * 
 */
public class MenuUsingHelpActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psl_ctr_menu_usinghelp);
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
        onResume2();

        // 设置标题
        setTitle("使用帮助");
        onPause2();

        // 左面按钮
        setTextRes(R.drawable.btn_ic_back);

        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSetting = webView.getSettings();
        // LOAD_NO_CACHE fetches the page from the network each time, so the screen shows nothing
        // useful while offline.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setSavePassword(false);
        webSetting.setSaveFormData(false);
        // JavaScript is off, so the page's scripts never run, even though the window-opening
        // options below are set.
        webSetting.setJavaScriptEnabled(false);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        // Together with zoom support, overview mode fits a wide page to the screen width, and the
        // user can zoom back in.
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webView.setScrollBarStyle(android.view.View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to an external browser, even though both callbacks below are empty.
        webView.setWebViewClient(new HelpWebViewClient());
        // Loads over plain http with no error handling, so a failed load leaves whatever the
        // WebView itself displays.
        webView.loadUrl("http://www.baidu.com/");
    }

    @Override
    public void onResult(int requestCode, int responseCode, String tag, ResultHolder result) {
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

    /**
     * Both overrides are empty. The class matters only because installing a client keeps
     * navigation in the WebView.
     */
    private class HelpWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

    }
}
