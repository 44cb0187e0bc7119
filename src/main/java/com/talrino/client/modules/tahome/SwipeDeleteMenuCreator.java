/*
 * Builds the swipe menu for every feedback row with one delete item: a solid ColorDrawable
 * background from the given RGB parts, a width of 90 dp converted to pixels, and the delete icon.
 * It is the only item added, so it has index 0, which SwipeMenuItemClickListener treats as delete.
 */
package com.talrino.client.modules.tahome;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.talrino.client.R;
import com.talrino.client.util.DimensionUtils;

/**
 * 反馈列表侧滑删除菜单创建器
 */
class SwipeDeleteMenuCreator implements SwipeMenuCreator {

    final FeedBackListActivity activity;

    SwipeDeleteMenuCreator(FeedBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                activity.getApplicationContext());
        deleteItem.setBackground(
                new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
        // setWidth takes pixels, so the dp value is converted first.
        deleteItem.setWidth(
                DimensionUtils.dpToPixels(90));
        deleteItem.setIcon(R.drawable.btn_ic_top_del);
        menu.addMenuItem(deleteItem);
    }
}
