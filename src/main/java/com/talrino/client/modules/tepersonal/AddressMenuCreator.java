/*
 * Builds the swipe menu for each address row: first a grey item with a text title, then a red item
 * with the delete icon, both 90dp wide. The order of the addMenuItem calls fixes their indices at
 * 0 and 1. AddressMenuItemListener switches on those indices to set the default address or delete
 * it, so reordering here changes what each button does.
 */
package com.talrino.client.modules.tepersonal;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.talrino.client.R;
import com.talrino.client.util.DimensionUtils;

class AddressMenuCreator implements SwipeMenuCreator {

    final AddressManagerActivity create;

    AddressMenuCreator(AddressManagerActivity as) {
        create = as;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem defaultItem = new SwipeMenuItem(create.getApplicationContext());
        defaultItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
        // The dp width is converted to pixels so the buttons keep the same physical size across
        // screen densities.
        defaultItem.setWidth(DimensionUtils.dpToPixels(90));
        defaultItem.setTitle("设为默认");
        defaultItem.setTitleSize(18);
        defaultItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(defaultItem);

        SwipeMenuItem deleteItem = new SwipeMenuItem(create.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        deleteItem.setWidth(DimensionUtils.dpToPixels(90));
        deleteItem.setIcon(R.drawable.btn_ic_top_del);
        menu.addMenuItem(deleteItem);
    }
}
