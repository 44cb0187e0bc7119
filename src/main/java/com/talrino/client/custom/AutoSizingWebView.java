/*
 * A WebView that shows HTML fragments sized to the screen. Each constructor applies the same
 * settings. loadHtml wraps a fragment with wrapHtml, then loads it as base64-encoded UTF-8 data.
 */
package com.talrino.client.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.Charset;

public class AutoSizingWebView extends WebView {

	public AutoSizingWebView(Context context) {
		super(context);
		configureSettings();
	}
	
	public AutoSizingWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configureSettings();
	}

	public AutoSizingWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		configureSettings();
	}
	
	private void configureSettings() {
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // external browser.
        setWebViewClient(new WebViewClient());
    	
        getSettings().setDefaultTextEncodingName("utf-8");
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        getSettings().setJavaScriptEnabled(true);

        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDisplayZoomControls(true);
	}

	public void loadHtml(String html) {
		// Base64 avoids the escaping that loadData needs in non-base64 data for characters such as
		// '#' and '%'. The bytes are taken as UTF-8 to match the charset named in the MIME type.
		String encoded = Base64.encodeToString(wrapHtml(html).getBytes(Charset.forName("UTF-8")), Base64.NO_PADDING);
		loadData(encoded, "text/html; charset=utf-8", "base64");
	}
	
	/** Wraps an HTML fragment in a page that fits the device width and scales images down. */
	public static String wrapHtml(String html) {
		StringBuilder builder = new StringBuilder();
		// The viewport meta sets the page width to the device width at scale 1. The style rule
		// then keeps any image no wider than that.
		builder.append("<html><head>").append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> ");
		builder.append("<style>img{max-width: 100%; width:auto; height:auto;}</style>")
			   .append("</head><body>")
			   .append(html)
			   .append("</body></html>");
		return builder.toString();
	}
}
