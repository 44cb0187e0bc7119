/*
 * Extends the web-view pull-to-refresh so that the loaded page decides when a pull may begin. When
 * the WebView is created, a bridge object is registered under the name "ptr". Each readiness check
 * loads a javascript: URL that calls a page function. The check then returns the matching flag,
 * which changes only when page script calls the bridge's setters. Because the script runs after
 * loadUrl returns, the value read reflects the page's most recent report, not the one just
 * requested.
 */
package com.talrino.client.custom.pulltorefresh.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.talrino.client.custom.pulltorefresh.PullToRefreshBase;
import com.talrino.client.custom.pulltorefresh.PullToRefreshWebView;

import java.util.concurrent.atomic.AtomicBoolean;

public class PullToRefreshWebView2 extends PullToRefreshWebView {

	// ===========================================================
	// Constants
	// ===========================================================

	static final String JS_INTERFACE_NAME = "ptr";
	/**
	 * The page must define isReadyForPullDown() and isReadyForPullUp(); if it does not, the script
	 * does nothing and the flags keep their last values.
	 */
	static final String PULL_DOWN_READY_SCRIPT = "javascript:isReadyForPullDown();";
	static final String PULL_UP_READY_SCRIPT = "javascript:isReadyForPullUp();";

	// ===========================================================
	// Inner Classes
	// ===========================================================

	final class ReadyStateBridge {

		/**
		 * Invoked from page script through the "ptr" interface; it writes into the enclosing
		 * view's flags.
		 */
		public void setPullUpReady(boolean ready) {
			pullUpReady.set(ready);
		}

		public void setPullDownReady(boolean ready) {
			pullDownReady.set(ready);
		}

	}

	// ===========================================================
	// Fields
	// ===========================================================

	private ReadyStateBridge jsBridge;
	/**
	 * Atomic because the bridge setters run on the WebView's JavaScript thread while the readiness
	 * checks read them on the UI thread; both flags start false, so no pull is allowed until the
	 * page reports.
	 */
	private final AtomicBoolean pullDownReady = new AtomicBoolean(false);
	private final AtomicBoolean pullUpReady = new AtomicBoolean(false);

	// ===========================================================
	// Constructors
	// ===========================================================

	public PullToRefreshWebView2(Context context) {
		super(context);
	}

	public PullToRefreshWebView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshWebView2(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		WebView refreshableView = super.createRefreshableView(context, attrs);

		jsBridge = new ReadyStateBridge();
		// Registered at creation, before any page is loaded, so every page loaded into this view
		// can see the interface.
		refreshableView.addJavascriptInterface(jsBridge, JS_INTERFACE_NAME);

		return refreshableView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Queues the page check and reads the flag at once, so the first call after a state change
		// returns the previous answer.
		getRefreshableView().loadUrl(PULL_DOWN_READY_SCRIPT);
		return pullDownReady.get();

	}

	@Override
	protected boolean isReadyForPullEnd() {
		// Same pattern as the pull-start check, using the pull-up script and flag.
		getRefreshableView().loadUrl(PULL_UP_READY_SCRIPT);
		return pullUpReady.get();
	}

}
