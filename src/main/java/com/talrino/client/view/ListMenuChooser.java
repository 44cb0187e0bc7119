/*
 * Shows a list menu with an optional title. setMenu fills the title and rows, and the view itself
 * handles row clicks, passing the row index and its MenuItem to the listener. setMenu must be
 * called before a row can be clicked, because clicks read from the stored items list.
 */
package com.talrino.client.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrino.client.R;

import java.util.ArrayList;

/**
 * List menu from view_list_menu: an optional title over one row per MenuItem. A click on a row is
 * reported with its index and item.
 */
public class ListMenuChooser extends LinearLayout implements AdapterView.OnItemClickListener {
    private final TextView titleView;
    private final ListView listView;
    private ArrayList<MenuItem> items;
    private OnMenuItemClickListener listener;

    public ListMenuChooser(Context context) {
        super(context);
        // Inflating with attachToRoot true places the layout's views inside this LinearLayout; the
        // findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.view_list_menu, this, true);
        titleView = (TextView) findViewById(R.id.menu_title);
        listView = (ListView) findViewById(R.id.list_menu_list);
        // Registers this view as the list's click handler, so every click passes through
        // onItemClick.
        listView.setOnItemClickListener(this);
    }

    public void setMenu(String title, ArrayList<MenuItem> items) {
        // The same list is given to the adapter, so items.get(position) matches the row that was
        // clicked.
        this.items = items;
        titleView.setText(title);
        // A null or empty title hides the title view, so a menu without a title shows only its
        // rows.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // Each row of view_listmenu_item is a TextView showing MenuItem.toString().
        listView.setAdapter(new ArrayAdapter<MenuItem>(getContext(), R.layout.view_listmenu_item, items));
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        // Passing null turns off click reports; the list still accepts clicks.
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The list has no header rows, so position is the zero-based index into items; for
            // example, a tap on the second row reports 1.
            listener.onMenuItemClick(position, items.get(position));
        }
    }

    /** One menu row. */
    public static class MenuItem {
        /**
         * Public and mutable, but a change made after setMenu does not show until the adapter
         * redraws the row.
         */
        public String title;

        public MenuItem(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Returns the raw title, so a null title shows as the text "null" in ArrayAdapter.
            return title;
        }
    }

    public interface OnMenuItemClickListener {
        /**
         * index is the zero-based row position, matching the item's place in the list given to
         * setMenu.
         */
        void onMenuItemClick(int index, MenuItem item);
    }
}
