package com.talrino.client.custom.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical LinearLayout holding a text header, the refreshable view and a text footer. Pulling
 * down where isReadyForPullStart() allows it (or up where isReadyForPullEnd() allows it) past the trigger height and releasing
 * starts refreshing and calls the listener; onRefreshComplete ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Pull distance is divided by this, so the header follows the finger at half speed. */
    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Pull event listener: told the state and the direction of each change. */
    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private T refreshableView;
    private TextView headerView;
    private TextView footerView;
    private Mode mode = Mode.BOTH;
    private State state = State.RESET;
    /** PULL_FROM_START or PULL_FROM_END while a pull or refresh is under way. */
    private Mode direction = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnPullRefreshListener<T> onPullRefreshListener;
    private float initialY;
    private boolean beingDragged;
    private int touchSlop;
    private int triggerHeight;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = createTextView(context);
        footerView = createTextView(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(headerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(footerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private TextView createTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /** Creates the refreshable view. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is at its top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view is at its end, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Children declared inside this view in a layout go into the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnPullRefreshListener<T> listener) {
        onPullRefreshListener = listener;
    }

    /**
     * Shows the refreshing header and calls the listener as for a pull down. Does nothing while
     * already refreshing, so a listener may call it.
     */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            direction = Mode.PULL_FROM_START;
            startRefresh();
        }
    }

    /** Ends the refreshing state and hides the header and footer. */
    public final void onRefreshComplete() {
        setState(State.RESET, 0);
    }

    private void startRefresh() {
        setState(State.REFRESHING, triggerHeight);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onPullRefreshListener != null) {
            if (direction == Mode.PULL_FROM_START) {
                onPullRefreshListener.onPullDownToRefresh(this);
            } else {
                onPullRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    /** Sets the state and the height of the header (pull down) or footer (pull up). */
    private void setState(State newState, int height) {
        state = newState;
        boolean fromStart = direction == Mode.PULL_FROM_START;
        TextView view = fromStart ? headerView : footerView;
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
        switch (newState) {
        case PULL_TO_REFRESH:
            view.setText(fromStart ? "下拉刷新" : "上拉加载更多");
            break;
        case RELEASE_TO_REFRESH:
            view.setText(fromStart ? "松开刷新" : "松开加载更多");
            break;
        case REFRESHING:
            view.setText(fromStart ? "正在刷新..." : "正在加载...");
            break;
        default:
            // Both ends close, whichever one was open.
            lp = (LayoutParams) headerView.getLayoutParams();
            lp.height = 0;
            headerView.setLayoutParams(lp);
            lp = (LayoutParams) footerView.getLayoutParams();
            lp.height = 0;
            footerView.setLayoutParams(lp);
            break;
        }
    }

    /**
     * Starts a drag when the move from the touch-down point passes the touch slop towards an end
     * that is reached and allowed by the mode.
     */
    private boolean checkDrag(MotionEvent ev) {
        if (beingDragged || isRefreshing()) {
            return beingDragged;
        }
        float dy = ev.getY() - initialY;
        if (dy > touchSlop && (mode == Mode.BOTH || mode == Mode.PULL_FROM_START) && isReadyForPullStart()) {
            direction = Mode.PULL_FROM_START;
            beingDragged = true;
        } else if (dy < -touchSlop && (mode == Mode.BOTH || mode == Mode.PULL_FROM_END) && isReadyForPullEnd()) {
            direction = Mode.PULL_FROM_END;
            beingDragged = true;
        }
        return beingDragged;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            initialY = ev.getY();
            beingDragged = false;
            return false;
        case MotionEvent.ACTION_MOVE:
            return checkDrag(ev);
        default:
            return beingDragged;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            initialY = ev.getY();
            return !isRefreshing() && (isReadyForPullStart() || isReadyForPullEnd());
        case MotionEvent.ACTION_MOVE:
            if (checkDrag(ev)) {
                float distance = (ev.getY() - initialY) / FRICTION;
                int height = (int) Math.max(0, direction == Mode.PULL_FROM_START ? distance : -distance);
                setState(height >= triggerHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH, height);
                return true;
            }
            return false;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (beingDragged) {
                beingDragged = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    startRefresh();
                } else {
                    setState(State.RESET, 0);
                }
                return true;
            }
            return false;
        default:
            return false;
        }
    }
}
