/*
 * Builds the swipe menu for each message row with a single red 90dp item showing the delete icon.
 * As the only item it has index 0, which MessageMenuItemListener treats as delete, so adding items
 * before it would shift that index.
 */
package com.talrino.client.modules.tepersonal;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.talrino.client.R;
import com.talrino.client.util.DimensionUtils;

class MessageMenuCreator implements SwipeMenuCreator {

    final MenuMessageActivity activity;

    MessageMenuCreator(MenuMessageActivity mm) {
        activity = mm;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        deleteItem.setWidth(DimensionUtils.dpToPixels(90));
        deleteItem.setIcon(R.drawable.btn_ic_top_del);
        menu.addMenuItem(deleteItem);
    }
}
