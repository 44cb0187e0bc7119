package com.talrino.client.custom.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Pull to refresh over a SwipeMenuListView; the menu and item listeners go to the list.
 */
public class PullToRefreshSwipMenuListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

    public PullToRefreshSwipMenuListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshSwipMenuListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView list = new SwipeMenuListView(context);
        // The list holds a header row, as in the library, so item positions run one ahead of the adapter.
        list.addHeaderView(new View(context), null, false);
        return list;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        getRefreshableView().setMenuCreator(menuCreator);
    }

    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
        getRefreshableView().setOnMenuItemClickListener(listener);
    }

    public void setOnSwipeListener(SwipeMenuListView.OnSwipeListener listener) {
        getRefreshableView().setOnSwipeListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }

    /** Same as setRefreshing(). */
    public void prepareRefresh() {
        setRefreshing();
    }

    /** Same as onRefreshComplete(). */
    public void stopRefresh() {
        onRefreshComplete();
    }
}
