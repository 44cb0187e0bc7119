// Stand-in for the baoyz SwipeMenuListView library (not available here): a small working
// replacement. The adapter is wrapped so that each row can show its menu, built by the
// SwipeMenuCreator: a horizontal swipe to the left on a row shows the menu's item views at its
// right end (to the right hides them again); tapping an item calls
// OnMenuItemClickListener.onMenuItemClick(position, menu, index) and, if that returns false,
// hides the menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private MenuRow openRow;
    private float downX;
    private float downY;
    private int touchPosition = INVALID_POSITION;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            touchPosition = pointToPosition((int) downX, (int) downY);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            if (startSwipe(ev)) {
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
            if (swiping) {
                swiping = false;
                View row = getChildAt(touchPosition - getFirstVisiblePosition());
                // Here the menu only appears or vanishes, all at once, when the finger lifts:
                // ending left of the down point opens it, anything else closes it. The library
                // instead slides the row along with the finger while it moves and animates the
                // open and close.
                if (row instanceof MenuRow) {
                    ((MenuRow) row).setOpen(ev.getX() < downX);
                }
                if (swipeListener != null) {
                    swipeListener.onSwipeEnd(touchPosition);
                }
                return true;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            swiping = false;
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

    /** True once the touch has become a horizontal swipe; the list's own click is cancelled then. */
    private boolean startSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (!swiping && touchPosition != INVALID_POSITION
                && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(ev.getY() - downY)) {
            swiping = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            if (swipeListener != null) {
                swipeListener.onSwipeStart(touchPosition);
            }
        }
        return swiping;
    }

    /** A row: the adapter's view, then the menu's item views, hidden until the row is opened. */
    private class MenuRow extends LinearLayout implements View.OnClickListener {
        View content;
        final LinearLayout menuView;
        SwipeMenu menu;
        int position = -1;

        MenuRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setVisibility(GONE);
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }

        void setContent(View view) {
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }

        void buildMenu() {
            menu = new SwipeMenu();
            // The creator runs once for each row view, and the SwipeMenu carries no view type. In
            // the library, the menu holds the row's view type, so the creator can build a
            // different menu for each type.
            menuCreator.create(menu);
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                LinearLayout itemView = new LinearLayout(getContext());
                itemView.setOrientation(VERTICAL);
                itemView.setGravity(Gravity.CENTER);
                itemView.setBackground(item.background);
                itemView.setTag(i);
                itemView.setOnClickListener(this);
                if (item.icon != null) {
                    ImageView iconView = new ImageView(getContext());
                    iconView.setImageDrawable(item.icon);
                    itemView.addView(iconView);
                }
                if (item.title != null) {
                    TextView titleView = new TextView(getContext());
                    titleView.setText(item.title);
                    titleView.setTextSize(item.titleSize);
                    titleView.setTextColor(item.titleColor);
                    itemView.addView(titleView);
                }
                menuView.addView(itemView, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
        }

        void setOpen(boolean open) {
            if (open && openRow != null && openRow != this) {
                openRow.setOpen(false);
            }
            openRow = open ? this : null;
            menuView.setVisibility(open && menu != null ? VISIBLE : GONE);
        }

        @Override
        public void onClick(View v) {
            if (menuItemClickListener == null
                    || !menuItemClickListener.onMenuItemClick(position, menu, (Integer) v.getTag())) {
                setOpen(false);
            }
        }
    }

    /** Hands every call to the app's adapter; only getView wraps the row. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            row.setContent(adapter.getView(position, row.content, parent));
            if (row.menu == null && menuCreator != null) {
                row.buildMenu();
            }
            // A reused row's menu is closed here only when the row now shows another position. The
            // library closes the menu of a reused row on every getView.
            if (row.position != position) {
                row.position = position;
                row.setOpen(false);
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
