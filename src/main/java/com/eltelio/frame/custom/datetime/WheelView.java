/*
 * The wheel's position is the pair currentItem plus scrollingOffset, a pixel shift of less than
 * about one row. doScroll folds each pixel delta into that pair, changing currentItem one row at a
 * time through setCurrentItem, which notifies the listeners. Finger drags call doScroll directly.
 * Flings and the final snap run a Scroller stepped each frame by scrollRunnable, and a finished
 * fling is followed by justify, which snaps to the nearest row. The row height is measured once
 * from the first item and cached until the adapter reports a change.
 */
package com.eltelio.frame.custom.datetime;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical picker wheel. Shows visibleItems rows of the adapter with the current item in the
 * middle; dragging or flinging moves the current item, and each change is reported to the
 * changing listeners.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * Milliseconds for the snap to the nearest row.
     */
    private static final int JUSTIFY_DURATION = 200;

    private ArrayWheelAdapter<?> viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int itemHeight = 0;
    private boolean isCyclic = false;
    /** Pixels the rows are moved from their rest position; positive moves them down. */
    private int scrollingOffset = 0;
    /**
     * One reusable view per on-screen slot, handed back to the adapter as cachedView on each draw.
     */
    private View[] itemViews = new View[0];

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final Paint linePaint = new Paint();
    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * The scroller's previous Y, so each frame scrolls only by the difference.
     */
    private int lastScrollY;
    private float lastTouchY;
    /**
     * True while the scroller runs a snap, so a finished snap does not start another.
     */
    private boolean justifying;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Dropping the cached height makes getItemHeight measure again with the new data.
            itemHeight = 0;
            requestLayout();
            invalidate();
        }
    };

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            doScroll(currY - lastScrollY);
            lastScrollY = currY;
            // The runnable keeps reposting until the scroller finishes. A finished fling then
            // snaps to a row, and a finished snap stops there.
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else if (!justifying) {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    private void initData(Context context) {
        scroller = new Scroller(context);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(2);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling(false);
                // The fling starts at 0 with almost unbounded limits; only the per-frame
                // differences are used.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                postOnAnimation(scrollRunnable);
                return true;
            }
        });
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Called directly so the height is remeasured even when the new adapter is null.
        dataObserver.onChanged();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // The wheel's height is rows × row height, so a new count needs a new layout.
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects index (wrapped when cyclic, ignored when out of range otherwise) and tells the
     * changing listeners if it differs from the current item.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps into range: with 12 items, -1 gives 11 and 13 gives 1.
            index = (index % count + count) % count;
        }
        // Any selection lands exactly on a row. doScroll sets the offset again afterwards.
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                // Listeners run synchronously, including in the middle of a drag or fling.
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Height of one row, measured from the first item; 40dp while the adapter is empty. */
    private int getItemHeight() {
        if (itemHeight == 0) {
            View item = getItemsCount() > 0 ? viewAdapter.getItem(0, null, null) : null;
            if (item != null) {
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = item.getMeasuredHeight();
            }
            if (itemHeight == 0) {
                // This fallback is not cached, so measuring is tried again on the next call.
                return (int) (40 * getResources().getDisplayMetrics().density);
            }
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        // The width is that of the widest item, so every item is built and measured on each
        // measure pass.
        for (int i = 0; i < getItemsCount(); i++) {
            View item = viewAdapter.getItem(i, null, null);
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxWidth = Math.max(maxWidth, item.getMeasuredWidth());
        }
        // For example, 3 visible rows of 40 px give 120 px plus padding.
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int height = getItemHeight();
        int center = getHeight() / 2;
        if (count > 0) {
            // One extra row on each side is drawn so rows sliding in during a scroll appear: 3
            // visible rows give half = 2 and 5 slots.
            int half = visibleItems / 2 + 1;
            if (itemViews.length != half * 2 + 1) {
                itemViews = new View[half * 2 + 1];
            }
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (isCyclic) {
                    index = (index % count + count) % count;
                } else if (index < 0 || index >= count) {
                    // Without cyclic, slots beyond the first or last item stay blank.
                    continue;
                }
                View item = viewAdapter.getItem(index, itemViews[i + half], null);
                itemViews[i + half] = item;
                item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                item.layout(0, 0, width, height);
                canvas.save();
                // Row i is placed i rows below the centered selected row and shifted by the
                // current scroll offset.
                canvas.translate(getPaddingLeft(), center - height / 2 + i * height + scrollingOffset);
                item.draw(canvas);
                canvas.restore();
            }
        }
        // Lines above and below the selected row.
        canvas.drawLine(0, center - height / 2, getWidth(), center - height / 2, linePaint);
        canvas.drawLine(0, center + height / 2, getWidth(), center + height / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even when the wheel is disabled or empty.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastTouchY = event.getY();
            // A touch stops any running fling or snap at once.
            scroller.forceFinished(true);
            removeCallbacks(scrollRunnable);
            if (getParent() != null) {
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            doScroll((int) (event.getY() - lastTouchY));
            lastTouchY = event.getY();
            break;
        default:
            break;
        }
        // The detector answers true on UP only for a fling; any other release snaps to a row.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * Moves the rows by delta pixels. Every whole row passed changes the current item; without
     * cyclic the first and last items stop the movement half a row past them.
     */
    private void doScroll(int delta) {
        int height = getItemHeight();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int offset = scrollingOffset + delta;
        // Integer division truncates toward zero. With 40 px rows, offset 0 and a delta of 95,
        // rows = 2, so the item two above becomes current and 15 px remain. Moving down selects
        // earlier items.
        int rows = offset / height;
        int pos = currentItem - rows;
        if (isCyclic) {
            pos = (pos % count + count) % count;
        } else if (pos < 0) {
            // The move is clamped at the first item, and only the rows actually passed are removed
            // from the offset.
            rows = currentItem;
            pos = 0;
        } else if (pos >= count) {
            // With 10 items, current 8 and rows -3, pos would be 11; rows becomes -1 and pos
            // becomes 9.
            rows = currentItem - count + 1;
            pos = count - 1;
        }
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        // Keeps the leftover pixels within the current row. setCurrentItem has just reset it to 0.
        scrollingOffset = offset - rows * height;
        if (!isCyclic) {
            if (currentItem == 0) {
                // At either end the rows can be pulled at most half a row further.
                scrollingOffset = Math.min(scrollingOffset, height / 2);
            }
            if (currentItem == count - 1) {
                scrollingOffset = Math.max(scrollingOffset, -height / 2);
            }
        }
        invalidate();
    }

    private void startScrolling(boolean justify) {
        // Any running animation is dropped. lastScrollY restarts at 0 because each new scroll
        // starts from 0.
        scroller.forceFinished(true);
        removeCallbacks(scrollRunnable);
        justifying = justify;
        lastScrollY = 0;
    }

    /**
     * Scrolls the rest of the way to the nearest row.
     */
    private void justify() {
        int height = getItemHeight();
        int offset = scrollingOffset;
        // By default the wheel slides back to the current row.
        int delta = -offset;
        // Past half a row, it snaps on to the neighbor. With 40 px rows and offset 25, delta = 15;
        // doScroll then crosses one row and ends at offset 0.
        if (Math.abs(offset) > height / 2) {
            if (offset > 0 && (isCyclic || currentItem > 0)) {
                delta = height - offset;
            } else if (offset < 0 && (isCyclic || currentItem < getItemsCount() - 1)) {
                delta = -height - offset;
            }
        }
        // Already aligned: nothing is posted, so the fling-then-snap cycle ends here.
        if (delta != 0) {
            startScrolling(true);
            scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
            postOnAnimation(scrollRunnable);
        }
    }
}
