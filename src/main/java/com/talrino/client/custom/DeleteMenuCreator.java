/*
 * Builds the swipe menu shown on order rows: one item with a red-orange background, a 90 dp width
 * converted to pixels and a delete icon. Because it is the only item added, it has index 0, which
 * is the index DeleteMenuItemListener treats as delete.
 */
package com.talrino.client.custom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.talrino.client.R;
import com.talrino.client.util.DimensionUtils;

class DeleteMenuCreator implements SwipeMenuCreator {
	final CtmBaseOrderListView listView;

	DeleteMenuCreator(final CtmBaseOrderListView listView) {
		this.listView = listView;
	}

	@Override
	public void create(SwipeMenu menu) {
		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(listView.activity.getApplicationContext());
		// set item background
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		// set item width
		deleteItem.setWidth(DimensionUtils.dpToPixels(90));
		// set a icon
		deleteItem.setIcon(R.drawable.btn_ic_top_del);
		// add to menu
		menu.addMenuItem(deleteItem);
	}
}
