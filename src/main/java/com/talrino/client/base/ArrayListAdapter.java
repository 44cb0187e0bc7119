/*
 * Base list adapter that keeps its items in an ArrayList and calls notifyDataSetChanged after each
 * change, leaving row views to subclasses through getView. Item ids are simply positions. The
 * nested ViewHolder caches child views in the row view's tag, so repeated lookups skip
 * findViewById.
 */
package com.talrino.client.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ArrayListAdapter<T> extends BaseAdapter {

    /**
     * Starts empty; setItems may replace it with null, which getCount and clear tolerate by
     * reporting 0 items and skipping the clear.
     */
    private ArrayList<T> items = new ArrayList<T>();

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show up here once
     * the adapter is notified.
     */
    public void setItems(ArrayList<T> items) {
        this.items = items;
        super.notifyDataSetChanged();
    }

    public void addItems(ArrayList<T> items) {
        this.items.addAll(items);
        super.notifyDataSetChanged();
    }

    public void addItemsAt(int index, ArrayList<T> items) {
        this.items.addAll(index, items);
        super.notifyDataSetChanged();
    }

    public void removeItem(T item) {
        this.items.remove(item);
        super.notifyDataSetChanged();
    }

    public void removeItemAt(int index) {
        this.items.remove(index);
        super.notifyDataSetChanged();
    }

    /**
     * Clean all items from the adapter
     */
    public void clear() {
        if (items != null) {
            this.items.clear();
        }
        super.notifyDataSetChanged();
    }

    public static class ViewHolder {

        private ViewHolder() {
        }

        @SuppressWarnings("unchecked")
        public static <T extends View> T findChild(View view, int findId) {
            @SuppressWarnings("rawtypes")
            SparseArray viewHolder = (SparseArray) view.getTag();

            if (viewHolder == null) {
                viewHolder = new SparseArray();
                view.setTag(viewHolder);
            }

            View childView = (View) viewHolder.get(findId);

            if (childView == null) {
                childView = view.findViewById(findId);
                viewHolder.put(findId, childView);
            }
            return (T) childView;
        }
    }
}
