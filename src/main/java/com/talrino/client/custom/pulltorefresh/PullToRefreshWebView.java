/*
 * Pull to refresh over a WebView. A pull down may start at scroll offset 0, and a pull up may
 * start when the scaled page height has been scrolled to the bottom.
 */
package com.talrino.client.custom.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshWebView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new WebView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        WebView view = getRefreshableView();
        // Content height is multiplied by the scale to get screen pixels; for example, 1000 × 1.5
        // gives 1500.
        float contentHeight = view.getContentHeight() * view.getScale();
        // Continuing the example, in a view 600 tall the end is reached at scrollY 900 or more.
        return view.getScrollY() >= (int) Math.floor(contentHeight) - view.getHeight();
    }
}
