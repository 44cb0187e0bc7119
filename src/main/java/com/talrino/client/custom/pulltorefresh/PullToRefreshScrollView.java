/*
 * Pull to refresh over a ScrollView. A pull down may start at scroll offset 0, and a pull up may
 * start when the content's bottom edge is reached.
 */
package com.talrino.client.custom.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull to refresh over a ScrollView; children declared in a layout go into the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Any downward scroll, even 1 pixel, blocks a pull down.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView view = getRefreshableView();
        View child = view.getChildAt(0);
        // With no child there is nothing to scroll, so a pull up is allowed; a child 1500 tall in
        // a view 600 tall is at its end once scrollY is 900 or more.
        return child == null || view.getScrollY() >= child.getHeight() - view.getHeight();
    }

    /** Same as setRefreshing(). */
    public void startRefreshing() {
        setRefreshing();
    }
}
