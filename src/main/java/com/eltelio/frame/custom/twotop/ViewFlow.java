/*
 * Pages horizontally through an adapter's views, keeping as children only the selected view and up
 * to sideBuffer neighbours on each side, laid out one width apart, and showing the selected one by
 * setting scrollX. Selection changes go through reload, which rebuilds the children when the
 * loaded window moves and reports to the indicator. Drags scroll directly, while releases and
 * ticks of the main-looper auto-flow timer call snapToScreen. A Scroller animation, stepped by
 * scrollRunnable, then commits nextScreen as the new currentPosition. currentPosition,
 * firstLoaded, nextScreen and the scroller are shared by the setters, the timer and the touch
 * paths.
 */
package com.eltelio.frame.custom.twotop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

/**
 * Horizontal pager over an adapter. Views within sideBuffer positions of the selected one are
 * kept as children side by side; swiping or the auto-flow timer snaps to the next one.
 */
public class ViewFlow extends ViewGroup {

    /**
     * Fling speed in pixels per second (the tracker is computed over 1000 ms) beyond which a
     * release turns one page, however short the drag was.
     */
    private static final int SNAP_VELOCITY = 1000;

    /**
     * Told when a new view becomes the selected one.
     */
    public interface ViewSwitchListener {

        void onSwitched(View view, int position);
    }

    private BaseAdapter adapter;
    private FlowIndicator indicator;
    /**
     * The default of 2 loads at most five children: the selected one plus two on each side, fewer
     * at the ends.
     */
    private int sideBuffer = 2;
    private int timeSpan = 3000;
    /**
     * Remembered so that a touch release or a reattach restarts the timer only if it was on.
     */
    private boolean autoFlow = false;
    /** Adapter position of the selected view, and of the first loaded child. */
    private int currentPosition = 0;
    /**
     * Invariant: child i shows adapter position firstLoaded + i.
     */
    private int firstLoaded = 0;
    /**
     * Child index that a running snap will select; -1 when no snap is pending.
     */
    private int nextScreen = -1;
    /**
     * Shared by both touch methods, so the first handled move is measured from where interception
     * took place.
     */
    private float lastMotionX;
    private boolean dragging;
    private int touchSlop;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * The timer runs on the main thread, so its runnable may touch views directly.
     */
    private final Handler flowHandler = new Handler(Looper.getMainLooper());

