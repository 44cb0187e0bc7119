/*
 * The header is a wrapper row whose inner text height follows the finger in onTouchEvent. That
 * touch handler, stopRefresh and setPullRefreshEnable share the refreshing flag, and refreshing
 * decides both the header label and whether further pulls are taken. On release, a header at or
 * past triggerHeight starts a refresh and stays open. While refreshing, pull-down is ignored until
 * the caller calls stopRefresh. The pulledUp flag carries a pull at the end of the list from the
 * moves to the release, where it turns into onLoadMore.
 */
package com.eltelio.frame.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and a "load more" footer. Pulling down at the top past the
 * trigger height calls onRefresh; tapping the footer, or pulling up at the end, calls onLoadMore.
 */
public class CtmListView extends ListView implements View.OnClickListener {

    /** Pull distance is divided by this, so the header follows the finger at about half speed. */
    private static final float OFFSET_RADIO = 1.8f;

    private IListViewListener listViewListener;
    private TextView headerText;
    private TextView footerText;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing = false;
    private boolean pulledUp = false;
    /**
     * -1 marks that no gesture is being tracked; it is reset on every release.
     */
    private float lastY = -1;
    private int triggerHeight;

    public CtmListView(Context context) {
        super(context);
        initView(context);
    }

    public CtmListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CtmListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // 60dp in pixels: at density 2 the header must be pulled to 120 px to trigger.
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        // Header and footer texts sit in wrappers, because a list row ignores a height of 0 on
        // its own root view.
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        LinearLayout header = new LinearLayout(context);
        // The header text starts at height 0, so the header row is invisible until pulled.
        header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        // Padding of a quarter of the trigger height, 15dp above and below.
        footerText.setPadding(0, triggerHeight / 4, 0, triggerHeight / 4);
        footerText.setText("查看更多");
        footerText.setOnClickListener(this);
        LinearLayout footer = new LinearLayout(context);
        footer.addView(footerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    public void setListViewListener(IListViewListener listener) {
        listViewListener = listener;
    }

    /**
     * 是否开启下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Turning refresh off also ends any refresh in progress and collapses the header, without
        // calling any listener.
        if (!enable) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    /**
     * 是否开启加载更多，关闭时隐藏底部
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Only the text is hidden; the wrapper row stays in the list, and startLoadMore also
        // checks the flag, so a pull-up does nothing either.
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setLoadMoreText(int resId) {
        footerText.setText(resId);
    }

    /**
     * 停止刷新，收起头部
     */
    public void stopRefresh() {
        // Until this is called after onRefresh, the header stays at trigger height and pulling
        // down is ignored.
        refreshing = false;
        setHeaderHeight(0);
    }

    private int getHeaderHeight() {
        // Read from the layout params rather than the measured height, so it reflects the last
        // value set even before a layout pass.
        return headerText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        // Clamped at 0: a header at 10 px pushed up by 40 px changes by -22, giving -12, which
        // becomes 0.
        lp.height = Math.max(0, height);
        headerText.setLayoutParams(lp);
        if (refreshing) {
            headerText.setText("正在刷新...");
        } else {
            headerText.setText(lp.height >= triggerHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    private void startLoadMore() {
        if (pullLoadEnable && listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        startLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the first event seen is not a DOWN, it becomes the baseline, so its delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // The header grows only while the top row is showing, and follows the finger both ways
            // once it is open, so pushing up shrinks it back.
            if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                    && (getHeaderHeight() > 0 || deltaY > 0)) {
                // A 90 px finger move opens the header by 50 px.
                setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                // Keeps the list pinned to the top while the header grows, so the rows do not
                // scroll under it.
                setSelection(0);
            } else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                // The finger moved up while the last row, the footer, was showing; acted on at
                // release.
                pulledUp = true;
            }
            break;
        default:
            // Every other action, including UP and CANCEL, ends the gesture.
            lastY = -1;
            if (pullRefreshEnable && !refreshing && getHeaderHeight() >= triggerHeight) {
                // The header stays open at the trigger height until stopRefresh.
                refreshing = true;
                setHeaderHeight(triggerHeight);
                if (listViewListener != null) {
                    listViewListener.onRefresh();
                }
            } else if (!refreshing) {
                // A short pull springs back; an open refreshing header keeps its height.
                setHeaderHeight(0);
            }
            // Only a real UP loads more, not a cancelled gesture.
            if (pulledUp && ev.getAction() == MotionEvent.ACTION_UP) {
                startLoadMore();
            }
            pulledUp = false;
            break;
        }
        // The list still gets every event, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

}
