/*
 * Pull-to-refresh list that uses the list and grid end checks, with startLoading and stopLoading
 * as other names for starting and ending a refresh.
 */
package com.talrino.client.custom.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Built from the context alone, so layout attributes apply to the wrapper and not to the
        // list.
        return new ListView(context);
    }

    /** Same as setRefreshing(). */
    public void startLoading() {
        // Does nothing while a refresh is already running, as setRefreshing does.
        setRefreshing();
    }

    /** Same as onRefreshComplete(). */
    public void stopLoading() {
        onRefreshComplete();
    }
}