    private final Runnable flowRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves on one page; after the last page it starts again at the first.
            if (adapter != null && adapter.getCount() > 1) {
                if (currentPosition + 1 >= adapter.getCount()) {
                    setSelection(0);
                } else {
                    // Example: currentPosition 3 with firstLoaded 1 is child 2, so the snap
                    // targets child 3 and later commits position 4.
                    snapToScreen(currentPosition - firstLoaded + 1);
                }
            }
            // Reposted on every tick, even with fewer than two pages, until
            // startAutoFlowTimer(false) or a detach removes it.
            flowHandler.postDelayed(this, timeSpan);
        }
    };

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset advances the animation to now and returns false once it has
            // ended or was force-finished.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                // Re-posting once per frame is what drives the animation.
                postOnAnimation(this);
            } else if (nextScreen != -1) {
                // The selection is committed only after the last frame; reload then rebuilds the
                // window and rescrolls, since child indices shift when firstLoaded changes.
                currentPosition = firstLoaded + nextScreen;
                nextScreen = -1;
                reload(false);
            }
        }
    };

    public ViewFlow(Context context) {
        super(context);
        init(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // A new adapter restarts at position 0 and forces a rebuild, even when the range looks
        // unchanged.
        currentPosition = 0;
        reload(true);
    }

    public void setSelection(int position) {
        // Out-of-range positions and a missing adapter are ignored without any effect.
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        // Stopping the scroller and clearing nextScreen keeps a pending scrollRunnable from
        // overriding this selection when it next runs.
        scroller.forceFinished(true);
        nextScreen = -1;
        currentPosition = position;
        reload(false);
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        indicator = flowIndicator;
        // Gives the indicator a back-reference; it then gets onSwitched from reload and onScrolled
        // from onScrollChanged.
        indicator.setViewFlow(this);
    }

    public void setSideBuffer(int buffer) {
        sideBuffer = buffer;
        // Without an adapter, the new buffer takes effect at the next setAdapter.
        if (adapter != null) {
            reload(true);
        }
    }

    /** Milliseconds between two automatic page turns. */
    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    /**
     * Starts (true) or stops (false) turning the pages every timeSpan milliseconds.
     */
    public void startAutoFlowTimer(boolean start) {
        autoFlow = start;
        // Removing first keeps at most one tick pending however often this is called; the first
        // tick comes a full timeSpan later.
        flowHandler.removeCallbacks(flowRunnable);
        if (start) {
            flowHandler.postDelayed(flowRunnable, timeSpan);
        }
    }

    /** Number of pages in the adapter. */
    public int getViewsCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Loads the children around currentPosition. The children are only rebuilt when the loaded
     * range changes or force is set.
     */
    private void reload(boolean force) {
        int count = getViewsCount();
        // Example: with 10 pages, sideBuffer 2 and currentPosition 5 this gives children 3..7.
        // With no pages last is -1, so the loop adds nothing and getView is never called.
        int first = Math.max(0, currentPosition - sideBuffer);
        int last = Math.min(count - 1, currentPosition + sideBuffer);
        // The child-count test catches windows that keep the same first position but end
        // elsewhere, such as 0..2 growing to 0..3 when moving from 0 to 1.
        if (force || first != firstLoaded || last - first + 1 != getChildCount()) {
            // The InLayout variants skip per-child layout requests; the single requestLayout below
            // measures and places the whole new set.
            removeAllViewsInLayout();
            firstLoaded = first;
            for (int i = first; i <= last; i++) {
                View child = adapter.getView(i, null, this);
                addViewInLayout(child, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
            }
            requestLayout();
        }
        // Shows the selected child by offset: position 5 with firstLoaded 3 scrolls to 2 × width.
        // Before the first layout the width is 0, and onLayout repeats this.
        scrollTo((currentPosition - firstLoaded) * getWidth(), 0);
        invalidate();
        if (indicator != null && count > 0) {
            indicator.onSwitched(getChildAt(currentPosition - firstLoaded), currentPosition);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is forced to exactly this view's size, so each page fills it.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i sits at i × width; the selected page is brought into view by scrollX, not by
            // moving children.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        // While a snap is animating the scroll is left alone, so a layout pass does not jump the
        // animation.
        if (scroller.isFinished()) {
            scrollTo((currentPosition - firstLoaded) * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastMotionX = ev.getX();
            // A touch during a running snap is taken at once, so the user can catch the moving
            // page.
            dragging = !scroller.isFinished();
            break;
        case MotionEvent.ACTION_MOVE:
            // Horizontal travel past the slop takes the gesture from the children; vertical
            // movement is not considered.
            if (Math.abs(ev.getX() - lastMotionX) > touchSlop) {
                dragging = true;
                lastMotionX = ev.getX();
            }
            break;
        default:
            // Up and cancel end interception, so taps still reach the children.
            dragging = false;
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            // Created per gesture and recycled on up or cancel.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Touching stops a running snap where it is and drops its pending selection.
            scroller.forceFinished(true);
            nextScreen = -1;
            lastMotionX = ev.getX();
            // The timer waits while a finger is down.
            flowHandler.removeCallbacks(flowRunnable);
            break;
        case MotionEvent.ACTION_MOVE:
            int deltaX = (int) (lastMotionX - ev.getX());
            lastMotionX = ev.getX();
            int maxX = (getChildCount() - 1) * getWidth();
            // Clamped so that scrollX stays between 0 and the last loaded child's offset.
            scrollTo(Math.max(0, Math.min(maxX, getScrollX() + deltaX)), 0);
            if (getParent() != null) {
                // Keeps ancestors from taking the gesture once this view scrolls.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            velocityTracker.computeCurrentVelocity(1000);
            int velocityX = (int) velocityTracker.getXVelocity();
            // Fling direction is judged from the selected child, not the child under the finger.
            // Positive velocity (finger moving right) goes back one and negative goes forward one,
            // each only if that neighbour is loaded.
            int screen = currentPosition - firstLoaded;
            if (velocityX > SNAP_VELOCITY && screen > 0) {
                snapToScreen(screen - 1);
            } else if (velocityX < -SNAP_VELOCITY && screen < getChildCount() - 1) {
                snapToScreen(screen + 1);
            } else {
                // Otherwise the nearer page wins: scrollX 1700 with width 1080 gives
                // (1700+540)/1080 = 2. The max with 1 avoids division by zero before layout.
                snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
            }
            velocityTracker.recycle();
            velocityTracker = null;
            dragging = false;
            // Restarts the full delay, but only if auto-flow was on.
            startAutoFlowTimer(autoFlow);
            break;
        default:
            break;
        }
        return true;
    }

    /** Scrolls to the loaded child at index screen; scrollRunnable selects it when done. */
    private void snapToScreen(int screen) {
        // Clamped to the loaded children, so a request past either end snaps to the first or last
        // loaded one.
        screen = Math.max(0, Math.min(screen, getChildCount() - 1));
        nextScreen = screen;
        int delta = screen * getWidth() - getScrollX();
        // The duration is 2 ms per pixel, so a full 1080 px page takes 2160 ms. A zero delta still
        // ends and commits the selection.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
        // Replacing any pending step keeps a single animation chain.
        removeCallbacks(scrollRunnable);
        postOnAnimation(scrollRunnable);
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (indicator != null) {
            // Passes every scroll change, from drags, snaps and reloads, to the indicator.
            indicator.onScrolled(h, v, oldh, oldv);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoFlowTimer(autoFlow);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the timer is removed; autoFlow keeps its value for the next attach.
        flowHandler.removeCallbacks(flowRunnable);
    }
}
