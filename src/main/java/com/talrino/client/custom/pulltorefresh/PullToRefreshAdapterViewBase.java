/*
 * Decides when a list or grid is scrolled to an end, so the base class may begin a pull there.
 * Both checks use the adapter count and the laid-out children.
 */
package com.talrino.client.custom.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * Pull to refresh over a list or grid: a pull down starts when the first row is fully shown, a
 * pull up when the last row is.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        // An empty adapter, or one whose rows are not laid out yet, counts as being at the top, so
        // a pull down works on an empty list.
        if (view.getCount() == 0 || view.getChildCount() == 0) {
            return true;
        }
        // The first row must be fully visible: with top padding 8, a first child whose top is 8
        // passes, and one whose top is -3 (partly scrolled away) fails.
        return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        // An empty adapter also counts as being at the end, so on an empty list both directions
        // are open.
        if (view.getCount() == 0 || view.getChildCount() == 0) {
            return true;
        }
        // The last laid-out child is the lowest row on screen.
        View last = view.getChildAt(view.getChildCount() - 1);
        // With height 800 and bottom padding 10, the last row passes only if it is the adapter's
        // final row and its bottom is at 790 or above.
        return view.getLastVisiblePosition() == view.getCount() - 1
                && last.getBottom() <= view.getHeight() - view.getPaddingBottom();
    }
}
